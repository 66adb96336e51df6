/*
 * Receives the sorted list of suggested people, or a failure signal.
 */
package com.oblalio.group.util;

import com.oblalio.group.bean.UserProfile;

import java.util.List;

public interface PeopleListener {
	void onLoaded(List<UserProfile> people);

	void onFailure();
}
