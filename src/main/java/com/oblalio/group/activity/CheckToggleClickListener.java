/*
 * Click handler that flips a radio button between checked and unchecked on every click, tracking
 * the state in its own flag.
 */
package com.oblalio.group.activity;

import android.view.View;
import android.widget.RadioButton;

final class CheckToggleClickListener implements View.OnClickListener
{
	CheckToggleClickListener(RadioButton radiobutton) {
		// The flag starts true whatever the button shows, so the first click always unchecks it.
		checked = true;
		this.radioButton = radiobutton;
	}

	private final RadioButton radioButton;
	private boolean checked;

	@Override
	public void onClick(View view) {
		if (checked) {
			radioButton.setChecked(false);
			checked = false;
		} else {
			radioButton.setChecked(true);
			checked = true;
		}
	}
}
