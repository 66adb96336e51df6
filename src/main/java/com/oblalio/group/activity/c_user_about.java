package com.oblalio.group.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

/**
 * 关于我们
 */
public class c_user_about extends c_comm_activity_base {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiHelper.setFullScreen(this);
		setContentView(R.layout.c_user_about);
		((TextView) findViewById(R.id.comm_tops_text)).setText(getString(R.string.about_title));
		((TextView) findViewById(R.id.agreement_text)).setText(getString(R.string.about_content));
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
