/*
 * Sends the clicked view's tag, a phone number string, to the adapter activity's sendSms.
 */
package com.oblalio.group.adapter;

import android.view.View;

final class InviteClickListener implements View.OnClickListener {
	final PhoneContactAdapter adapter;

	InviteClickListener(PhoneContactAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		adapter.activity.sendSms((String)v.getTag());
	}
}
