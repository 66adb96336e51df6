/*
 * Shows a full-screen text page whose layout, title and body come from three resource-id fields,
 * and closes with the finish animation on the back key or the top bar's back area.
 */
package com.oblalio.group.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

/**
 * 用户协议
 */
public class c_user_agreement extends c_comm_activity_base {

	/**
	 * Field initializers run before a subclass constructor body, so a subclass such as
	 * c_user_about can overwrite these three ids, and onCreate then uses its values.
	 */
	int layout = R.layout.c_user_agreement, title = R.string.agreement_title, content = R.string.agreement_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiHelper.setFullScreen(this);
		setContentView(layout);
		((TextView) findViewById(R.id.comm_tops_text)).setText(getString(title));
		((TextView) findViewById(R.id.agreement_text)).setText(getString(content));
		findViewById(R.id.comm_back_relat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}
}
