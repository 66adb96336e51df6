/*
 * Shows clearNameImage while the watched text is non-empty and hides it when empty, then calls
 * updateRegisterButton after every edit so the button state follows the input.
 */
package com.oblalio.group.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class RegisterNameTextWatcher implements TextWatcher {
	final c_user_registe activity;

	RegisterNameTextWatcher(final c_user_registe activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {
		String name = paramEditable.toString();
		if (name.length() <= 0) {
			activity.clearNameImage.setVisibility(View.GONE);
		} else {
			activity.clearNameImage.setVisibility(View.VISIBLE);
		}
		activity.updateRegisterButton();
	}

	/**
	 * The before-change and on-change callbacks are required by TextWatcher but need no work here.
	 */
	@Override
	public void beforeTextChanged(CharSequence charSeq, int i, int j, int k) {

	}

	@Override
	public void onTextChanged(CharSequence charSeq, int i, int j, int k) {
	}

}
