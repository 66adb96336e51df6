/*
 * Renders one threaded chat post into a reusable list row and keeps that row in sync with later
 * user and sending-state changes. The post's draft is drawn at the top, and up to two replies
 * (getSent and getReceived) are drawn below it. getView inflates a left or right bubble layout
 * once and caches its child views in a ChatMessageHolder. bindMessage must come after getView, and
 * it re-applies every visibility, background, text and listener from the given MessageSet. The
 * listener objects created at field level are handed this item, and the package-private helpers
 * below act on the message bound last. refreshUser, reached through update, redraws names and
 * avatars when one user's info changes.
 */
package com.oblalio.group.chat.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.oblalio.group.activity.chat.FadeInImageListener;
import com.oblalio.group.activity.chat.ChatBaseFragment;
import com.oblalio.group.activity.chat.c_fragment_activity_input;
import com.oblalio.group.activity.chat.c_fragment_activity_replay_post;
import com.oblalio.group.activity.chat.cache.ChatMessageHelper;
import com.oblalio.group.activity.chat.cache.GroupInfoCache;
import com.oblalio.group.at.view.CallOtherTextView;
import com.oblalio.group.bean.MessageSet;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.comm.ExpressionResources;
import com.oblalio.group.db.DbManager;
import com.oblalio.group.dialog.MessageDeleteDialog;
import com.oblalio.group.dialog.ResendMessageDialog;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.log.FadeInListener;
import com.oblalio.group.log.TextEscaper;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.ServerRequests;
import com.oblalio.group.ui.chat.adapter.ChatItemHolder;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import java.util.Map;

/**
 * One instance owns one inflated row and its holder, while message and group are replaced on every
 * bindMessage, so the dialogs, cai marking and sending checks always refer to the message bound
 * last.
 */
public final class ChatMessageItem implements ChatItemHolder {
	
	Context context;
	GroupDetail group;
	private View itemView;
	private DisplayImageOptions headOptions;
	private DisplayImageOptions imageOptions;
	private ImageLoader imageLoader;
	MessageSet message;
	/**
	 * Null until getView first runs; bindMessage, markCai and refreshUser all dereference it, so
	 * they rely on getView having been called before them.
	 */
	ChatMessageHolder holder;
	/**
	 * Rebuilt on every bindMessage because it is created with the bound draft's recommend index,
	 * which differs from post to post.
	 */
	private FadeInListener imageLoadListener;
	/**
	 * Shared fade-in listener passed only to head-image loads: the post author's avatar in
	 * bindMessage, and every avatar redrawn by refreshUser.
	 */
	private FadeInImageListener chatHelper = new FadeInImageListener();
	Animation animation = null;
	MessageSet pendingMessage = null;
	/**
	 * At most one cai input dialog is kept here; dismissInputDialog closes it and clears the field
	 * before showCaiDialog builds a new one.
	 */
	Dialog inputDialog;
	/**
	 * Held so that showResendDialog can dismiss an earlier resend dialog before opening another,
	 * which keeps at most one open per item.
	 */
	ResendMessageDialog messageTask;
	MessageDeleteDialog deleteDialog;
	ChatBaseFragment messageCallback;
	/**
	 * Stays false with the three-argument constructor, so bindMessage never attaches the head
	 * long-press listener for items built that way.
	 */
	boolean longPressEnabled;
	static String holderTag = "c_chat_holder_lobi_nomal";

	/**
	 * Sets up image loading only, without inflating or binding anything; the view is created later
	 * by getView.
	 */
	public ChatMessageItem(Context context, GroupDetail group, ChatBaseFragment callback) {
		this.context = context;
		this.group = group;
		imageLoader = ImageLoader.getInstance();
		// Avatar options: the default head drawable is shown while loading, for an empty URI and
		// on failure, and the image is drawn with corners rounded by 5 pixels.
		headOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.comm_default_head)
		.showImageForEmptyUri(R.drawable.comm_default_head)
		.showImageOnFail(R.drawable.comm_default_head)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new RoundedBitmapDisplayer(5)).build();
		// Picture options: a flat grey colour resource serves as the placeholder, and there is no
		// rounding; images are still cached on disk and decoded as RGB_565.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.color.color_8d8d8d)
		.showImageForEmptyUri(R.color.color_8d8d8d)
		.showImageOnFail(R.color.color_8d8d8d)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		this.messageCallback = callback;
	}
	
	/**
	 * The byte argument is ignored, and this constructor always turns long press on.
	 */
	public ChatMessageItem(Context context, GroupDetail group, ChatBaseFragment callback, byte longPressEnabled) {
		this.context = context;
		this.group = group;
		imageLoader = ImageLoader.getInstance();
		// These are the same avatar and picture options as in the other constructor; a change to
		// one copy has to be repeated in the other.
		headOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.comm_default_head)
		.showImageForEmptyUri(R.drawable.comm_default_head)
		.showImageOnFail(R.drawable.comm_default_head)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new RoundedBitmapDisplayer(5)).build();
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.color.color_8d8d8d)
		.showImageForEmptyUri(R.color.color_8d8d8d)
		.showImageOnFail(R.color.color_8d8d8d)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		this.messageCallback = callback;
		this.longPressEnabled = true;
	}

	/**
	 * The inflation runs only while itemView is null. Later calls return the cached view whatever
	 * message they get, so the first message fixed the left or right layout and the right-side
	 * bubble backgrounds.
	 */
	public final View getView(Context context, MessageSet message) {
		if (itemView == null) {
			holder = new ChatMessageHolder();
			// A message of the user's own gets the right-aligned layout, and every other message
			// gets the left one; both layouts must contain every id looked up below.
			if (message.getDraft().isMyMessage()) {
				itemView = LayoutInflater.from(context).inflate(R.layout.chat_list_right_item, null);
			} else {
				itemView = LayoutInflater.from(context).inflate(R.layout.chat_list_left_item, null);
			}
			holder.subEmotion=(ImageView) itemView.findViewById(R.id.sub_emotion);
			holder.topLayout = (RelativeLayout) itemView.findViewById(R.id.lobi_nomal_top_layout);
			holder.middleLayout = (RelativeLayout) itemView.findViewById(R.id.lobi_nomal_middle_layout);
			holder.middle2Layout = (RelativeLayout) itemView.findViewById(R.id.lobi_nomal_middle2_layout);
			holder.bottomLayout = (LinearLayout) itemView.findViewById(R.id.lobi_nomal_botton_layout);
			if (message.getDraft().isMyMessage()) {
				holder.topLayout.setBackgroundResource(R.drawable.chat_window_lobi_nomal_top_right);
				holder.middleLayout.setBackgroundResource(R.drawable.chat_window_lobi_nomal_middle_right);
				holder.middle2Layout.setBackgroundResource(R.drawable.chat_window_lobi_nomal_middle_right);
				holder.bottomLayout.setBackgroundResource(R.drawable.chat_window_lobi_nomal_botton_right);
			}
			holder.topNameView = (TextView) itemView.findViewById(R.id.nomal_top_name);
			holder.replay1NameView = (TextView) itemView.findViewById(R.id.nomal_replay1_name);
			holder.replay2NameView = (TextView) itemView.findViewById(R.id.nomal_replay2_name);

			holder.topTimeView = (TextView) itemView.findViewById(R.id.nomal_top_time);
			holder.replay1TimeView = (TextView) itemView.findViewById(R.id.nomal_replay1_time);
			holder.replay2TimeView = (TextView) itemView.findViewById(R.id.nomal_replay2_time);
			holder.topText = (CallOtherTextView) itemView.findViewById(R.id.nomal_top_text);
			holder.replay1Text = (CallOtherTextView) itemView.findViewById(R.id.nomal_replay1_text);
			holder.replay2Text = (CallOtherTextView) itemView.findViewById(R.id.nomal_replay2_text);
			holder.zanLayout = (LinearLayout) itemView.findViewById(R.id.zan_layout);
			holder.chaLayout = (LinearLayout) itemView.findViewById(R.id.cha_layout);
			holder.replayLayout = (LinearLayout) itemView.findViewById(R.id.replay_layout);
			holder.zanText = (TextView) itemView.findViewById(R.id.zan_text);
			holder.chaText = (TextView) itemView.findViewById(R.id.cha_text);
			holder.replayText = (TextView) itemView.findViewById(R.id.replay_text);
			holder.topImageLayout = itemView.findViewById(R.id.nomal_top_image_layout);
			holder.headImage = (ImageView) itemView.findViewById(R.id.chat_head_img);
			holder.replay1HeadImage = (ImageView) itemView.findViewById(R.id.chat_head_replay1);
			holder.replay2HeadImage = (ImageView) itemView.findViewById(R.id.chat_head_replay2);
			holder.replay1PlaceView = (TextView) itemView.findViewById(R.id.nomal_replay1_place_name);
			holder.replay2PlaceView = (TextView) itemView.findViewById(R.id.nomal_replay2_place_name);
			// The main image and the nine grid slots are looked up inside topLayout rather than
			// the whole row.
			holder.mainImage = (ImageView) holder.topLayout.findViewById(R.id.main_iamge);
			holder.multiImageLayout = (LinearLayout) holder.topLayout.findViewById(R.id.mul_main_image_layout);
			// The nine slots form a three-column grid, numbered row by row, so index 3 starts the
			// second row and index 6 the third.
			holder.multiImages[0] = (ImageView) holder.topLayout.findViewById(R.id.mul_1);
			holder.multiImages[1] = (ImageView) holder.topLayout.findViewById(R.id.mul_2);
			holder.multiImages[2] = (ImageView) holder.topLayout.findViewById(R.id.mul_3);
			holder.multiImages[3] = (ImageView) holder.topLayout.findViewById(R.id.mul_4);
			holder.multiImages[4] = (ImageView) holder.topLayout.findViewById(R.id.mul_5);
			holder.multiImages[5] = (ImageView) holder.topLayout.findViewById(R.id.mul_6);
			holder.multiImages[6] = (ImageView) holder.topLayout.findViewById(R.id.mul_7);
			holder.multiImages[7] = (ImageView) holder.topLayout.findViewById(R.id.mul_8);
			holder.multiImages[8] = (ImageView) holder.topLayout.findViewById(R.id.mul_9);
			holder.replay1Emotion = (ImageView) holder.middleLayout.findViewById(R.id.replay1_emotion);
			holder.replay2Emotion = (ImageView) holder.middle2Layout.findViewById(R.id.replay2_emotion);
			holder.replay1EmotionText = (ImageView) holder.middleLayout.findViewById(R.id.replay1_emotion_text);
			holder.replay2EmotionText = (ImageView) holder.middle2Layout.findViewById(R.id.replay2_emotion_text);
			holder.imageLayouts[0] = (LinearLayout) holder.topLayout.findViewById(R.id.linearlayout_image_1);
			holder.imageLayouts[1] = (LinearLayout) holder.topLayout.findViewById(R.id.linearlayout_image_2);
			holder.imageLayouts[2] = (LinearLayout) holder.topLayout.findViewById(R.id.linearlayout_image_3);
			holder.threePoint = (ImageView) itemView.findViewById(R.id.three_point);
			holder.zanImage = (ImageView) itemView.findViewById(R.id.zan_imageview);
			holder.caiImage = (ImageView) itemView.findViewById(R.id.cai_imageview);
			holder.sendingProgress = (ProgressBar) itemView.findViewById(R.id.msg_sending_progress);
			holder.sendFailedSub = (ImageView) itemView.findViewById(R.id.send_failed_iamge_sub);
			holder.sendFailedReply1 = (ImageView) itemView.findViewById(R.id.send_failed_iamge_reply1);
			holder.sendFailedReply2 = (ImageView) itemView.findViewById(R.id.send_failed_iamge_reply2);
			holder.eliteImage = (ImageView) itemView.findViewById(R.id.group_tie_elite_img);
			holder.topText.enableClickTracking();
			holder.replay1Text.enableClickTracking();
			holder.replay2Text.enableClickTracking();
		}
		return itemView;
	}

	/**
	 * The view is reused, so each visual state is set explicitly here rather than assumed. A state
	 * left unset keeps whatever the previous bind gave it.
	 */
	public final void bindMessage(Context context, MessageSet message, GroupDetail group) {
		// The recommend index is the edge length, in pixels, used for every picture below: for
		// layout params and for thumbnail URLs alike.
		imageLoadListener = new FadeInListener(this.context, imageLoader, message.getDraft().getRecommendIndex());
		this.message = message;
		this.group = group;
		// Admin map values are read as Strings. The value "0" marks the owner, any other non-null
		// value marks an admin, and null means neither.
		Map maps=group.getAdminMap();
		String isAdmin=null;
		// Sizes the picture views before they are filled. Each slot is a square whose side is the
		// recommend index.
		if (this.message.getDraft().getLocalPictures() != null) {
			int mulImageLength = this.message.getDraft().getLocalPictures().length;
			if (mulImageLength > 0) {
				// The gap is 1.1 times the pixel value of 3dp, truncated to an int; if dip2px
				// gives 6, then 6 * 1.1 = 6.6 and the gap is 6.
				int margin = (int) (DeviceUtils.dip2px(this.context, 3.0f) * 1.1f);
				// A single picture uses FrameLayout params on mainImage, while the grid slots
				// below use LinearLayout params.
				if (1 == mulImageLength) {
					holder.mainImage.setLayoutParams(new FrameLayout.LayoutParams(
							this.message.getDraft().getRecommendIndex(), this.message.getDraft().getRecommendIndex()));
				} else if (2 == mulImageLength) {
					holder.multiImages[0].setLayoutParams(new LinearLayout.LayoutParams(
							this.message.getDraft().getRecommendIndex(), this.message.getDraft().getRecommendIndex()));
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.message.getDraft().getRecommendIndex(),
							this.message.getDraft().getRecommendIndex());
					params.setMargins(margin, 0, 0, 0);
					holder.multiImages[1].setLayoutParams(params);
				} else if (4 == mulImageLength) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.message.getDraft().getRecommendIndex(),
							this.message.getDraft().getRecommendIndex());
					params.setMargins(0, 0, 0, 0);
					holder.multiImages[0].setLayoutParams(params);
					params = new LinearLayout.LayoutParams(this.message.getDraft().getRecommendIndex(), this.message
							.getDraft().getRecommendIndex());
					params.setMargins(margin, 0, 0, 0);
					holder.multiImages[1].setLayoutParams(params);
					params = new LinearLayout.LayoutParams(this.message.getDraft().getRecommendIndex(), this.message
							.getDraft().getRecommendIndex());
					params.setMargins(0, margin, 0, 0);
					holder.multiImages[3].setLayoutParams(params);
					params = new LinearLayout.LayoutParams(this.message.getDraft().getRecommendIndex(), this.message
							.getDraft().getRecommendIndex());
					params.setMargins(margin, margin, 0, 0);
					holder.multiImages[4].setLayoutParams(params);
				} else {
					// Left margins go on columns two and three and top margins on rows two and
					// three. For example, i = 5 is row two, column three, so it gets both; i = 6
					// starts row three and gets only a top margin.
					for (int i = 0; i < mulImageLength && i < 9; i++) {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.message.getDraft().getRecommendIndex(),
								this.message.getDraft().getRecommendIndex());
						if (i == 0) {
							params.setMargins(0, 0, 0, 0);
						} else if (1 == i || 2 == i) {
							params.setMargins(margin, 0, 0, 0);
						} else if (3 == i || 6 == i) {
							params.setMargins(0, margin, 0, 0);
						} else if (4 == i || 5 == i || 7 == i || 8 == i) {
							params.setMargins(margin, margin, 0, 0);
						}
						holder.multiImages[i].setLayoutParams(params);
					}
				}
			}
		}
		// Turns the main containers back on first; later steps hide the ones that do not apply to
		// this message.
		holder.topLayout.setVisibility(View.VISIBLE);
		holder.middleLayout.setVisibility(View.VISIBLE);
		holder.middle2Layout.setVisibility(View.VISIBLE);
		holder.headImage.setVisibility(View.VISIBLE);
		holder.threePoint.setVisibility(View.VISIBLE);
		// When the cache has no info for the sender, the name, badge, avatar and elite mark are
		// left as the previous bind set them.
		UserInfo userSend = GroupInfoCache.getInstance().getGroupInfo(this.context,
				this.message.getDraft().getSendUserId());
		if (userSend != null) {
			setNameText(userSend.getUserId(),holder.topNameView, userSend.getNickname());
			isAdmin=	(String) maps.get(this.message.getDraft().getSendUserId());
			// The owner icon is used for the value "0" and the admin icon for any other mapped
			// value, while 0 clears the right-hand drawable.
			holder.topNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isAdmin==null?0:isAdmin.equals("0")?R.drawable.item_gm_iv_owner:R.drawable.item_gm_iv_admin, 0);
			imageLoader.displayImage(userSend.getAvatarUrl(), holder.headImage, headOptions, chatHelper);
			//判断是否精品帖子
			if (message.getDraft().getEssentialFlag() == 0) {
				holder.eliteImage.setVisibility(View.GONE);
			} else if(message.getDraft().getEssentialFlag() == 1) {
				holder.eliteImage.setVisibility(View.VISIBLE);
			}
		}

		String time = ChatMessageHelper.formatTime(this.message.getDraft().getSendTimeMillis());
		holder.topTimeView.setText(time);
		// Hidden by default and shown again only by the picture branch of the message-type switch.
		holder.topImageLayout.setVisibility(View.GONE);
		if (this.message.getDraft().isHadGood()) {
			holder.zanImage.setBackgroundResource(R.drawable.lobi_zan_img_focus);
		} else {
			holder.zanImage.setBackgroundResource(R.drawable.lobi_zan_img);
		}
		if (this.message.getDraft().isHadBad()) {
			holder.caiImage.setBackgroundResource(R.drawable.lobi_cha_img_focus);
		} else {
			holder.caiImage.setBackgroundResource(R.drawable.lobi_cha_img);
		}

		holder.topText.setVisibility(View.GONE);
		// The post text is shown only when it is non-null, non-empty and not the literal string
		// "null"; otherwise topText stays hidden.
		if (this.message.getDraft().getText() != null && !(this.message.getDraft().getText().length() == 0)
				&& !this.message.getDraft().getText().equals("null")) {
			String content = TextEscaper.unescapeContent(this.message.getDraft().getText());
			// The unescaped text is written back into the draft, so later readers of getText see
			// the unescaped form.
			this.message.getDraft().setText(content);
			// Text that is exactly one newline or exactly one space counts as blank and keeps the
			// view hidden, although its listeners are still set.
			holder.topText.setVisibility(this.message.getDraft().getText().equals("\n")
					|| this.message.getDraft().getText().equals(" ") ? View.GONE : View.VISIBLE);
		
			holder.topText.setText(this.message.getDraft().getText());
			holder.topText.setOnLongClickListener(textLongClickListener);
			holder.topText.setOnClickListener(textClickListener);
		}
		// Clears the emotion icon and all nine grid slots so that a recycled row shows none of the
		// previous message's pictures.
		holder.subEmotion.setVisibility(View.GONE);
		for (int i = 0; i < 9; i++) {
			holder.multiImages[i].setVisibility(View.GONE);
		}
		if (message.getDraft().isMyMessage()) {
			holder.topLayout.setBackgroundResource(R.drawable.chat_window_lobi_nomal_top_right);
		} else {
			holder.topLayout.setBackgroundResource(R.drawable.chat_window_lobi_nomal_top);
		}

		holder.zanLayout.setOnClickListener(zanChaClickListener);
		holder.chaLayout.setOnClickListener(zanChaClickListener);
		holder.replayLayout.setOnClickListener(textClickListener);
		holder.threePoint.setOnClickListener(threePointClickListener);
		String senderId = this.message.getDraft().getSendUserId();
		String myUserId = LoginUtil.getUserId(context);
		boolean showThreePoint;// 删除、拉黑的显示条件
		// True for one's own post when the current user is neither high priority nor in the admin
		// map.
		boolean normalCondition = senderId.equals(myUserId)
				&& !GroupHelper.isHighPriorityWemeId(this.context, myUserId) // 自己的层，且自己不是高优先级
				&& group.getAdminMap().get(myUserId) == null; // 自己的层，且自己不是群主或管理
		// Because && binds tighter than ||, this hides the menu either on the plain own-post case
		// or when the sender is high priority and the viewer is not an admin. Otherwise it is
		// shown: for example, an admin always sees it.
		showThreePoint = (normalCondition
				|| (GroupHelper.isHighPriorityWemeId(context, senderId)) // 其他人的层，但发帖人是高优先级
				&& group.getAdminMap().get(myUserId) == null // 且自己不是群主或管理
		) ? false : true;
		// INVISIBLE rather than GONE keeps the menu's space, so the row layout does not shift
		// between posts.
		holder.threePoint.setVisibility(showThreePoint ? View.VISIBLE : View.INVISIBLE);
		holder.topLayout.setOnClickListener(textClickListener);
		holder.middleLayout.setOnClickListener(textClickListener);
		holder.middle2Layout.setOnClickListener(textClickListener);
		holder.multiImageLayout.setOnClickListener(textClickListener);
		holder.sendFailedSub.setVisibility(View.GONE);
		holder.sendFailedReply1.setVisibility(View.GONE);
		holder.sendFailedReply2.setVisibility(View.GONE);
		Log.d("CHAT_ITEM", "normal adapter "+ PreferenceUtils.getString2(this.context, "MSG_IS_SENDIG"));
		holder.sendingProgress.setVisibility(View.GONE);
			
		// The sending check matches this local id against the stored "MSG_IS_SENDIG" preference
		// string.
		String messageID = String.valueOf(this.message.getDraft().getLocalId());
		// Send state combines two facts. When data is OK, the progress bar shows only while the id
		// is still listed as sending. When data is not OK, a listed id shows progress and an
		// unlisted one shows the failed icon.
		if (this.message.getDraft().isSendDataOk()) {
			holder.sendFailedSub.setVisibility(View.GONE);
			if(isSending(context,messageID)){
				holder.sendingProgress.setVisibility(View.VISIBLE);
			}else{
				holder.sendingProgress.setVisibility(View.GONE);
			}
		}else{
				if(isSending(context,messageID)){
					holder.sendFailedSub.setVisibility(View.GONE);
					holder.sendingProgress.setVisibility(View.VISIBLE);
				} else {
					holder.sendFailedSub.setVisibility(View.VISIBLE);
					holder.sendingProgress.setVisibility(View.GONE);
				}
			}
		
		holder.sendFailedSub.setOnClickListener(resendClickListener);
		if (message.getDraft().isMyMessage()) {
			holder.middleLayout.setBackgroundResource(R.drawable.chat_window_lobi_nomal_middle_right);
		} else {
			holder.middleLayout.setBackgroundResource(R.drawable.chat_window_lobi_nomal_middle);
		}
		// Type 2001 lays out pictures and type 2002 shows a single emotion icon. Any other type
		// keeps only the text and the reset state from above.
		switch (message.getDraft().getMessageType()) {
			case 2001:
				holder.topLayout.setVisibility(View.VISIBLE);
				holder.bottomLayout.setVisibility(View.VISIBLE);
				// The middle bubble turns to a white variant only when the post has at least one
				// picture.
				if (this.message.getDraft().getLocalPictures() != null
						&& this.message.getDraft().getLocalPictures().length > 0) {
					if (message.getDraft().isMyMessage()) {
						holder.middleLayout.setBackgroundResource(R.drawable.chat_window_lobi_nomal_middle_right_white);
					} else {
						holder.middleLayout.setBackgroundResource(R.drawable.chat_window_lobi_nomal_middle_white);
					}
					holder.topImageLayout.setVisibility(View.VISIBLE);
					if (this.message.getDraft().getLocalPictures().length == 1) {
						holder.mainImage.setVisibility(View.VISIBLE);
						holder.multiImageLayout.setVisibility(View.GONE);
						String path = this.message.getDraft().getLocalPictures()[0];
						if (path == null || !path.contains("http")) {
							imageLoader.displayImage("file:///" + path, holder.mainImage, imageOptions,
									imageLoadListener);
						} else {
							String picthumb = TextEscaper.buildPicUrl(path, this.message.getDraft().getRecommendIndex(),
									this.message.getDraft().getRecommendIndex());
							imageLoader.displayImage(picthumb, holder.mainImage, imageOptions, imageLoadListener);
						}
						// The view id is overwritten with the picture index (0 here) before the
						// shared image click listener is attached.
						holder.mainImage.setId(0);
						holder.mainImage.setOnClickListener(imageClickListener);
					} else {
						holder.mainImage.setVisibility(View.GONE);
						holder.multiImageLayout.setVisibility(View.VISIBLE);
						if (this.message.getDraft().getLocalPictures().length == 0) {
							holder.middleLayout.setBackgroundResource(R.drawable.chat_window_lobi_nomal_middle);
						} else {
							if (message.getDraft().isMyMessage()) {
								holder.middleLayout
										.setBackgroundResource(R.drawable.chat_window_lobi_nomal_middle_right_white);
							} else {
								holder.middleLayout.setBackgroundResource(R.drawable.chat_window_lobi_nomal_middle_white);
							}
						}
						// The loop stops at the smaller of the picture count and nine slots, so a
						// tenth picture is never drawn.
						for (int i = 0; i < this.message.getDraft().getLocalPictures().length
								&& i < holder.multiImages.length; i++) {
							ImageView imageView = holder.multiImages[i];
							if (this.message.getDraft().getLocalPictures().length == 4 && (i == 2 || i == 3)) {
								// 四张图时第二行放在第 4、5 格
								imageView = holder.multiImages[i + 1];
							}
							if (message.getDraft().getLocalPictures().length == 1) {
								imageView = holder.mainImage;
							}
							imageView.setVisibility(View.VISIBLE);
							// Each slot's id becomes the picture's index in the local picture
							// array; after the four-picture remap that differs from the slot
							// position.
							imageView.setId(i);
							imageView.setOnClickListener(imageClickListener);
							String path = this.message.getDraft().getLocalPictures()[i];
							if (path == null || !path.contains("http")) {
								imageLoader.displayImage("file:///" + path, imageView, imageOptions,
										imageLoadListener);
							} else {
								String picthumb = TextEscaper.buildPicUrl(path, this.message.getDraft().getRecommendIndex(),
										this.message.getDraft().getRecommendIndex());
								imageLoader.displayImage(picthumb, imageView, imageOptions, imageLoadListener);
							}
						}
					}
				}
				break;
			case 2002:
				holder.topLayout.setVisibility(View.VISIBLE);
				holder.subEmotion.setVisibility(View.VISIBLE);
				holder.bottomLayout.setVisibility(View.GONE);
				// An emotion post drops the bubble background, and the reactions bar is hidden as
				// well.
				holder.topLayout.setBackgroundColor(this.context.getResources().getColor(R.color.transparent));
				// Any exception from parsing the emotion id or looking up its icon is caught and
				// printed; the emotion view is still visible but keeps its old background.
				try{
					int id=Integer.valueOf(this.message.getDraft().getEmotionId());
					holder.subEmotion.setBackgroundResource(ExpressionResources.getInstance().getIconId(id));
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
		// Both reply areas and all their text and emotion views start hidden, and each reply block
		// below turns on only what its reply needs.
		holder.middleLayout.setVisibility(View.GONE);
		holder.middle2Layout.setVisibility(View.GONE);
		holder.replay1Text.setVisibility(View.GONE);
		holder.replay2Text.setVisibility(View.GONE);
		holder.replay1Emotion.setVisibility(View.GONE);
		holder.replay2Emotion.setVisibility(View.GONE);
		holder.replay1EmotionText.setVisibility(View.GONE);
		holder.replay2EmotionText.setVisibility(View.GONE);

		// 第一条回复
		if (message.getSent() != null) {
			// Unlike the post, a reply's failed icon depends only on isSendDataOk, with no check
			// of the sending preference.
			if(this.message.getSent().isSendDataOk()) {
				holder.sendFailedReply1.setVisibility(View.GONE);
			} else {
				holder.sendFailedReply1.setVisibility(View.VISIBLE);
			}
			
			holder.sendFailedReply1.setOnClickListener(resendClickListener);
			holder.middleLayout.setVisibility(View.VISIBLE);
			String createdDate = ChatMessageHelper.formatTime(this.message.getSent().getSendTimeMillis());
			
			holder.replay1TimeView.setText(createdDate);
			// 根据用户Id获取用户信息
			userSend = GroupInfoCache.getInstance().getGroupInfo(this.context,
					message.getSent().getSendUserId());
			if (userSend != null) {
				if (userSend != null) {
					setNameText(userSend.getUserId(),holder.replay1NameView, userSend.getNickname());
					isAdmin=	(String) maps.get(message.getSent().getSendUserId());
					holder.replay1NameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isAdmin==null?0:isAdmin.equals("0")?R.drawable.item_gm_iv_owner:R.drawable.item_gm_iv_admin, 0);
					imageLoader.displayImage(userSend.getAvatarUrl(), holder.replay1HeadImage, headOptions);
				}
				// The floor label for the first shown reply uses index 0 and the post's total
				// reply count.
				setFloorText(holder.replay1PlaceView, 0, this.message.getDraft().getReplyCount());
			}
			// An emotion reply with a non-numeric id is caught and logged, and its emotion view
			// stays hidden.
			if (message.getSent().getMessageType() == 2002) {
				if (message.getSent().getEmotionId() != null && !message.getSent().getEmotionId().equals("null")) {
					try {
						int emotionId = Integer.valueOf(message.getSent().getEmotionId());
						holder.replay1Emotion.setVisibility(View.VISIBLE);
						holder.replay1Emotion.setImageResource(ExpressionResources.getInstance()
								.getIconId(emotionId));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			} else if (message.getSent().getText() != null && message.getSent().getText().length() > 0) {
				holder.replay1Text.setVisibility(View.VISIBLE);
				String topReplay1Content = this.message.getSent().getText();
				// A text reply also shows an emotion when its id is not null, empty, "null" or
				// "-1".
				if (this.message.getSent().getEmotionId() != null
						&& !"null".equals(this.message.getSent().getEmotionId())
						&& !"".equals(this.message.getSent().getEmotionId())
						&& this.message.getSent().getEmotionId().length() > 0
						&& !"-1".equals(this.message.getSent().getEmotionId())) {
					holder.replay1Emotion.setVisibility(View.VISIBLE);
					holder.replay1Emotion.setImageResource(ExpressionResources.getInstance().getIconId(Integer.valueOf(this.message.getSent().getEmotionId())));
				}
				// As with the post text, the unescaped reply text is stored back into the reply
				// object.
				topReplay1Content = TextEscaper.unescapeContent(topReplay1Content);
				this.message.getSent().setText(topReplay1Content);
				holder.replay1Text.setText(message.getSent().getText());
				// Replies written by the post's own author are drawn in green, and all other
				// replies in grey.
				if (this.message.getDraft().getSendUserId().equals(this.message.getSent().getSendUserId())) {
					holder.replay1Text.setTextColor(this.context.getResources().getColor(R.color.message_text_green));
				} else {
					holder.replay1Text.setTextColor(this.context.getResources().getColor(R.color.message_text_gray));
				}
				holder.replay1Text.setOnLongClickListener(textLongClickListener);
				holder.replay1Text.setOnClickListener(textClickListener);
			}
		}
		// 第二条回复
		if (message.getReceived() != null) {
			if(this.message.getReceived().isSendDataOk()) {
				holder.sendFailedReply2.setVisibility(View.GONE);
			} else {
				holder.sendFailedReply2.setVisibility(View.VISIBLE);
			}
			
			holder.sendFailedReply2.setOnClickListener(resendClickListener);
			String createdDate = ChatMessageHelper.formatTime(this.message.getReceived().getSendTimeMillis());
			holder.replay2TimeView.setText(createdDate);
			holder.middle2Layout.setVisibility(View.VISIBLE);
			userSend = GroupInfoCache.getInstance().getGroupInfo(this.context,
					message.getReceived().getSendUserId());
			if (userSend != null) {
				if (userSend != null) {
					setNameText(userSend.getUserId(),holder.replay2NameView, userSend.getNickname());
					isAdmin =	(String) maps.get(message.getReceived().getSendUserId());
					holder.replay2NameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isAdmin==null?0:isAdmin.equals("0")?R.drawable.item_gm_iv_owner:R.drawable.item_gm_iv_admin, 0);
					imageLoader.displayImage(userSend.getAvatarUrl(), holder.replay2HeadImage, headOptions);
					// Unlike the first reply, the floor label here is set only when the sender
					// info was found.
					setFloorText(holder.replay2PlaceView, 1, this.message.getDraft().getReplyCount());
				}
			}
			if (message.getReceived().getMessageType() == 2002) {
				if (message.getReceived().getEmotionId() != null
						&& !message.getReceived().getEmotionId().equals("null")) {
					try {
						int emotionId = Integer.valueOf(message.getReceived().getEmotionId());
						holder.replay2Emotion.setVisibility(View.VISIBLE);
						holder.replay2Emotion.setImageResource(ExpressionResources.getInstance().getIconId(emotionId));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			} else if (message.getReceived().getText() != null
					&& message.getReceived().getText().length() > 0) {
				holder.replay2Text.setVisibility(View.VISIBLE);
				String topReplay2Content = this.message.getReceived().getText();
				topReplay2Content = TextEscaper.unescapeContent(topReplay2Content);

				this.message.getReceived().setText(topReplay2Content);
				holder.replay2Text.setText(message.getReceived().getText());
				if (this.message.getDraft().getSendUserId().equals(this.message.getReceived().getSendUserId())) {
					holder.replay2Text.setTextColor(this.context.getResources().getColor(R.color.message_text_green));
				} else {
					holder.replay2Text.setTextColor(this.context.getResources().getColor(R.color.message_text_gray));
				}
				if (this.message.getReceived().getEmotionId() != null
						&& !"null".equals(this.message.getReceived().getEmotionId())
						&& !"".equals(this.message.getReceived().getEmotionId())
						&& this.message.getReceived().getEmotionId().length() > 0
						&& !"-1".equals(this.message.getReceived().getEmotionId())) {
					holder.replay2Emotion.setVisibility(View.VISIBLE);
					holder.replay2Emotion.setImageResource( ExpressionResources.getInstance().getIconId(Integer.valueOf(this.message.getReceived().getEmotionId())));
				}

				holder.replay2Text.setOnLongClickListener(textLongClickListener);
				holder.replay2Text.setOnClickListener(textClickListener);
			}
		}

		// get message zan and cha and comment
		if (this.message.getDraft().getReplyCount() > 0) {
			holder.replayText.setText(String.valueOf(this.message.getDraft().getReplyCount()));
		} else {
			holder.replayText.setText("回复");
		}
		holder.replayText.setTextColor(this.context.getResources().getColor(R.color.color_text_item_bg));
		if (this.message.getDraft().getGoodCount() > 0) {
			holder.zanText.setText(String.valueOf(this.message.getDraft().getGoodCount()));
		} else {
			holder.zanText.setText("赞");
		}
		holder.zanText.setTextColor(this.context.getResources().getColor(R.color.color_text_item_bg));
		if (this.message.getDraft().getBadCount() > 0) {
			holder.chaText.setText(String.valueOf(this.message.getDraft().getBadCount()));
		} else {
			holder.chaText.setText("踩");
		}

		holder.chaText.setTextColor(this.context.getResources().getColor(R.color.color_text_item_bg));
		holder.headImage.setOnClickListener(headClickListener);
		// The head long press is attached only for items built with the four-argument constructor,
		// and only while the reply-post activity is on top. The listener is never removed here, so
		// a reused row keeps it.
		if (longPressEnabled
				&& DeviceUtils.getTopActivityName(this.context).equals(
						c_fragment_activity_replay_post.class.getName())) {
			holder.headImage.setOnLongClickListener(headLongClickListener);
		}
	}

	/**
	 * Field initializers run before either constructor body, so each listener gets this item
	 * itself rather than any field values, and it reads the bound state when clicked.
	 */
	private View.OnClickListener threePointClickListener = new ThreePointClickListener(this);

	private View.OnClickListener zanChaClickListener = new ZanChaClickListener(this);

	private View.OnClickListener headClickListener = new HeadClickListener(this);

	private View.OnLongClickListener headLongClickListener = new HeadLongClickListener(this);

	private View.OnClickListener resendClickListener = new ResendClickListener(this);
	
	/**
	 * Safe to call when no dialog is open; after it runs, inputDialog is null.
	 */
	final void dismissInputDialog() {
		if (inputDialog != null) {
			inputDialog.dismiss();
			inputDialog = null;
		}
	}

	private View.OnClickListener textClickListener = new TextClickListener(this);

	private View.OnClickListener imageClickListener = new ImageClickListener(this);

	private View.OnLongClickListener textLongClickListener = new TextLongClickListener(this);

	/**
	 * 踩当前帖子，回复内容不为空时一并发出回复
	 */
	void markCai(String replyText) {
		// The local state and the row are updated before the server call, so the count rises at
		// once whatever the request's outcome.
		message.getDraft().setHadBad(true);
		message.getDraft().setBadCount(message.getDraft().getBadCount() + 1);
		holder.caiImage.setBackgroundResource(R.drawable.lobi_cha_img_focus);
		holder.chaText.setText(String.valueOf(message.getDraft().getBadCount()));
		// Reports the status with the value 0 for the post's server serial number;
		// CaiStatusCallback receives the outcome.
		ServerRequests.postMessageStatus(context, message.getDraft().getServerSn(), 0, new CaiStatusCallback(this),
				message);
		// A null or empty reply text sends only the cai, while a non-empty one is also quick-sent
		// as a reply on the post's local id and group.
		if (replyText != null && replyText.length() > 0) {
			c_fragment_activity_input.quickSend(context, replyText, c_fragment_activity_replay_post.class.getName(),
					String.valueOf(message.getDraft().getLocalId()),
					String.valueOf(message.getDraft().getReceiveGroupId()));
		}
	}

	/**
	 * Uses the same substring check against the sending preference as bindMessage does.
	 */
	boolean isCurrentMessageSending() {
		return isSending(context, "" + message.getDraft().getLocalId());
	}

	void showSendingToast() {
		UiHelper.showToast(context, context.getResources().getString(R.string.msg_is_sending));
	}

	/**
	 * Any earlier delete dialog is dismissed first, so at most one stays open per item.
	 */
	void showDeleteDialog() {
		if (deleteDialog != null) {
			deleteDialog.dismiss();
			deleteDialog = null;
		}
		deleteDialog = new MessageDeleteDialog(context, message.getDraft().getLocalId());
		deleteDialog.show();
	}

	/**
	 * The dialog gets the draft object itself, not its id.
	 */
	void showResendDialog() {
		if (messageTask != null) {
			messageTask.dismiss();
			messageTask = null;
		}
		messageTask = new ResendMessageDialog(context, message.getDraft());
		messageTask.show();
	}

	/**
	 * 在回复页直接踩，否则弹出踩的输入框
	 */
	void showCaiDialog() {
		// On the reply-post screen the cai is applied directly with no reply text; elsewhere a
		// dialog asks for optional text first.
		String topActivity = DeviceUtils.getTopActivityName(context);
		if (topActivity != null && topActivity.equals(c_fragment_activity_replay_post.class.getName())) {
			markCai(null);
		} else {
			dismissInputDialog();
			// Any earlier cai dialog is closed before this one is built; the OK listener receives
			// the EditText so that it can read the typed reply.
			inputDialog = new Dialog(context, R.style.MyDialogStyle_alpha);
			inputDialog.setContentView(R.layout.c_chat_window_layout_cai);
			EditText editText = (EditText) inputDialog.findViewById(R.id.edittext);
			inputDialog.findViewById(R.id.btn_ok).setOnClickListener(new CaiConfirmClickListener(this, editText));
			inputDialog.show();
		}
	}

	/**
	 * Checks the post author first, then the first reply, then the second, and updates only the
	 * first slot whose sender matches. If the post author also wrote a reply, only the top name
	 * and avatar change.
	 */
	public final void refreshUser(String wemeId) {
		UserInfo userInfo = GroupInfoCache.getInstance().getGroupInfo(this.context, wemeId);
		if (userInfo != null) {
			if (this.message.getDraft().getSendUserId().equals(wemeId)) {
				setNameText(userInfo.getUserId(),holder.topNameView, userInfo.getNickname());
				imageLoader.displayImage(userInfo.getAvatarUrl(), holder.headImage, headOptions, chatHelper);
			} else if (this.message.getSent() != null && this.message.getSent().getSendUserId().equals(wemeId)) {
				setNameText(userInfo.getUserId(),holder.replay1NameView, userInfo.getNickname());
				imageLoader.displayImage(userInfo.getAvatarUrl(), holder.replay1HeadImage, headOptions, chatHelper);
			} else if (this.message.getReceived() != null
					&& this.message.getReceived().getSendUserId().equals(wemeId)) {
				setNameText(userInfo.getUserId(),holder.replay2NameView, userInfo.getNickname());
				imageLoader.displayImage(userInfo.getAvatarUrl(), holder.replay2HeadImage, headOptions, chatHelper);
			}
		}
	}
	/**
	 * Delegates to refreshUser, which does nothing when the cache has no info for the id.
	 */
	@Override
	public final void update(String wemeId) {
		refreshUser(wemeId);
	}

	/**
	 * 设置名字的显示 - 高优先级加 绿色
	 */
	private void setNameText(String userId, TextView textView, String name) {
		// A high-priority user's name is HTML-encoded before being wrapped in colour markup, so
		// characters such as < in a nickname show literally.
		if (GroupHelper.isHighPriorityWemeId(context, userId)) {
			textView.setText(Html.fromHtml("<font color='#35b567'>" + (name == null ? null : TextUtils.htmlEncode(name)) + "<font>"));
		} else {
			textView.setText(name);
		}
	}
	

	/**
	 * Picks the floor label from the reply's index among the two shown (0 or 1) and the post's
	 * total reply count. For example, a count of 3 gives "板凳" and "地板", and a count of 7 gives
	 * "6楼" and "7楼". Counts of 2 or fewer give "沙发" and "板凳".
	 */
	private static void setFloorText(TextView textview, int replayNumber, int replyCount) {
		if (replyCount <= 2) {
			if (replayNumber == 0) {
				textview.setText("沙发");
			} else {
				textview.setText("板凳");
			}
		} else if (replyCount == 3) {
			if (replayNumber == 0) {
				textview.setText("板凳");
			} else {
				textview.setText("地板");
			}
		} else if (replyCount == 4) {
			if (replayNumber == 0) {
				textview.setText("地板");
			} else {
				textview.setText("4楼");
			}
		} else {
			if (replayNumber == 0) {
				textview.setText((replyCount - 1) + "楼");
			} else {
				textview.setText(replyCount + "楼");
			}
		}
	}
	
	/**
	 * The context must be an Activity; the cast throws a ClassCastException otherwise.
	 */
	public final void openMessageDetail(int messageId) {
		String topicTag = queryMessageMd5(messageId);
		IntentLauncher.openReplyPostWithInput(topicTag, (Activity) context, messageId, false);
	}

	/**
	 * 查询指定消息的 message_md5
	 */
	public final String queryMessageMd5(int messageId) {
		// messageId is an int, so the query text is only digits after the equals sign.
		String sql = "select message_md5 from message where id = " + messageId;
		String fromDbSource = DbManager.queryString(this.context, sql);
		Log.d("read_message_md5_from_db", "main_message--------message_md5 = " + fromDbSource);
		return fromDbSource;
	}
	
	/**
	 * Returns true when the stored preference string contains the id anywhere within it, as a
	 * plain substring match.
	 */
	private static boolean isSending(Context context,String messageID){
		return PreferenceUtils.getString2(context, "MSG_IS_SENDIG").contains(messageID);
	}

}
