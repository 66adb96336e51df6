/*
 * Shows a full-screen three-page swipe carousel whose button page leads to registration or login.
 * onCreate inflates the pages, adds them to the ViewFlipper and wires both buttons, passing the
 * friend-request extras on to registration. onTouch turns horizontal swipes of more than 100
 * pixels into page changes, and currentPage keeps the position between 1 and 3. The back key and
 * pausing send tracker events.
 */
package com.oblalio.group.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.oblalio.group.util.DeviceTracker;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

/**
 * 登录页
 * 
 */
public class c_user_choose_login extends c_comm_activity_base implements View.OnTouchListener {
	/** 滑动ViewFlipper */
	private ViewFlipper flipper;

	/**
	 * thirdView is the page with the register and login buttons; the other two pages reuse one
	 * item layout with different backgrounds.
	 */
	private View firstView, secondView, thirdView;
	public ProgressDialog progressDialog;
	/** 注册 */
	private Button registerButton;
	private Button loginButton;
	private LinearLayout firstLayout, secondLayout, thirdLayout;

	/**
	 * X positions of the last press and release, compared in onTouch to detect a swipe.
	 */
	private float downX, upX;
	Resources resources;
	int pageIndex = 0;
	String tag = "";

	/**
	 * These defaults are overwritten in onCreate by getStringExtra, which yields null when an
	 * extra is absent.
	 */
	String friendId = "", friendType = "0"; // 好友id及type
	String requestUserId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full-screen mode is applied before setContentView so the layout is measured without the
		// status bar.
		UiHelper.setFullScreen(this);
		setContentView(R.layout.c_user_choose_login);
		resources = this.getResources();
		Intent intent = getIntent();
		friendId = intent.getStringExtra("request_friend_id");
		friendType = intent.getStringExtra("request_friend_type");
		requestUserId = intent.getStringExtra("request_user_id");
		flipper = (ViewFlipper) this.findViewById(R.id.choose_login_flipper);
		firstView = LayoutInflater.from(this).inflate(R.layout.c_user_choose_login_item, null);
		secondView = LayoutInflater.from(this).inflate(R.layout.c_user_choose_login_item, null);
		thirdView = LayoutInflater.from(this).inflate(R.layout.c_user_choose_login_item_secode, null);
		firstLayout = (LinearLayout) firstView.findViewById(R.id.choose_login_item_linear);
		secondLayout = (LinearLayout) secondView.findViewById(R.id.choose_login_item_linear);
		thirdLayout = (LinearLayout) thirdView.findViewById(R.id.loging_item_secode_linear);
		registerButton = (Button) thirdView.findViewById(R.id.choose_login_register_btn);
		loginButton = (Button) thirdView.findViewById(R.id.choose_login_login_btn);
		flipper.setOnTouchListener(this);
		// Child order is first, button page, second, so the flipper starts on firstView and the
		// button page sits in the middle slot.
		flipper.addView(firstView);
		flipper.addView(thirdView);
		flipper.addView(secondView);
		firstLayout.setBackgroundResource(R.drawable.login_item_img_two_frist);
		secondLayout.setBackgroundResource(R.drawable.login_item_img_two_secode);
		thirdLayout.setBackgroundResource(R.drawable.login_item_img_two_thirds);

		registerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DeviceTracker.sendTrackerLogged(c_user_choose_login.this, "1433");
				// The friend-request extras pass through unchanged, so registration can still
				// complete the invitation that opened this screen.
				IntentLauncher.openRegist(c_user_choose_login.this, friendId, friendType, requestUserId);
			}
		});

		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DeviceTracker.sendTrackerLogged(c_user_choose_login.this, "1357");
				IntentLauncher.openLoginActivity(c_user_choose_login.this);
			}
		});
		DeviceTracker.sendTrackerLogged(this, "1342");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here after tracking "1345"; onKeyUp calls finish as well when the key
		// is released.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DeviceTracker.sendTrackerLogged(c_user_choose_login.this, "1345");
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Sends the same "1345" event as back when GroupHelper.isLauncherActive reports true for
		// the app context.
		if (GroupHelper.isLauncherActive(this.getApplicationContext())) {
			DeviceTracker.sendTrackerLogged(c_user_choose_login.this, "1345");
		}
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Logical page from 1 to 3, tracked apart from the flipper's own child index because the
	 * swipes call showNext and showPrevious in reverse.
	 */
	private int currentPage = 1;

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		boolean temp = true;
		// Only press and release are handled; the distance between them decides the swipe.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			upX = event.getX();
			// Clamping keeps the counter in range before it is used to block swipes past either
			// end.
			if (currentPage <= 0) {
				currentPage = 1;
			}
			if (currentPage >= 3) {
				currentPage = 3;
			}
			// A move of more than 100 pixels counts as a swipe; for example, a press at 300 and a
			// release at 150 is a left swipe of 150.
			if (upX - downX > 100) {
				if (currentPage != 1) {
					currentPage--;
					flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_finish_enter));
					flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_finish_exit));
					// A right swipe steps the counter down but calls showNext, reversing the
					// flipper's order to match the enter and exit animations.
					flipper.showNext();
				}
			} else if (downX - upX > 100) {
				if (currentPage != 3) {
					currentPage++;
					flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_open_enter));
					flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_close_exit));
					// From child 0, showPrevious wraps to child 2 (secondView) and then to child
					// 1, so the button page appears when currentPage reaches 3.
					flipper.showPrevious();
				}
			}
		} else {
			// Returning false for moves and other actions leaves them to the flipper's default
			// handling.
			temp = false;
		}
		return temp;

	}

}
