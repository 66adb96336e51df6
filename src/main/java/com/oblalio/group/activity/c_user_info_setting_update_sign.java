/*
 * Edits the user's signature and sends it to the server. onCreate fills the box from the "sign"
 * extra, or with empty text when it is absent, puts the cursor at the end and sets the save
 * button's state. Listener classes receive this activity and call checkSignInput, submitSign and
 * the progress methods. submitSign posts the signText field, not the box's contents, so that field
 * must be set before it is called.
 */
package com.oblalio.group.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.RequestHelper;
import com.oblalio.im.R;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.util.UiHelper;

import java.util.HashMap;

/**
 * 修改个性签名
 */
public class c_user_info_setting_update_sign extends c_comm_activity_base {
	Resources resources;
	EditText signEdit;
	TextView remainCountView;
	private TextView saveView;
	String signText = "";
	int maxLength = 30;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiHelper.setFullScreen(this);
		setContentView(R.layout.c_user_info_setting_update_sign);
		resources = getResources();
		((TextView) findViewById(R.id.comm_tops_text)).setText(resources.getString(R.string.update_sign_title));
		findViewById(R.id.comm_back_relat).setOnClickListener(new SignCloseClickListener(this));
		signEdit = (EditText) findViewById(R.id.update_sign_edit);
		remainCountView = (TextView) findViewById(R.id.update_sign_count);
		saveView = (TextView) findViewById(R.id.update_sign_save);
		saveView.setOnClickListener(new SignSaveClickListener(this));
		signEdit.addTextChangedListener(new SignTextWatcher(this));
		signEdit.setOnEditorActionListener(new SignEnterKeyListener(this));
		String sign = getIntent().getStringExtra("sign");
		signEdit.setText(sign == null ? "" : sign);
		// Moves the cursor past the prefilled text so typing appends rather than inserting at the
		// start.
		signEdit.setSelection(signEdit.length());
		checkSignInput();
	}

	void checkSignInput() {
		// Save is enabled while the trimmed text is at most maxLength (30) characters. An empty
		// box still enables it, and 31 characters after trimming disables it.
		saveView.setEnabled(signEdit.getText().toString().trim().length() <= maxLength);
	}

	void submitSign() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", LoginUtil.getUserId(getApplicationContext()));
		// Leading and trailing spaces are removed before sending, matching the trimmed length that
		// checkSignInput allows.
		params.put("signature", signText.trim());
		RequestHelper.postWithParams(DispatchUrls.command16, params, new SignUpdateResponseListener(this));
	}

	void showProgressDialog() {
		ProgressHelper.getInstance().show(this, true);
	}

	void dismissProgressDialog() {
		ProgressHelper.getInstance();
		ProgressHelper.dismiss();
	}
}
