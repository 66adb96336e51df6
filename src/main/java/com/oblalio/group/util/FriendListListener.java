/*
 * Receives friend-list outcomes: the parsed users, or an error message string.
 */
package com.oblalio.group.util;

import java.util.List;

public interface FriendListListener {
    void onError(String error);

    void onFriendsLoaded(List users);
}
