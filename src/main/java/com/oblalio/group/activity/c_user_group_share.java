/*
 * Activity that lists share targets for a group and sends share content to them. onCreate builds
 * the target list from the group_type extra and hands item clicks to ShareItemClickListener. The
 * public share methods branch on bind state, login state and shareType before posting text,
 * uploading an image or starting an authorization flow. Auth results come back through
 * onActivityResult, keyed by request codes 400 and 401, and re-enter the same share paths. Image
 * downloads run on one background thread, and a single ProgressDialog is shared across the flows.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.weibo.sdk.android.sso.SsoHandler;
import com.oblalio.group.adapter.ShareItemAdapter;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.share.WeiboManager;
import com.oblalio.group.share.WeiboShareManager;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.group.util.LogUtil;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.RequestHelper;
import com.oblalio.group.util.ThirdPartyLogin;
import com.oblalio.im.R;
import com.oblalio.library.util.BitmapUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Share targets are kept as maps in shareItems, while the mutable fields below carry intent extras
 * and share settings between the click, auth and callback steps.
 */
public class c_user_group_share extends c_comm_activity_base implements View.OnClickListener {
	private TextView titleText;
	private RelativeLayout backLayout;
	private LinearLayout rightSureLayout;
	private ImageView changeViewImage;
	private LinearLayout okLayout;
	private ImageView okImage;
	private ListView shareListView;
	/**
	 * Each element is a Map with keys name, icon_id and type, and the adapter reads them in list
	 * order.
	 */
	List shareItems;
	/**
	 * Passed to shareThirdsImage on the Sina path, while shareTypeTwo is used on the Tencent weibo
	 * path.
	 */
	String shareTypeOne = "1";
	String shareTypeTwo = "2";
	private ShareItemAdapter shareAdapter;
	private String fromType;
	Resources resources;
	String shareContent = "";
	/**
	 * Decides whether sendWeixinWebpage sets a title and which scene value (1 or 0) it sends.
	 */
	boolean withTitle = false;
	private com.tencent.mm.sdk.openapi.e wxApi;
	private String pendingStatus = "";
	private String pendingUrl = "";
	/**
	 * Encoded into the thumbnail bytes by sendWeixinWebpage, so it must be set before that call.
	 */
	Bitmap thumbBitmap = null;
	private String shareUrl = "";
	private String groupType = "";
	String shareType = "";
	String extraText;
	String groupId = "";
	private String adapterType = "";
	SsoHandler ssoHandler;
	/**
	 * Holds a single thread, so image download tasks run one at a time in submission order.
	 */
	private ExecutorService executorService = Executors.newSingleThreadExecutor();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_user_group_share);
		resources = this.getResources();
		wxApi = com.tencent.mm.sdk.openapi.m.a(this,
				"YOUR_WEIXIN_APP_ID");
		wxApi.a("YOUR_WEIXIN_APP_ID");
		titleText = (TextView) findViewById(R.id.comm_tops_text);
		backLayout = (RelativeLayout) findViewById(R.id.comm_back_relat);
		rightSureLayout = (LinearLayout) findViewById(R.id.comm_righ_linear_sure);
		changeViewImage = (ImageView) findViewById(R.id.comm_img_change_view);
		changeViewImage.setImageResource(R.drawable.comm_back);
		findViewById(R.id.comm_right_btn_sure).setVisibility(View.GONE);
		findViewById(R.id.comm_top_right_relat).setVisibility(View.GONE);
		okLayout = (LinearLayout) findViewById(R.id.comm_right_linear_ok);
		okLayout.setVisibility(View.VISIBLE);
		okImage = (ImageView) findViewById(R.id.comm_right_ok_img);
		shareListView = (ListView) findViewById(R.id.share_listview);
		Intent intent = getIntent();
		fromType = intent.getStringExtra("frome_type");
		shareContent = intent.getStringExtra("share_content");
		shareUrl = intent.getStringExtra("share_url_copy");
		groupType = intent.getStringExtra("group_type");
		shareType = intent.getStringExtra("share_type");
		groupId = intent.getStringExtra("group_id");
		titleText.setText(resources
				.getString(R.string.share_groud_user_title));
		okImage.setImageResource(R.drawable.group_share_img);
		backLayout.setOnClickListener(this);
		rightSureLayout.setOnClickListener(this);
		shareItems = new ArrayList();
		// Created every time but added only when groupType is "0" or "1".
		Map list = new HashMap();
		// With groupType "0" the list is [friend item type 0, copy item type 7] and adapterType is
		// "0".
		if ("0".equals(groupType)) {
			list.put("name",
					resources.getString(R.string.comm_share_reqsut_group_friend));
			list.put("icon_id", R.drawable.share_friend_people_img);
			list.put("type", "0");
			shareItems.add(list);
			adapterType = "0";

		}
		if ("1".equals(groupType)) {
			list.put("name", resources.getString(R.string.comm_share_group_fans));
			list.put("icon_id", R.drawable.share_friend_people_img);
			// The map is added by reference, so the type put on the next line still shows in the
			// list.
			shareItems.add(list);
			list.put("type", "1");
			adapterType = "0";
		}
		// Any other value, including a missing extra (null), gives five items of types 2 to 6 plus
		// the copy item, with adapterType "1".
		if (!"0".equals(groupType) && !"1".equals(groupType)) {
			adapterType = "1";
			Map wxFriend = new HashMap();
			wxFriend.put("name", resources.getString(R.string.friend_choose_weixin));
			wxFriend.put("icon_id", R.drawable.share_weixin_img);
			wxFriend.put("type", "2");
			shareItems.add(wxFriend);
			Map surFriend = new HashMap();
			surFriend.put("name", resources.getString(R.string.comm_weixin_community_tx));
			surFriend.put("icon_id", R.drawable.share_weixin_friedn_img);
			surFriend.put("type", "3");
			shareItems.add(surFriend);
			Map phone_friend = new HashMap();
			phone_friend.put("name", resources.getString(R.string.comm_phone_friend_tx));
			phone_friend.put("icon_id", R.drawable.share_phone_img);
			phone_friend.put("type", "4");
			shareItems.add(phone_friend);
			Map sina_friend = new HashMap();
			sina_friend.put("name", resources.getString(R.string.comm_sina_friend_tx));
			sina_friend.put("icon_id", R.drawable.share_sina_friend);
			sina_friend.put("type", "5");
			shareItems.add(sina_friend);
			Map tengweibo_friend = new HashMap();
			tengweibo_friend.put("name", resources.getString(R.string.comm_tengweibo_friend_tx));
			tengweibo_friend.put("icon_id", R.drawable.share_tengxun_img);
			tengweibo_friend.put("type", "6");
			shareItems.add(tengweibo_friend);
		}
		// The copy-link item is appended last in every case.
		Map copy_friend = new HashMap();
		copy_friend.put("name", resources.getString(R.string.comm_copy_friend_tx));
		copy_friend.put("icon_id", R.drawable.share_copy_link_img);
		copy_friend.put("type", "7");
		shareItems.add(copy_friend);
		shareAdapter = new ShareItemAdapter(this, shareItems, adapterType);
		shareListView.setAdapter(shareAdapter);
		shareListView.setOnItemClickListener(new ShareItemClickListener(this));
	};

	/**
	 * Static helper that needs no instance of this activity. A null ctx only logs and an empty
	 * groupId shows an error toast, and neither case opens the contact chooser.
	 */
	public static void inviteFriends(Activity ctx, String groupId) {
		if (null == ctx) {
			LogUtil.logPrintln("Invite friends to join a group error",
					"context is null");
			return;
		}
		if (TextUtils.isEmpty(groupId)) {
			UiHelper.showToast(ctx, "邀请好友失败：参数错误");
			return;
		}
		IntentLauncher.openContactList(ctx,
				ctx.getString(R.string.contactlistchoose_title), groupId, null,
				true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comm_back_relat:
			UiHelper.finishWithAnimation(c_user_group_share.this,
					R.anim.activity_finish_enter, R.anim.activity_finish_exit);
			break;
		// Sends shareContent as plain text through the system chooser, titled with this activity's
		// title.
		case R.id.comm_righ_linear_sure:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "");
			intent.putExtra(Intent.EXTRA_TEXT, shareContent);
			intent = Intent.createChooser(intent, getTitle());
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the new extras.
		this.setIntent(intent);
		wxApi.a(intent);
	}

	/**
	 * Reuses an image URL cached in preferences when one is present, otherwise asks the server
	 * through command716, and WeixinShareLogoCallback receives the reply.
	 */
	public final void shareToWeixin() {
		String url = PreferenceUtils.getString2(c_user_group_share.this, "weixin_share_img_url");
		if (!"".equals(url) && url.length() > 0) {
			shareImageInBackground(url);
		} else {
			RequestHelper.postRequest(DispatchUrls.command716,
					new WeixinShareLogoCallback(c_user_group_share.this));
		}

	}

	/**
	 * Any exception while building or sending the request is only printed, so a failure leaves no
	 * trace on screen.
	 */
	public final void sendWeixinWebpage() {
		try {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = this.shareUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			if (this.withTitle) {
				msg.title = "\u627e\u53fd\u53cb\uff0c\u4e0d\u5bc2\u5bde\uff01\u5feb\u6765\u8bd5\u8bd5\u8fd9\u4e2a\u7b80\u5355\u6709\u8da3\u7684\u7fa4\u804a\u5de5\u5177\u5427\uff01";
			}
			msg.description = "\u627e\u53fd\u53cb\uff0c\u4e0d\u5bc2\u5bde\uff01\u5feb\u6765\u8bd5\u8bd5\u8fd9\u4e2a\u7b80\u5355\u6709\u8da3\u7684\u7fa4\u804a\u5de5\u5177\u5427\uff01";
			msg.thumbData = BitmapUtils.toByteArray(this.thumbBitmap);
			// request: transaction id, message and target scene (1 with title, else 0)
			com.tencent.mm.sdk.openapi.i req = new com.tencent.mm.sdk.openapi.i();
			// The timestamp suffix gives each request a distinct transaction id.
			req.a = "webpage" + System.currentTimeMillis();
			req.b = msg;
			req.c_3 = this.withTitle ? 1 : 0;
			wxApi.a(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with null data skip the share step, but the SSO handler below still receives
		// every result.
		if (null != data) {
			// 400 comes from openSinaActivity and 401 from openTengweiboActivity. shareType "0"
			// shares text, any other value shares an image.
			if (requestCode == 400) {
				if ("0".equals(shareType)) {
					shareSinaPost(shareContent);
				} else {
					shareThirdsImage(shareTypeOne);
				}
			}
			if (requestCode == 401) {
				if ("0".equals(shareType)) {
					shareQqMessage(shareContent);
				} else {
					shareThirdsImage(shareTypeTwo);
				}
			}

		}
		if (null != ssoHandler) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * A bind_sina_type of "0" forces authorization with flag "3" and the token shown. An existing
	 * login shares right away, and otherwise authorization runs with flag "2".
	 */
	public final void shareToSina() {
		if ("0".equals(PreferenceUtils.getString2(getApplicationContext(),
				"bind_sina_type"))) {
			this.authorizeSina("3", true);
		} else if (WeiboShareManager.getInstance().isLoggedIn(this)) {
			if ("0".equals(shareType)) {
				shareSinaPost(shareContent);
			} else {
				shareThirdsImage(shareTypeOne);
			}
		} else {
			this.authorizeSina("2", false);
		}
	}

	/**
	 * Request code 400 sends the result back to the Sina branch of onActivityResult.
	 */
	public final void openSinaActivity(String flag) {
		Intent it = new Intent(this, thirds_party_sina.class);
		it.putExtra("goto_status", flag);
		UiHelper.startActivityForResult(this, false, it, 400);
	}

	/**
	 * Follows the same order as shareToSina: first the bind flag, then the login check, then text
	 * or image by shareType.
	 */
	public final void shareToQq() {
		if ("0".equals(PreferenceUtils.getString2(getApplicationContext(),
				"bind_qq_type"))) {
			this.openQqAuth("3");
		} else if (!WeiboManager.getInstance().isLoggedIn(getApplicationContext())) {
			this.openQqAuth("2");
		} else if ("0".equals(shareType)) {
			shareQqMessage(shareContent);
		} else {
			shareThirdsImage(shareTypeTwo);
		}
	}

	/**
	 * Stores the handler in a field because onActivityResult must forward results to it so the SSO
	 * flow can finish.
	 */
	private void authorizeSina(String goToWhere, boolean showToken) {
		String url = "https://api.weibo.com/oauth2/default.html";
		this.ssoHandler = new SsoHandler(this, "YOUR_WEIBO_APP_KEY",
				url, new ShareAuthCallback(this, goToWhere));

		this.ssoHandler.authorize(new WeiboAuthCallback(this, showToken,
				goToWhere));
	}

	private void openQqAuth(String goToWhere) {
		ThirdPartyLogin.startTencentSso(this, new TencentAuthCallback(this,
				goToWhere));
	}

	/**
	 * Request code 401 sends the result back to the Tencent weibo branch of onActivityResult.
	 */
	public final void openTengweiboActivity(String flag) {
		Intent it = new Intent(this, thirds_party_tengweibo.class);
		it.putExtra("goto_status", flag);
		UiHelper.startActivityForResult(this, false, it, 401);
	}

	public final void shareImageInBackground(String pendingUrl) {
		executorService.execute(new ShareImageDownloadTask(c_user_group_share.this,
				pendingUrl));
	}

	/**
	 * The progress dialog is shown before posting, and ShareProgressCallback receives the result.
	 */
	public final void shareSinaPost(String statusText) {
		showProgress();
		WeiboShareManager.getInstance().postStatus(getApplicationContext(),
				statusText, new ShareProgressCallback(this));
	}

	/**
	 * Unlike the text path, no progress dialog is shown here.
	 */
	public final void shareSinaWithImage(final String statusText,
			final String path) {
		final Context context = this.getApplicationContext();
		WeiboShareManager.getInstance().uploadStatus(context, statusText, path,
				new ShareDirectCallback(this));
	}

	/**
	 * The callback is set on the shared manager before publishing so that this publish reports to
	 * this activity.
	 */
	public final void shareQqMessage(String statusText) {
		showProgress();
		WeiboManager.getInstance().setCallback(
				new ShareResultCallback(this));
		WeiboManager.getInstance().publishStatus(getApplicationContext(),
				statusText);
	}

	public final void shareQqImage(String statusText, Bitmap bitmap) {
		WeiboManager.getInstance().setCallback(new ShareBitmapCallback(this, bitmap));
		WeiboManager.getInstance().publishStatusWithImage(this, statusText,
				bitmap);
	}

	public final void copyShareUrl() {
		ClipboardManager clip = (ClipboardManager) getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// shareUrl must be non-null here, because trim is called on it.
		clip.setText(this.shareUrl.trim());
		UiHelper.showToast(this, resources.getString(R.string.comm_copy_success));
	}

	/**
	 * Shows progress first. It then uses the cached image URL from preferences, or fetches one
	 * through command92 when the cached value is empty.
	 */
	public final void shareThirdsImage(String type) {
		String shareThirdsUrl = PreferenceUtils.getString2(c_user_group_share.this, "share_thirds_img_url");
		this.showProgress();
		if (!"".equals(shareThirdsUrl)) {
			this.shareThirdsInBackground(shareThirdsUrl, type);
		} else {
			RequestHelper.postRequest(DispatchUrls.command92,
					new ShareBlogUrlCallback(c_user_group_share.this, type));
		}
	}

	public final void shareThirdsInBackground(String pendingUrl, String type) {
		executorService.execute(new ShareImageLoadTask(c_user_group_share.this,
				pendingUrl, type));
	}

	public ProgressDialog progressDialog;

	/**
	 * Creates the dialog only when none exists, so repeated calls never stack dialogs. It is
	 * cancelable and uses a custom layout.
	 */
	private void showProgress() {
		if (this.progressDialog == null) {
			this.progressDialog = ProgressDialog.show(this, "", "", false,
					true);
			this.progressDialog.setContentView(R.layout.comm_progress_dialog);
		}
	}

	/**
	 * Clearing the field lets the next showProgress create a new dialog.
	 */
	public final void dismissProgress() {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing before destroy avoids leaking a dialog window tied to this activity. After
		// shutdown the executor takes no new tasks, but queued tasks may still run.
		this.dismissProgress();
		executorService.shutdown();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		UiHelper.finishWithAnimation(c_user_group_share.this,
				R.anim.activity_finish_enter, R.anim.activity_finish_exit);
		super.onBackPressed();
	}

	/**
	 * Saves the Tencent key and token, and GroupInviteCallback handles the outcome.
	 */
	public final void openQqAuthWithParams(String key, String token) {
		ThirdPartyLogin.saveTencentToken(this, key, token, new GroupInviteCallback(this));
	}

	/**
	 * Invites the logged-in user's id into groupId, and ShareToastCallback reports the result.
	 */
	public final void inviteToGroup(String groupId) {
		GroupServices.getGroupService().inviteToGroup(this, LoginUtil.getUserId(this), groupId,
				new ShareToastCallback(this));
	}

}
