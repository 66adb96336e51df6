/*
 * Shows whether a phone number, Sina Weibo and Tencent Weibo are bound to the account, and opens
 * the matching bind flow when a row is tapped. onCreate uses two flags from
 * GroupHelper.getFlagValue to decide which rows appear and how they are styled, then wires
 * pressed-state touch handlers and click handlers. onResume loads the three bind states from
 * preferences and fetches them from command57 only when one is missing; refreshBindState then
 * writes them into the rows. Sina authorization uses the SsoHandler created in authorizeSina,
 * whose result must be passed on through onActivityResult.
 */
package com.oblalio.group.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weibo.sdk.android.sso.SsoHandler;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.share.TokenStorage;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.group.util.RequestHelper;
import com.oblalio.group.util.ThirdPartyLogin;
import com.oblalio.group.util.WmResponseListener;
import com.oblalio.im.R;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公共的第三方绑定
 * 
 */
public class c_user_comm_thirds_bang extends c_comm_activity_base {

	/** 页面元素 */
	Resources resources;
	TextView titleText;
	ImageView backImage;

	TextView phoneText;
	ImageView phoneImage;
	TextView sinaText;
	ImageView sinaImage;
	TextView tengText;
	ImageView tengImage;
	/** 提示框 */
	public ProgressDialog progressDialog;
	/** 新浪注册授权 */
	SsoHandler ssoHandler;

	/**** 变量定义 ****/
	String mobileType = "", sinaType = "", qqType = "", wemeId = "";

	Dialog dialog1 = null;
	Dialog dialog2 = null;
	/**
	 * mobilePhone is shown in the phone row once a number is bound; it is reloaded from
	 * preferences in onResume.
	 */
	String phoneNumber = "", mobilePhone = "";
	private ImageView pointImage;
	/**
	 * Login feature flags; "1" shows the Sina or Tencent row, and they also pick the row
	 * backgrounds and the click behaviour.
	 */
	String sinaLoginFlag = "";
	String qqLoginFlag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_user_comm_thirds_bang);
		resources = getResources();
		titleText = (TextView) findViewById(R.id.comm_tops_text);
		backImage = (ImageView) findViewById(R.id.comm_img_change_view);
		phoneText = (TextView) findViewById(R.id.user_info_bang_phone_text);
		phoneImage = (ImageView) findViewById(R.id.user_info_bang_phone_img);
		sinaText = (TextView) findViewById(R.id.user_info_bang_sina_text);
		sinaImage = (ImageView) findViewById(R.id.user_info_bang_sina_img);
		tengText = (TextView) findViewById(R.id.user_info_bang_teng_text);
		tengImage = (ImageView) findViewById(R.id.user_info_bang_teng_img);
		pointImage = (ImageView) findViewById(R.id.thirds_info_point);
		sinaLoginFlag = GroupHelper.getFlagValue(this.getApplicationContext(), "three_login_sina");
		qqLoginFlag = GroupHelper.getFlagValue(this.getApplicationContext(), "three_login_qq");
		// The four checks cover each "0"/"1" combination; any other value, for example an empty
		// one, matches none, and the rows keep the visibility set in the layout.
		if ("1".equals(sinaLoginFlag) && "1".equals(qqLoginFlag)) {
			findViewById(R.id.setting_phone_relat).setVisibility(View.VISIBLE);
			findViewById(R.id.setting_sina_relat).setVisibility(View.VISIBLE);
			findViewById(R.id.setting_tengweibo_relat).setVisibility(View.VISIBLE);
		}
		if ("0".equals(sinaLoginFlag) && "0".equals(qqLoginFlag)) {
			findViewById(R.id.setting_phone_relat).setVisibility(View.VISIBLE);
			findViewById(R.id.setting_phone_relat).setBackgroundResource(R.drawable.view_round_bg_selector);
			findViewById(R.id.setting_sina_relat).setVisibility(View.GONE);
			findViewById(R.id.setting_tengweibo_relat).setVisibility(View.GONE);
		}
		if ("1".equals(sinaLoginFlag) && "0".equals(qqLoginFlag)) {
			findViewById(R.id.setting_phone_relat).setVisibility(View.VISIBLE);
			findViewById(R.id.setting_sina_relat).setVisibility(View.VISIBLE);
			findViewById(R.id.setting_sina_relat).setBackgroundResource(R.drawable.view_bg_down_white);
			findViewById(R.id.setting_tengweibo_relat).setVisibility(View.GONE);
		}
		if ("0".equals(sinaLoginFlag) && "1".equals(qqLoginFlag)) {
			findViewById(R.id.setting_phone_relat).setVisibility(View.VISIBLE);
			findViewById(R.id.setting_sina_relat).setVisibility(View.GONE);
			findViewById(R.id.setting_tengweibo_relat).setVisibility(View.VISIBLE);
		}

		// Swaps backgrounds to a pressed look on press and back on release; returning false lets
		// the click listener still fire.
		findViewById(R.id.setting_phone_relat).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// With all three rows shown they are styled as one group, so pressing the
					// phone row darkens all three of them.
					if (isSinaAndQqLogin()) {
						findViewById(R.id.setting_phone_relat).setBackgroundResource(R.drawable.view_bg_up_black);
						findViewById(R.id.setting_tengweibo_relat).setBackgroundResource(R.drawable.view_bg_middle_black);
						findViewById(R.id.setting_sina_relat).setBackgroundResource(R.drawable.view_bg_down_black);
					} else {
						findViewById(R.id.setting_phone_relat).setBackgroundResource(R.drawable.view_round_bg_press);
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (isSinaAndQqLogin()) {
						findViewById(R.id.setting_phone_relat).setBackgroundResource(R.drawable.view_bg_up_white);
						findViewById(R.id.setting_tengweibo_relat).setBackgroundResource(R.drawable.view_bg_middle_white);
						findViewById(R.id.setting_sina_relat).setBackgroundResource(R.drawable.view_bg_down_white);
					} else {
						findViewById(R.id.setting_phone_relat).setBackgroundResource(R.drawable.view_round_bg_selector);
					}
				}
				return false;
			}
		});

		// The Sina row uses grouped drawables when both services are enabled and standalone ones
		// otherwise.
		findViewById(R.id.setting_sina_relat).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (isSinaAndQqLogin()) {
						findViewById(R.id.setting_sina_relat).setBackgroundResource(R.drawable.view_bg_down_black);
					} else {
						findViewById(R.id.setting_sina_relat).setBackgroundResource(R.drawable.view_bg_up_press);
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (isSinaAndQqLogin()) {
						findViewById(R.id.setting_sina_relat).setBackgroundResource(R.drawable.view_bg_down_white);
					} else {
						findViewById(R.id.setting_sina_relat).setBackgroundResource(R.drawable.view_bg_up_white);
					}
				}
				return false;
			}
		});

		// Same pressed-state swap for the Tencent row, with middle-of-group drawables when all
		// three rows are visible.
		findViewById(R.id.setting_tengweibo_relat).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (isSinaAndQqLogin()) {
						findViewById(R.id.setting_tengweibo_relat).setBackgroundResource(R.drawable.view_bg_middle_black);
					} else {
						findViewById(R.id.setting_tengweibo_relat).setBackgroundResource(R.drawable.view_bg_down_press);
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (isSinaAndQqLogin()) {
						findViewById(R.id.setting_tengweibo_relat).setBackgroundResource(R.drawable.view_bg_middle_white);
					} else {
						findViewById(R.id.setting_tengweibo_relat).setBackgroundResource(R.drawable.view_bg_down_white);
					}
				}
				return false;
			}
		});

		titleText.setText(resources.getString(R.string.setting_account_bang));
		findViewById(R.id.comm_top_right_relat).setVisibility(View.GONE);
		backImage.setImageResource(R.drawable.comm_back);
		findViewById(R.id.comm_back_relat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back arrow closes the screen with the same animations as the back key.
				UiHelper.finishWithAnimation(c_user_comm_thirds_bang.this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
			}
		});
		findViewById(R.id.setting_phone_relat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With both services enabled the phone row always opens the bind screen; otherwise
				// it does so only while mobileType is "0", that is, unbound.
				if ("1".equals(sinaLoginFlag) && "1".equals(qqLoginFlag)) {
					IntentLauncher.openBindMobile(c_user_comm_thirds_bang.this);
				} else if ("1".equals(sinaLoginFlag)) {
					if ("0".equals(mobileType)) {
						IntentLauncher.openBindMobile(c_user_comm_thirds_bang.this);
					}
				} else if ("1".equals(qqLoginFlag)) {
					if ("0".equals(mobileType)) {
						IntentLauncher.openBindMobile(c_user_comm_thirds_bang.this);
					}
				} else {
					if ("0".equals(mobileType)) {
						IntentLauncher.openBindMobile(c_user_comm_thirds_bang.this);
					}
				}
			}
		});
		findViewById(R.id.setting_sina_relat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("1".equals(sinaLoginFlag) && "1".equals(qqLoginFlag)) {
					// When GroupHelper.isSinaInstalled is false, authorization goes through the
					// SsoHandler; otherwise the Sina bind screen opens with goto_status "3".
					if (!GroupHelper.isSinaInstalled(getApplicationContext())) {
						authorizeSina();
					} else {
						openSinaBind();
					}
					// This reads the stored type right after the launch, before that flow returns;
					// onResume reads it again when the screen comes back.
					sinaType = PreferenceUtils.getString2(c_user_comm_thirds_bang.this.getApplicationContext(), "bind_sina_type");
				} else if ("1".equals(sinaLoginFlag)) {
					if ("0".equals(sinaType)) {
						if (!GroupHelper.isSinaInstalled(getApplicationContext())) {
							authorizeSina();
						} else {
							openSinaBind();
						}
						sinaType = PreferenceUtils.getString2(c_user_comm_thirds_bang.this.getApplicationContext(), "bind_sina_type");
					}
				} else {
					if (!GroupHelper.isSinaInstalled(getApplicationContext())) {
						authorizeSina();
					} else {
						openSinaBind();
					}
					sinaType = PreferenceUtils.getString2(c_user_comm_thirds_bang.this.getApplicationContext(), "bind_sina_type");
				}
			}
		});
		findViewById(R.id.setting_tengweibo_relat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("1".equals(sinaLoginFlag) && "1".equals(qqLoginFlag)) {
					// When GroupHelper.isAvilibleQQ is false the Tencent Weibo bind screen opens;
					// otherwise the QQ screen opens with goto_status "2".
					if (!GroupHelper.isAvilibleQQ(c_user_comm_thirds_bang.this.getApplicationContext())) {
						openTengBind();
					} else {
						Intent intent = new Intent(c_user_comm_thirds_bang.this, thirds_party_qq.class);
						intent.putExtra("goto_status", "2");
						UiHelper.startActivity(c_user_comm_thirds_bang.this, false, intent);
					}
					qqType = PreferenceUtils.getString2(c_user_comm_thirds_bang.this.getApplicationContext(), "bind_qq_type");
				} else if ("1".equals(qqLoginFlag)) {
					if ("0".equals(qqType)) {
						// Stored third-party tokens are cleared before binding, so this flow
						// starts without a previous authorization.
						TokenStorage.clear(c_user_comm_thirds_bang.this.getApplicationContext());
						if (!GroupHelper.isAvilibleQQ(c_user_comm_thirds_bang.this.getApplicationContext())) {
							openTengBind();
						} else {
							Intent intent = new Intent(c_user_comm_thirds_bang.this, thirds_party_qq.class);
							intent.putExtra("goto_status", "2");
							UiHelper.startActivity(c_user_comm_thirds_bang.this, false, intent);
						}
						qqType = PreferenceUtils.getString2(c_user_comm_thirds_bang.this.getApplicationContext(), "bind_qq_type");
					}
				} else {
					if (!GroupHelper.isAvilibleQQ(c_user_comm_thirds_bang.this.getApplicationContext())) {
						openTengBind();
					} else {
						Intent intent = new Intent(c_user_comm_thirds_bang.this, thirds_party_qq.class);
						intent.putExtra("goto_status", "2");
						UiHelper.startActivity(c_user_comm_thirds_bang.this, false, intent);
					}
					qqType = PreferenceUtils.getString2(c_user_comm_thirds_bang.this.getApplicationContext(), "bind_qq_type");
				}
			}
		});
	}

	@Override
	protected void onResume() {
		// Runs on every return to the screen, so a bind completed in another activity shows up
		// here through the preferences it updated.
		mobileType = PreferenceUtils.getString2(this.getApplicationContext(), "bind_mobile_type");
		sinaType = PreferenceUtils.getString2(this.getApplicationContext(), "bind_sina_type");
		qqType = PreferenceUtils.getString2(this.getApplicationContext(), "bind_qq_type");
		wemeId = PreferenceUtils.getString2(this.getApplicationContext(), "weme_id");
		mobilePhone = PreferenceUtils.getString2(this.getApplicationContext(), "bind_mobile_phone");
		// The server is asked only when one of the cached states is empty; otherwise the cached
		// values are drawn right away.
		if ("".equals(mobileType) || "".equals(sinaType) || "".equals(qqType)) {
			ProgressHelper.getInstance();
			ProgressHelper.show(this, false);
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("userid", PreferenceUtils.getString2(this.getApplicationContext(), "user_id"));
			RequestHelper.postWithParams(DispatchUrls.command57, maps, new WmResponseListener() {

				@Override
				protected void onComplete() {
					super.onComplete();
					if (this.success) {
						// Takes the first element of "message" as the account record and caches
						// its three bind flags in preferences.
						JSONArray contentArray = this.responseObject.optJSONArray("message");
						JSONObject jsonObject = (JSONObject) contentArray.opt(0);
						mobileType = jsonObject.optString("wm_is_bind_mobile");
						sinaType = jsonObject.optString("wm_is_bind_sina");
						qqType = jsonObject.optString("wm_is_bind_qq");
						PreferenceUtils.putString(c_user_comm_thirds_bang.this, "bind_mobile_type", jsonObject.optString("wm_is_bind_mobile"));
						PreferenceUtils.putString(c_user_comm_thirds_bang.this, "bind_sina_type", sinaType);
						PreferenceUtils.putString(c_user_comm_thirds_bang.this, "bind_qq_type", qqType);
					}
					// Runs even when the request fails, then with whatever values the fields
					// already hold.
					refreshBindState();
					ProgressHelper.dismissProgress();
				}
			});
		} else {
			refreshBindState();
		}
		super.onResume();
	}

	/**
	 * True only when both flags are "1", which is the three-row grouped layout.
	 */
	public final boolean isSinaAndQqLogin() {
		return "1".equals(sinaLoginFlag) && "1".equals(qqLoginFlag);
	}

	/**
	 * refreshBindState:刷新绑定状态
	 * 
	 */
	public final void refreshBindState() {
		// 绑定手机
		if ("0".equals(mobileType)) {
			// Only "0" means unbound; any other value, empty included, is drawn as bound, and for
			// the phone row mobilePhone is shown instead.
			phoneText.setText(resources.getString(R.string.user_noinfo_bang));
			pointImage.setVisibility(View.VISIBLE);
		} else {
			phoneText.setText(mobilePhone);
			pointImage.setVisibility(View.GONE);
		}
		// 绑定新浪微博
		if ("0".equals(sinaType)) {
			sinaText.setText(resources.getString(R.string.user_noinfo_bang));
		} else {
			sinaText.setText(resources.getString(R.string.user_info_bang));
		}
		// 绑定腾讯微博
		if ("0".equals(qqType)) {
			tengText.setText(resources.getString(R.string.user_noinfo_bang));
		} else {
			tengText.setText(resources.getString(R.string.user_info_bang));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UiHelper.finishWithAnimation(c_user_comm_thirds_bang.this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 去绑定新浪
	 */
	public final void openSinaBind() {
		Intent intent = new Intent(c_user_comm_thirds_bang.this, thirds_party_sina.class);
		intent.putExtra("goto_status", "3");
		UiHelper.startActivity(c_user_comm_thirds_bang.this, false, intent);
	}

	/**
	 * 去绑定腾讯微博
	 */
	public final void openTengBind() {
		Intent intent = new Intent(c_user_comm_thirds_bang.this, thirds_party_tengweibo.class);
		intent.putExtra("goto_status", "3");
		UiHelper.startActivity(c_user_comm_thirds_bang.this, false, intent);
	}

	/**
	 * 新浪授权
	 */
	public final void authorizeSina() {
		// Creates the handler that runs Sina Weibo authorization; it is kept in a field so
		// onActivityResult can forward the authorization result to it.
		this.ssoHandler = new SsoHandler(this, "YOUR_SINA_APP_KEY", "https://api.weibo.com/oauth2/default.html", new AuthDoneCallback(this));
		this.ssoHandler.authorize(new SinaAuthListener(this));
	}

	/**
	 * bindAccount:绑定第三方账号
	 * 
	 * @param sessionUid
	 * @param accountType
	 */
	public final void bindAccount(String sessionUid, String accountType) {
		// Passes the authorized uid and the account type to ThirdPartyLogin.bindThirdParty, with a
		// BanResultHandler for the same type.
		ThirdPartyLogin.bindThirdParty(this, sessionUid, accountType, new BanResultHandler(this, accountType));
	}

	/**
	 * showProgress:
	 * 
	 * @param cancelable 是否可以被返回键取消
	 */
	public final void showProgress(boolean cancelable) {
		// At most one dialog exists; while one is showing, later calls do nothing.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, "", "", false, true);
			if (cancelable) {
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(false);
			}
			progressDialog.setContentView(R.layout.comm_progress_dialog);
		}
	}

	/**
	 * Clears the field so showProgress can create a new dialog later.
	 */
	public final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only Sina SSO uses startActivityForResult here, so results are forwarded only after
		// authorizeSina has created the handler.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
