/*
 * Collects free-text feedback and posts it with the stored user id to a server command, then shows
 * a result dialog. onCreate wires the title bar and the submit area, which starts disabled and is
 * observed through a text watcher that holds this activity. onClick submits through
 * HttpUtils.postAsync with FeedbackCallback after showing a LoadingPopup, and showResultDialog
 * closes that popup and fills a reusable PopupDialog with text chosen by a result code. onDestroy
 * closes both the popup and the dialog.
 */
package com.oblalio.group.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.dialog.PopupDialog;
import com.oblalio.group.layout.LoadingPopup;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import java.util.HashMap;

public class c_feedback extends c_comm_activity_base implements View.OnClickListener {
	private TextView titleText;
	private ImageView backImage;
	private RelativeLayout backLayout;
	private Button sureButton;
	LinearLayout sureLayout;
	LinearLayout rightLayout;
	Resources resources;

	/**
	 * 输入框
	 */
	EditText feedbackEdit;

	/**
	 * 提交结果提示框
	 */
	PopupDialog dialog;

	/** 显示提交结果提示框 **/
	static void showResultDialog(c_feedback activity, int result) {
		// The loading popup is closed first so it does not stay on screen over the result dialog.
		activity.dismissLoading();
		// The dialog is created once and reused; each call centres it and rebinds the buttons
		// and text.
		if (activity.dialog == null) {
			activity.dialog = new PopupDialog(activity, R.layout.c_feedback_dialog);
		}
		activity.dialog.centerInScreen();
		activity.dialog.show();
		((TextView) activity.dialog.getContentView().findViewById(R.id.cdff_btn_cancel)).setText(R.string.button_back);
		// Listeners are rebound on each call, so a reused dialog always points at the activity
		// passed in.
		activity.dialog.getContentView().findViewById(R.id.cdff_btn_cancel).setOnClickListener(new FeedbackBackClickListener(activity));
		((TextView) activity.dialog.getContentView().findViewById(R.id.cdff_btn_ok)).setText(R.string.feedback_btn_ok);
		activity.dialog.getContentView().findViewById(R.id.cdff_btn_ok).setOnClickListener(new FeedbackClearClickListener(activity));
		activity.dialog.setCanceledOnTouchOutside(false);
		// Code 0 gives the success texts, 1 the generic failure texts, and 2 the failure title
		// with the network message; any other code keeps whatever text the dialog already had.
		switch (result) {
		case 0:
			activity.setDialogText(activity.getString(R.string.feedback_success_title),
					activity.getString(R.string.feedback_success_content));
			break;
		case 1:
			activity.setDialogText(activity.getString(R.string.feedback_fail_title),
					activity.getString(R.string.feedback_fail_content));
			break;
		case 2:
			activity.setDialogText(activity.getString(R.string.feedback_fail_title),
					activity.getString(R.string.check_netwrok_no_show));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.c_feedback_layout);
		resources = getResources();
		// Adjust-resize makes the window shrink when the soft keyboard opens instead of being
		// covered by it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		titleText = (TextView) findViewById(R.id.comm_tops_text);
		titleText.setText(resources.getString(R.string.opinion_feedback));

		backImage = (ImageView) findViewById(R.id.comm_img_change_view);
		backLayout = (RelativeLayout) findViewById(R.id.comm_back_relat);
		backImage.setImageResource(R.drawable.comm_back);
		backLayout.setOnClickListener(this);

		sureButton = (Button) findViewById(R.id.comm_right_btn_sure);
		sureButton.setText(resources.getString(R.string.commit));
		// The plain button stays hidden; the surrounding sure layout is the clickable submit
		// target, and it starts disabled.
		sureButton.setVisibility(View.GONE);

		rightLayout = (LinearLayout) findViewById(R.id.comm_right_linear_ok);
		rightLayout.setVisibility(View.VISIBLE);
		sureLayout = (LinearLayout) findViewById(R.id.comm_righ_linear_sure);
		sureLayout.setOnClickListener(this);

		feedbackEdit = (EditText) findViewById(R.id.feedback_edit);
		sureLayout.setEnabled(false);
		rightLayout.setBackgroundResource(R.color.transparent);
		feedbackEdit.addTextChangedListener(new FeedbackTextWatcher(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissLoading();
		dismissDialog();
	}

	final void setDialogText(String title, String info) {
		if (dialog != null) {
			TextView titleText = (TextView) dialog.getContentView().findViewById(R.id.dialog_title);
			titleText.setText(title);
			TextView infoText = (TextView) dialog.getContentView().findViewById(R.id.dialog_content);
			infoText.setText(info);
		}
	}

	final void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The field is cleared even when the dialog was not showing, so the next showResultDialog
		// builds a fresh dialog.
		dialog = null;
	}

	private LoadingPopup loadingPopup;

	final void dismissLoading() {
		if (loadingPopup != null) {
			loadingPopup.dismiss();
			loadingPopup = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The animated finish runs, and the key is still passed to super.onKeyDown afterward.
			UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.comm_back_relat:
			DeviceUtils.hideSoftInput(this);
			UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
			break;
		case R.id.comm_righ_linear_sure:
			/** 判断是否快速双击 **/
			boolean isDoubleClick = false;
			long nowTime = System.currentTimeMillis();
			// A tap within 800 ms of the previous one counts as a double click and is ignored,
			// while a gap of 0 does not count. Taps at 1000 and 1500 ms give a gap of 500, so the
			// second is dropped, and since lastClickTime is updated either way a third tap at 2100
			// ms (gap 600) is dropped too.
			if (0 < nowTime - lastClickTime && nowTime - lastClickTime < 800) {
				isDoubleClick = true;
			}
			lastClickTime = nowTime;

			// Empty text sends nothing; the loading popup is created only if none exists, so
			// repeat submissions do not stack popups.
			if (!isDoubleClick && !TextUtils.isEmpty(feedbackEdit.getText().toString())) {
				if (loadingPopup == null) {
					loadingPopup = new LoadingPopup(this);
					loadingPopup.setMessage("正在提交...");
					loadingPopup.showAtLocation((View) findViewById(R.id.c_feedback_parent_layout), Gravity.CENTER, 0, 0);
				}

				DeviceUtils.hideSoftInput(c_feedback.this);

				// The request carries the user_id preference as userid and the raw text as
				// bug_info, sent to the URL for command40 with FeedbackCallback holding this
				// activity.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("userid", PreferenceUtils.getString2(getApplicationContext(), "user_id"));
				map.put("bug_info", feedbackEdit.getText().toString());
				HttpUtils.postAsync(DispatchUrls.urlFor(DispatchUrls.command40.intValue()), map, new FeedbackCallback(this));
			}
			break;
		}
	}

	/**
	 * Static, so the double-click window is shared by every instance of this screen; it starts at
	 * 0, so the first tap is never treated as a double click.
	 */
	private static long lastClickTime; // 上次点击的时间
}
