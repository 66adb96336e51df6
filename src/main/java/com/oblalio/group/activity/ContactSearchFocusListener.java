/*
 * Focus listener that switches the contact-list search box background to its focused drawable on
 * gaining focus; losing focus leaves the background unchanged.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;

final class ContactSearchFocusListener implements View.OnFocusChangeListener
{

	ContactSearchFocusListener(ContactListActivity contactlistactivity) {
		this.activity = contactlistactivity;
	}

	private final ContactListActivity activity;

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus)
			activity.searchLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg_focus);
	}

}
