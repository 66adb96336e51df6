/*
 * After each edit, sets the search bar state to 0 when the field is empty and to 1 otherwise. The
 * meaning of each state lives in setSearchBarState.
 */
package com.oblalio.group.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchResultWatcher implements TextWatcher {

	final c_user_search_result activity;

	SearchResultWatcher(c_user_search_result activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().length() <= 0) {
			activity.setSearchBarState(0);
		} else {
			activity.setSearchBarState(1);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
