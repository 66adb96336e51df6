/*
 * Collects a nickname, gender and avatar after registration or third-party login, posts them to
 * the profile-update command, then logs in again and opens the home screen. onCreate reads the
 * intent extras and, for third-party users, prefills gender and avatar. initView wires the views,
 * the length-limiting text watcher and the submit button, whose checks lead to submitInfo. The
 * asynchronous reply goes to handleSubmitResult or showSubmitError, and the success paths end in
 * finishSetupAndGuide, which finishes the activities held in the static activityStack.
 * progressDialog is shared by submitInfo and dismissProgress, and onActivityResult replaces the
 * avatar fields when the head-photo screen returns.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.dialog.LayoutDialog;
import com.oblalio.group.log.ImageDisplayUtils;
import com.oblalio.group.share.TokenStorage;
import com.oblalio.group.util.DeviceTracker;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.ILoginListener;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.ResponseListener;
import com.oblalio.library.util.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 基本设置
 */
public class c_user_basic_settings extends c_comm_activity_base {

	/**
	 * 打开的activity集合
	 */
	public static List activityStack = new ArrayList();
	/**
	 * Row around the nickname field; tapping it forces focus and the keyboard, and updateSexView
	 * changes its background.
	 */
	LinearLayout nicknameLayout;
	EditText nicknameEdit;

	private TextView titleText;

	/**
	 * 头像图片
	 */
	private ImageView headImage;
	/**
	 * 女生图片
	 */
	private ImageView girlImage;
	/**
	 * 男生图片
	 */
	private ImageView bodyImage;
	/**
	 * 女生文字
	 */
	private TextView girlText;
	/**
	 * 男生文字
	 */
	private TextView bodyText;
	/**
	 * 完成按钮
	 */
	private Button rightButton;

	/**
	 * 保存
	 */
	private LinearLayout okLayout;
	private ImageView changeView;

	// 小头像和大头像地址
	String avatarUrl = "", avatarBigUrl = "";
	/**
	 * Limit measured in getByteLength units, where a character counting as Chinese weighs 2;
	 * afterTextChanged truncates past it.
	 */
	int nameMaxLength = 16;
	/**
	 * -1 means no choice yet, 0 is female and 1 is male, as updateSexView draws them; it is sent
	 * as "gender".
	 */
	int sex = -1;
	/**
	 * Recomputed on every text change as "trimmed text is empty"; the submit click refuses to
	 * continue while it is true.
	 */
	boolean nicknameUntouched = true;

	public ProgressDialog progressDialog;
	private int fromType = 0;// 从什么地方来的
	private int thirdsType = 0; // 0/默认值（无值） 1/第三方登录

	String nickname = "";
	private String thirdsIds = ""; // 第三方返回的userId
	private String thirdsGotoType = "0"; // 区分是新浪还是腾讯

	Resources resources;
	JSONArray messageArray;
	/**
	 * Sent with the profile update; finishAfterSave stores the small avatar locally only while
	 * this is "0", and nothing in this class changes it.
	 */
	String flag = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_user_basic_settings);
		Intent intent = this.getIntent();
		this.fromType = intent.getIntExtra("goto_frome_type", 0);
		this.thirdsType = intent.getIntExtra("is_thirds_type", 0);
		this.sex = intent.getIntExtra("i_check_sex", -1);
		this.avatarUrl = intent.getStringExtra("pic_for_user_avatar");
		this.avatarBigUrl = intent.getStringExtra("pic_for_user_avatar_big");
		this.thirdsIds = intent.getStringExtra("is_thirds_ids");
		// Every screen that opens this one with is_thirds_type 1 passes its auth type here, so
		// handleSubmitResult's "2".endsWith never gets null.
		this.thirdsGotoType = intent.getStringExtra("thirds_goto_type");
		// Must be set before initView, which reads strings through resources.
		resources = getResources();
		DeviceTracker.sendTrackerLogged(this, "1423");
		// initView has to run first because updateSaveButton and updateSexView use the views it
		// looks up.
		this.initView();
		updateSaveButton();
		/**
		 * 如果是第三方登陆过来的，性别和头像已经获取到了，需要把它显示出来
		 */
		if (this.thirdsType == 1) {
			// Only -1 skips the prefill; 0 selects female and any other value, for example 2, is
			// drawn as male.
			if (this.sex != -1) {
				if (this.sex == 0) {
					updateSexView(0);
				} else {
					updateSexView(1);
				}
			}
			if (this.avatarUrl != null && this.avatarBigUrl != null && !"".equals(this.avatarUrl) && !"".equals(this.avatarBigUrl)) {
				if (this.avatarUrl.startsWith("http://") && this.avatarBigUrl.startsWith("http://")) {
					loadHeadImage(this.avatarUrl);
				}
			}
		}

		// 清除新浪、腾讯等第三方平台保存的cookie
		removeOtherAccountCookies();
	}

	/**
	 * Highlights the save area with the yellow background while the field holds any text, and
	 * makes it transparent when the field is empty.
	 */
	public final void updateSaveButton() {
		// getText().toString() is not null here, so only emptiness decides; a nickname of spaces
		// turns the button yellow, yet nicknameUntouched still blocks the submit.
		if (nicknameEdit.getText().toString() != null && !"".equals(nicknameEdit.getText().toString())) {
			okLayout.setBackgroundResource(R.drawable.comm_right_btn_yellow_bg);
		} else {
			okLayout.setBackgroundResource(R.color.transparent);
		}
	}

	/**
	 * updateSexView:
	 * 
	 * @param sexFlag 性别标识， 0女， 1男
	 */
	public final void updateSexView(int sexFlag) {
		// Every call restyles the nickname row; a flag other than 0 or 1 changes only that
		// background.
		nicknameLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg);
		// The chosen side gets the "_down" image and the color_edt_hit text colour, and the other
		// side gets the plain image and the color_37b769 colour.
		if (sexFlag == 0) {
			girlImage.setImageResource(R.drawable.setting_userfrieng_img_down);
			bodyImage.setImageResource(R.drawable.setting_userfrieng_img);
			girlText.setTextColor(this.resources.getColor(R.color.color_edt_hit));
			bodyText.setTextColor(this.resources.getColor(R.color.color_37b769));
		}
		if (sexFlag == 1) {
			girlImage.setImageResource(R.drawable.setting_userfrieng_img);
			bodyImage.setImageResource(R.drawable.setting_userfrieng_img_down);
			girlText.setTextColor(this.resources.getColor(R.color.color_37b769));
			bodyText.setTextColor(this.resources.getColor(R.color.color_edt_hit));
		}
	}

	/**
	 * 显示性别选择对话框
	 */
	private void showSexSelectDialog() {
		LayoutDialog dialog = new LayoutDialog(this, R.layout.sex_select_dialog);
		dialog.init();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	private void loadHeadImage(String avatarUrlOrPath) {
		ImageDisplayUtils.displayHead(headImage, avatarUrlOrPath, true);
	}

	/**
	 * Builds the form from the fields, hides the keyboard, shows a progress dialog and posts
	 * asynchronously; the reply goes to handleSubmitResult on success and to showSubmitError on
	 * failure.
	 */
	public final void submitInfo() {
		Map maps = new HashMap();
		maps.put("userid", PreferenceUtils.getString2(this.getApplicationContext(), "user_id"));
		// The nickname is captured by the submit click just before this call, so the trimmed text
		// at tap time is what gets sent.
		maps.put("nikname", nickname.trim());
		// avatarUrl may be null when the intent had no such extra, so it is logged through
		// String.valueOf.
		Log.e("aaa", String.valueOf(avatarUrl));
		maps.put("pic_for_user_avatar", avatarUrl);
		maps.put("pic_for_user_avatar_big", avatarBigUrl);
		// Can still be -1 when regist_type is "0", because the submit click skips the gender check
		// in that case.
		maps.put("gender", sex);
		maps.put("flag", flag);

		// 隐藏软键盘
		View v = this.getWindow().peekDecorView();
		if (v != null && v.getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		// The existing dialog is reused, so repeated submits don't stack several progress windows.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, "", "", false, true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setContentView(R.layout.comm_progress_dialog);
		}
		HttpUtils.postAsync(DispatchUrls.urlFor(DispatchUrls.command2), maps, new ResponseListener() { // 修改资料接口
					@Override
					public void onResponseSuccess(String result) {
						handleSubmitResult(result);
					}

					@Override
					public void onReponseFailure(String message) {
						showSubmitError();
					}
				});
	}

	/**
	 * Parses the update reply. Status "0" leads to a local save or a fresh login, and either path
	 * ends in finishSetupAndGuide. Any other status dismisses the progress and shows a toast for
	 * the error ids "2.3" and "2.2".
	 */
	public final void handleSubmitResult(String result) {
		try {
			JSONObject jsonObject = JsonUtils.parse(result);
			if (jsonObject != null) {
				// getString throws when "status" is absent, and the outer catch then dismisses the
				// progress; on the success paths the dialog stays up until onDestroy dismisses it.
				if (jsonObject.getString("status").toString().equals("0")) {
					if (thirdsType == 0) {
						// fromType 1 only needs the new values stored locally, without another
						// login.
						if (fromType == 1) {
							finishAfterSave();
						} else {
							messageArray = jsonObject.getJSONObject("content").getJSONArray("message");
							// Marks the session as a plain account login before logging in again
							// with the stored username and password.
							PreferenceUtils.putString(this.getApplicationContext(), "loging_type", "0");
							String usernameStr = PreferenceUtils.getString2(this.getApplicationContext(), "username");
							String userpasswordStr = PreferenceUtils.getString2(this.getApplicationContext(), "password");
							// Both callbacks continue to finishSetupAndGuide, so a failed re-login
							// still leaves this screen for home.
							LoginUtil.loginWithCredentials(c_user_basic_settings.this, DispatchUrls.command41, usernameStr, userpasswordStr, "no",
									new ILoginListener() {
										@Override
										public void onPreExecute() {

										}

										@Override
										public void onLoginSuccess(Object info) {
											finishSetupAndGuide();
										}

										@Override
										public void onLoginFailure(String msg) {
											finishSetupAndGuide();
										}
									});
						}
					} else if (thirdsType == 1) {
						// thirdsGotoType picks the login type: "1" goes to loginByType(1), and the
						// next check sends "2" to loginByType(2).
						if ("1".equals(thirdsGotoType)) {
							if (fromType == 1) {
								finishAfterSave();
							} else {
								loginByType(1);
							}
						}
						if ("2".endsWith(thirdsGotoType)) {
							if (fromType == 1) {
								finishAfterSave();
							} else {
								loginByType(2);
							}
						}
					}
				} else {
					dismissProgress();
					try {
						// A reply without "id" throws here; the inner catch dismisses the progress
						// again, which has no effect once the field is null.
						String id = jsonObject.getString("id");
						if (!"".equals(id) && "2.3".equals(id)) {
							UiHelper.showToast(this.getApplicationContext(), resources.getString(R.string.basic_nickname_repeat));
						}
						if (!"".equals(id) && "2.2".equals(id)) {
							UiHelper.showToast(this.getApplicationContext(), resources.getString(R.string.basic_nickname_protect));
						}
					} catch (Exception e) {
						dismissProgress();
						e.printStackTrace();
					}
				}
			} else {
				dismissProgress();
			}
		} catch (Exception e) {
			dismissProgress();
			e.printStackTrace();
		}
	}

	/**
	 * Saves the submitted nickname, gender and, when flag is "0", the small avatar URL to
	 * preferences, then continues to home.
	 */
	private void finishAfterSave() {
		PreferenceUtils.putString(this.getApplicationContext(), "nickname", nickname);
		if (avatarUrl != null && avatarUrl.length() > 0 && !"".equals(avatarUrl)) {
			if ("0".equals(flag)) {
				PreferenceUtils.putString(this.getApplicationContext(), "pic_for_user_avatar", avatarUrl);
			}
			PreferenceUtils.putString(this.getApplicationContext(), "gender", sex + "");
		}
		// Gender is written whether or not an avatar was set, so a user without a picture still
		// has it saved.
		PreferenceUtils.putString(this.getApplicationContext(), "gender", sex + "");
		this.finishSetupAndGuide();
	}

	/**
	 * Stores the type as loging_type, for example "2", then logs in with command49 using the
	 * third-party user id and an empty password; success and failure both go on to home.
	 */
	private void loginByType(int type) {
		PreferenceUtils.putString(this.getApplicationContext(), "loging_type", type + "");
		LoginUtil.loginWithCredentials(c_user_basic_settings.this, DispatchUrls.command49, thirdsIds, "", "no", new ILoginListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onLoginFailure(String message) {
				finishSetupAndGuide();
			}

			@Override
			public void onLoginSuccess(Object result) {
				finishSetupAndGuide();
			}
		});
	}

	/**
	 * Runs when the POST fails: dismisses the progress, shows the failure toast, and opens the
	 * no-network screen if the device has no connection.
	 */
	public final void showSubmitError() {
		dismissProgress();
		UiHelper.showToast(this.getApplicationContext(), resources.getString(R.string.basic_update_faile));
		if (!DeviceUtils.isNetworkAvailable(this)) {
			UiHelper.startActivity(this, c_app_nonetwork.class, false);
		}
	}

	/**
	 * 完成设置和引导之后，才进入应用首页
	 */
	public final void finishSetupAndGuide() {
		// 关闭前面所有活动窗
		finishAllActivities();
		// Records that the guide was passed for this user, for example user id "42" stores
		// "42_first" under is_guide_page, before the home screen opens.
		PreferenceUtils.putString(this.getApplicationContext(), "is_guide_page", LoginUtil.getUserId(this.getApplicationContext()) + "_first");
		IntentLauncher.openHome(c_user_basic_settings.this);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back finishes every activity in activityStack and consumes the event instead of using
		// the default back handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finishAllActivities();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * finishAllActivities: 关闭全部活动窗
	 * 
	 */
	private static void finishAllActivities() {
		// The list is static and shared, so this reaches activities other than this one; null
		// slots are skipped.
		for (int i = 0, size = activityStack.size(); i < size; i++) {
			if (null != activityStack.get(i)) {
				((Activity) activityStack.get(i)).finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps the dialog from outliving its window, and the
		// shared list is cleared so it keeps no references to finished activities.
		dismissProgress();
		this.clearActivityList();
		super.onDestroy();
	}

	/**
	 * removeOtherAccountCookies:清除新浪、腾讯等第三方平台保存的cookie
	 */
	private void removeOtherAccountCookies() {
		// CookieSyncManager.getInstance throws unless createInstance has run first, so the order
		// of these two lines matters.
		CookieSyncManager.createInstance(this.getApplicationContext());
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeAllCookie();
		// 删除sina——cookie
		GroupHelper.logoutWeibo(this.getApplicationContext());
		// 删除腾讯微博——cookie
		com.tencent.weibo.sdk.android.a.b.j.a(this.getApplicationContext());
		// Also clears the stored third-party tokens, so an earlier account's authorization is not
		// reused.
		TokenStorage.clear(this.getApplicationContext());
	}

	/**
	 * clearActivityList: 清空全局activity集合
	 * 
	 */
	public static void clearActivityList() {
		// Empties the static list shared by every instance of this activity.
		if (activityStack.size() > 0) {
			activityStack.clear();
		}
	}

	/**
	 * Safe to call repeatedly; nulling the field lets submitInfo create a fresh dialog next time.
	 */
	public final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * getByteLength:获取字符串的字节长度
	 * 
	 * @param str
	 * @return int
	 */
	public static int getByteLength(String str) {
		// Walks the string one character at a time and adds 2 for each one
		// DeviceUtils.containsChinese reports, else 1; "ab" gives 2, and "a" plus two such
		// characters gives 5. A null str would throw.
		int count = 0;
		int start = 0;
		for (int i = 0; i < str.length(); i++) {
			int len = 0;
			len = start + 1;
			String tmp = str.substring(start, len);
			start += 1;
			if (DeviceUtils.containsChinese(tmp)) {
				count += 2;
			} else {
				count += 1;
			}
		}
		return count;
	}

	/**
	 * getLengthLimitIndex:获取限制字符串长度（以中文长度计算）的索引
	 * 
	 * @param str
	 * @return int
	 */
	public static int getLengthLimitIndex(String str) {
		// Returns the end index for substring so the kept prefix fits the 16-unit limit. With 17
		// ASCII letters the count reaches 16 after i=15, and at i=16 the loop breaks and returns
		// 16. With "a" plus eight Chinese characters the loop never breaks, the count goes 1, 3,
		// …, 15, 17, and index ends at 8, so 15 units are kept.
		int index = 0;
		int count = 0;
		int start = 0;
		for (int i = 0; i < str.length(); i++) {
			int len = 0;
			len = start + 1;
			String tmp = str.substring(start, len);
			index = i;
			start += 1;
			// The check runs before the current character is counted, so the index returned is
			// that of the first character past the limit.
			if (count >= 16) {// 16个字符（以中文长度计算）
				break;
			} else {
				if (DeviceUtils.containsChinese(tmp)) {
					count += 2;
				} else {
					count += 1;
				}
			}
		}
		return index;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null Intent, for example when the user backs out of the photo screen, leaves the
		// current avatar unchanged.
		if (data == null) {
			return;
		}
		switch (requestCode) {
			// 1000 is the request code used by the head-image click in initView.
			case 1000:
				DeviceTracker.sendTrackerLogged(this, "1425");
				this.avatarUrl = data.getStringExtra("head_url_small");
				this.avatarBigUrl = data.getStringExtra("head_url_big");
				// 判断是否是http或者https开头的图片
				if (this.avatarUrl.startsWith("http://") || this.avatarUrl.startsWith("https://")) {
					loadHeadImage(this.avatarUrl);
				} else {
					this.avatarUrl = "";
					this.avatarBigUrl = "";
				}
				break;
		}
	}

	/**
	 * initView:初始化页面
	 * 
	 */
	private void initView() {
		this.titleText = (TextView) this.findViewById(R.id.comm_tops_text);
		// Replaces the title's layout so it wraps its text, fills the bar's height and sits 20dp
		// from the left edge.
		android.widget.RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		titleParams.setMargins(DeviceUtils.dip2px(this.getApplicationContext(), 20.0F), 0, 0, 0);
		this.titleText.setLayoutParams(titleParams);
		this.changeView = (ImageView) this.findViewById(R.id.comm_img_change_view);
		// On this screen the bar shows only the save area: the change icon and the plain confirm
		// button are hidden.
		this.changeView.setVisibility(View.GONE);
		this.rightButton = (Button) this.findViewById(R.id.comm_right_btn_sure);
		this.rightButton.setVisibility(View.GONE);
		this.okLayout = (LinearLayout) this.findViewById(R.id.comm_right_linear_ok);
		this.okLayout.setVisibility(View.VISIBLE);
		this.nicknameEdit = (EditText) this.findViewById(R.id.basics_edt_nickname);
		this.headImage = (ImageView) this.findViewById(R.id.basic_head_img);
		this.girlImage = (ImageView) this.findViewById(R.id.basic_img_girl);
		this.bodyImage = (ImageView) this.findViewById(R.id.basic_img_body);
		this.girlText = (TextView) this.findViewById(R.id.basic_tv_girl);
		this.bodyText = (TextView) this.findViewById(R.id.basic_tv_body);
		nicknameLayout = (LinearLayout) findViewById(R.id.basic_setting_linear_edt);

		this.titleText.setText(this.resources.getString(R.string.basic_setting_top_text));
		this.rightButton.setText(this.resources.getString(R.string.text_finish));
		// Tapping the row, not only the EditText, focuses the field and opens the soft keyboard.
		nicknameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nicknameLayout.setFocusable(true);
				nicknameEdit.setFocusableInTouchMode(true);
				nicknameEdit.requestFocus();
				InputMethodManager imm = (InputMethodManager) c_user_basic_settings.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(nicknameEdit, 0);
			}
		});
		this.findViewById(R.id.comm_righ_linear_sure).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The nickname is read at tap time into the field that submitInfo sends.
				nickname = nicknameEdit.getText().toString();
				if (nicknameUntouched) {
					// 这里给用户输出提示语
					UiHelper.showToast(c_user_basic_settings.this.getApplicationContext(),
							c_user_basic_settings.this.resources.getString(R.string.basic_please_write_nickname));
					return;
				}
				// Gender is optional only when the stored regist_type is "0"; any other value,
				// including an empty one, requires a choice.
				if (!"0".equals(PreferenceUtils.getString2(c_user_basic_settings.this, "regist_type"))) {
					if (sex == -1) {
						// 这里给用户输出提示语
						UiHelper.showToast(c_user_basic_settings.this.getApplicationContext(),
								c_user_basic_settings.this.resources.getString(R.string.basic_please_check_sex));
						return;
					}
				}
				c_user_basic_settings.this.submitInfo();
			}
		});
		// 设置－更改头像
		this.headImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DeviceTracker.sendTrackerLogged(c_user_basic_settings.this, "1424");
				Intent intent = new Intent(c_user_basic_settings.this, c_user_setting_headphoto.class);
				// The current URLs are passed in, and the result comes back through
				// onActivityResult with request code 1000.
				intent.putExtra("head_url_small", avatarUrl);
				intent.putExtra("head_url_big", avatarBigUrl);
				UiHelper.startActivityForResult(c_user_basic_settings.this, intent, 1000);
			}
		});

		// 设置－选择女生
		this.findViewById(R.id.basic_setting_girl).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DeviceTracker.sendTrackerLogged(c_user_basic_settings.this, "1428");
				// The field is set before the redraw, so submitInfo sends the value that is shown.
				sex = 0;
				updateSexView(0);
			}
		});

		// 设置－选择男生
		this.findViewById(R.id.basic_setting_body).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DeviceTracker.sendTrackerLogged(c_user_basic_settings.this, "1428");
				sex = 1;
				updateSexView(1);
			}
		});

		this.nicknameEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateSaveButton();
				// Whitespace-only text counts as untouched, so it cannot be submitted.
				nicknameUntouched = s.toString().trim().equals("");
				int byteLen = getByteLength(s.toString());
				// Text over 16 units is cut back to the prefix that getLengthLimitIndex allows.
				if (byteLen > nameMaxLength) {
					// 截取16个字符（以中文长度计算）前的所有字符串
					String tmpStr = s.toString().substring(0, getLengthLimitIndex(s.toString()));
					// setText runs this watcher again, but the shortened text is within the limit,
					// so the second pass only updates the button and the flag.
					nicknameEdit.setText(tmpStr);
					// 当输入字符时抖动
					Animation shakeAnim = AnimationUtils.loadAnimation(c_user_basic_settings.this, R.anim.shake_animation);
					findViewById(R.id.basic_setting_linear_edt).startAnimation(shakeAnim);

					// 选中字符串尾部之前
					CharSequence charSequence = nicknameEdit.getText();
					if (charSequence instanceof Spannable) {
						Spannable spanText = (Spannable) charSequence;
						Selection.setSelection(spanText, spanText.length());
					}
					return;
				}
			}
		});
	}

}
