/*
 * Feeds a ListView of group chat messages. getView inflates a left or right row layout depending
 * on the sender, caches its views in a ChatItemViewHolder, then rebinds every part from the
 * MessageBean at that position. Each click target gets a small listener object that keeps this
 * adapter and the row position, and later reads messages and context through package-private
 * fields. In the cai flow, showActionMenu opens a dialog whose button goes to ReplySubmitListener,
 * which closes the dialog through dismissDialog and updates the counts either at once or after
 * ReplySubmitCallback. When a sender's info is not cached, it is requested through GroupHelper,
 * and AdapterRefreshCallback redraws the list when the info arrives.
 */
package com.oblalio.group.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.oblalio.group.activity.chat.FadeInImageListener;
import com.oblalio.group.activity.chat.cache.ChatMessageHelper;
import com.oblalio.group.activity.chat.cache.GroupInfoCache;
import com.oblalio.group.at.view.CallOtherTextView;
import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.comm.ExpressionResources;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.log.TextEscaper;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.MessageSyncHelper;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;

import java.util.List;
import java.util.Map;

public final class ChatMessageAdapter extends BaseAdapter {

	/**
	 * Used for inflation, resources and system services; listeners read it directly, and
	 * showConfirmDialog casts it to Activity.
	 */
	Context context;
	/**
	 * The one dialog opened by showActionMenu, or null; dismissDialog closes it and clears the
	 * field.
	 */
	Dialog dialog;
	private ImageLoader imageLoader;
	/**
	 * The three loader option sets are built once in the constructor and reused for every row.
	 */
	private DisplayImageOptions headOptions;
	private DisplayImageOptions imageOptions;
	private DisplayImageOptions groupInfoOptions;

	/**
	 * Stored as given, not copied; listeners index it by the position captured at bind time, so
	 * the index is resolved against whatever the list holds at click time.
	 */
	List<MessageBean> messages;
	/**
	 * Supplies the admin map read in getView: a sender id mapped to "0" gets the owner badge, and
	 * any other value gets the admin badge.
	 */
	GroupDetail callback;

	/**
	 * One shared listener, passed to every avatar and picture load.
	 */
	private FadeInImageListener imageListener = new FadeInImageListener();

	// 弹出踩的输入对话框
	void showActionMenu(ChatItemViewHolder holder, int position) {
		// Closing any earlier dialog first keeps the dialog field pointing at the only open one.
		dismissDialog();
		this.dialog = new Dialog(this.context, R.style.MyDialogStyle_alpha);
		this.dialog.setContentView(R.layout.c_chat_window_layout_cai);
		EditText inputText = (EditText) this.dialog.findViewById(R.id.edittext);
		// The OK button gets the row position, that row's holder and the input box;
		// ReplySubmitListener does the rest.
		this.dialog.findViewById(R.id.btn_ok).setOnClickListener(new ReplySubmitListener(this, position, holder, inputText));
		this.dialog.show();
	}

	/**
	 * Takes a raw List and stores it as is; getView casts each element to MessageBean.
	 */
	public ChatMessageAdapter(final Context context, final List messages, GroupDetail callback) {
		// Avatars show the default head while loading, on an empty URL or on failure, with corners
		// rounded by 5.
		this.headOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.comm_default_head).showImageForEmptyUri(R.drawable.comm_default_head).showImageOnFail(R.drawable.comm_default_head).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheOnDisk(true).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(5)).build();
		// Message pictures use a color resource as placeholder and are not rounded.
		this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.color_8d8d8d).showImageForEmptyUri(R.color.color_8d8d8d).showImageOnFail(R.color.color_8d8d8d).cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();
		// Recommended-group covers use the same placeholder, rounded by 15.
		this.groupInfoOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.color_8d8d8d).showImageForEmptyUri(R.color.color_8d8d8d).showImageOnFail(R.color.color_8d8d8d).cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(15)).build();
		this.context = context;
		this.messages = messages;
		this.callback = callback;
		// The process-wide loader must already be configured before any row is drawn.
		this.imageLoader = ImageLoader.getInstance();
	}

	public final int getCount() {
		// A null list shows as empty.
		return this.messages != null ? this.messages.size() : 0;
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final int getItemViewType(final int position) {
		// Type 0 is the user's own message and type 1 is anyone else's; getView uses this to
		// choose the right- or left-aligned layout.
		return ((MessageBean) this.messages.get(position)).isMyMessage() ? 0 : 1;
	}

	public final int getViewTypeCount() {
		// Matches the two values getItemViewType returns, so ListView only offers a convertView
		// from a row of the same side, and the cast of its tag holds.
		return 2;
	}

	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		ChatItemViewHolder holder;
		View view;
		// A fresh row: inflate the layout for its side and look up every view once.
		if (convertView == null) {
			holder = new ChatItemViewHolder();
			if (this.getItemViewType(position) == 0) {
				view = LayoutInflater.from(this.context).inflate(R.layout.c_chat_window_lobi_nomal_item_right, parent, false);
			} else {
				view = LayoutInflater.from(this.context).inflate(R.layout.c_chat_window_lobi_nomal_item_left, parent, false);
			}
			holder.emotionImage = (ImageView) view.findViewById(R.id.sub_emotion);
			holder.textPicLayout = (LinearLayout) view.findViewById(R.id.lobi_nomal_text_pic);
			holder.topLayout = (LinearLayout) view.findViewById(R.id.lobi_nomal_top_layout);
			holder.middleLayout = (LinearLayout) view.findViewById(R.id.lobi_nomal_middle_layout);
			holder.middle2Layout = (LinearLayout) view.findViewById(R.id.lobi_nomal_middle2_layout);
			// The middle sections are hidden once at inflation, and this adapter never shows them.
			holder.middleLayout.setVisibility(View.GONE);
			holder.middle2Layout.setVisibility(View.GONE);
			holder.bottomLayout = (LinearLayout) view.findViewById(R.id.lobi_nomal_botton_layout);
			holder.nameText = (TextView) view.findViewById(R.id.nomal_top_name);
			holder.timeText = (TextView) view.findViewById(R.id.nomal_top_time);
			holder.contentText = (CallOtherTextView) view.findViewById(R.id.nomal_top_text);
			holder.zanLayout = (LinearLayout) view.findViewById(R.id.zan_layout);
			holder.caiLayout = (LinearLayout) view.findViewById(R.id.cha_layout);
			holder.replyLayout = (LinearLayout) view.findViewById(R.id.replay_layout);
			holder.zanText = (TextView) view.findViewById(R.id.zan_text);
			holder.caiText = (TextView) view.findViewById(R.id.cha_text);
			holder.replyText = (TextView) view.findViewById(R.id.replay_text);
			holder.topImageLayout = view.findViewById(R.id.nomal_top_image_layout);
			holder.headImage = (ImageView) view.findViewById(R.id.chat_head_img);
			// Picture views are searched inside topLayout rather than the whole row.
			holder.mainImage = (ImageView) holder.topLayout.findViewById(R.id.main_iamge);
			holder.multiImageLayout = (LinearLayout) holder.topLayout.findViewById(R.id.mul_main_image_layout);
			holder.imageViews[0] = (ImageView) holder.topLayout.findViewById(R.id.mul_1);
			holder.imageViews[1] = (ImageView) holder.topLayout.findViewById(R.id.mul_2);
			holder.imageViews[2] = (ImageView) holder.topLayout.findViewById(R.id.mul_3);
			holder.imageViews[3] = (ImageView) holder.topLayout.findViewById(R.id.mul_4);
			holder.imageViews[4] = (ImageView) holder.topLayout.findViewById(R.id.mul_5);
			holder.imageViews[5] = (ImageView) holder.topLayout.findViewById(R.id.mul_6);
			holder.imageViews[6] = (ImageView) holder.topLayout.findViewById(R.id.mul_7);
			holder.imageViews[7] = (ImageView) holder.topLayout.findViewById(R.id.mul_8);
			holder.imageViews[8] = (ImageView) holder.topLayout.findViewById(R.id.mul_9);
			holder.imageRowLayouts[0] = (LinearLayout) holder.topLayout.findViewById(R.id.linearlayout_image_1);
			holder.imageRowLayouts[1] = (LinearLayout) holder.topLayout.findViewById(R.id.linearlayout_image_2);
			holder.imageRowLayouts[2] = (LinearLayout) holder.topLayout.findViewById(R.id.linearlayout_image_3);
			holder.morePoint = (ImageView) view.findViewById(R.id.three_point);
			holder.zanImage = (ImageView) view.findViewById(R.id.zan_imageview);
			holder.caiImage = (ImageView) view.findViewById(R.id.cai_imageview);
			holder.sendFailedSub = (ImageView) view.findViewById(R.id.send_failed_iamge_sub);
			holder.sendFailedReply1 = (ImageView) view.findViewById(R.id.send_failed_iamge_reply1);
			holder.sendFailedReply2 = (ImageView) view.findViewById(R.id.send_failed_iamge_reply2);
			holder.groupInfoItem = view.findViewById(R.id.main_group_info_item);
			holder.recommGroupImage = (ImageView) view.findViewById(R.id.recomm_group_info_image);
			holder.recommGroupName = (TextView) view.findViewById(R.id.recomm_textview_group_name);
			holder.sendingProgress = (ProgressBar) view.findViewById(R.id.msg_sending_progress);
			holder.groupTieEliteImage = (ImageView) view.findViewById(R.id.group_tie_elite_img);
			holder.contentText.enableClickTracking();
			view.setTag(holder);
		} else {
			// Recycled row: its holder comes from the tag, and each part below is reset or rebound
			// so the previous message does not show through.
			holder = ((ChatItemViewHolder) (view = convertView).getTag());
		}
		ImageView[] tempImageViews = null;
		// The bubble background's side comes from isMyMessage, with the pale-yellow variant when
		// readFlag is 1; for example, another user's message with readFlag 1 gets the left
		// pale-yellow top and bottom.
		if (((MessageBean) this.messages.get(position)).isMyMessage()) {
			if (((MessageBean) this.messages.get(position)).getReadFlag() == 1) {
				holder.topLayout.setBackgroundResource(R.drawable.chat_window_lobi_nomal_top_right_paleyellow);
				holder.bottomLayout.setBackgroundResource(R.drawable.chat_window_lobi_nomal_botton_right_paleyellow);
			} else {
				holder.topLayout.setBackgroundResource(R.drawable.chat_window_lobi_nomal_top_right);
				holder.bottomLayout.setBackgroundResource(R.drawable.chat_window_lobi_nomal_botton_right);
			}
		} else if (((MessageBean) this.messages.get(position)).getReadFlag() == 1) {
			holder.topLayout.setBackgroundResource(R.drawable.chat_window_lobi_nomal_top_left_paleyellow);
			holder.bottomLayout.setBackgroundResource(R.drawable.chat_window_lobi_nomal_botton_left_paleyellow);
		} else {
			holder.topLayout.setBackgroundResource(R.drawable.chat_window_lobi_nomal_top);
			holder.bottomLayout.setBackgroundResource(R.drawable.chat_window_lobi_nomal_botton);
		}
		// The message is fetched once here and used for the rest of the bind.
		final MessageBean message = (MessageBean) this.messages.get(position);
		holder.sendingProgress.setVisibility(View.GONE);
		// Sizes the picture slots before they are filled: each slot is getRecommendIndex pixels
		// square, with a 3dp gap (charWidth) on the left for later columns and on top for later
		// rows.
		if (message.getLocalPictures() != null) {
			final int len = message.getLocalPictures().length;
			if (len > 0) {
				int charWidth = DeviceUtils.dip2px(this.context, 3.0F);
				int i;
				if (1 == len) {
					// A single picture goes in mainImage, which sits in a FrameLayout, so it needs
					// FrameLayout params.
					holder.mainImage.setLayoutParams(new FrameLayout.LayoutParams(message.getRecommendIndex(), message.getRecommendIndex()));
				} else if (2 == len) {
					// Two pictures sit side by side in slots 0 and 1.
					holder.imageViews[0].setLayoutParams(new LinearLayout.LayoutParams(message.getRecommendIndex(), message.getRecommendIndex()));
					tempImageViews = holder.imageViews;
					LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(message.getRecommendIndex(), message.getRecommendIndex());
					vlp.setMargins(charWidth, 0, 0, 0);
					tempImageViews[1].setLayoutParams(vlp);
				} else if (4 == len) {
					// Four pictures form a 2x2 grid in slots 0, 1, 3 and 4, skipping slots 2 and
					// 5; the binding loop below maps them the same way.
					tempImageViews = holder.imageViews;
					LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(message.getRecommendIndex(), message.getRecommendIndex());
					vlp.setMargins(0, 0, 0, 0);
					tempImageViews[0].setLayoutParams(vlp);
					tempImageViews = holder.imageViews;
					vlp = new LinearLayout.LayoutParams(message.getRecommendIndex(), message.getRecommendIndex());
					vlp.setMargins(charWidth, 0, 0, 0);
					tempImageViews[1].setLayoutParams(vlp);
					tempImageViews = holder.imageViews;
					vlp = new LinearLayout.LayoutParams(message.getRecommendIndex(), message.getRecommendIndex());
					vlp.setMargins(0, charWidth, 0, 0);
					tempImageViews[3].setLayoutParams(vlp);
					tempImageViews = holder.imageViews;
					vlp = new LinearLayout.LayoutParams(message.getRecommendIndex(), message.getRecommendIndex());
					vlp.setMargins(charWidth, charWidth, 0, 0);
					tempImageViews[4].setLayoutParams(vlp);
				} else {
					// Three, or five to nine, pictures fill the slots in order, capped at 9; for
					// example, 5 pictures give slot 0 no margin, slots 1 and 2 a left gap, slot 3
					// a top gap and slot 4 both.
					for (i = 0; i < len && i < 9; i++) {
						tempImageViews = holder.imageViews;
						LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(message.getRecommendIndex(), message.getRecommendIndex());
						if (i == 0) {
							vlp.setMargins(0, 0, 0, 0);
						} else if (1 == i || 2 == i) {
							vlp.setMargins(charWidth, 0, 0, 0);
						} else if ((3 == i) || (6 == i)) {
							vlp.setMargins(0, charWidth, 0, 0);
						} else if ((4 == i) || (5 == i) || (7 == i) || (8 == i)) {
							vlp.setMargins(charWidth, charWidth, 0, 0);
						}
						tempImageViews[i].setLayoutParams(vlp);
					}
				}
			}
		}
		// Sender info comes from GroupInfoCache; the admin map decides the badge beside the name.
		Map<String, String> adminMap = this.callback.getAdminMap();
		UserInfo userInfo = GroupInfoCache.getInstance().getGroupInfo(this.context, message.getSendUserId());
		if (userInfo != null) {
			String useridText = userInfo.getUserId();
			TextView nameTextView = holder.nameText;
			String viewNickName = userInfo.getNickname();
			if (GroupHelper.isHighPriorityWemeId(this.context, useridText)) {
				//特殊账号昵称高亮显示
				nameTextView.setText(Html.fromHtml("<font color='#35b567'>" + TextUtils.htmlEncode(String.valueOf(viewNickName)) + "<font>"));
			} else {
				nameTextView.setText(viewNickName);
			}
			String role = adminMap.get(message.getSendUserId());
			// The badge drawable sits right of the name: none when the sender is absent from the
			// map, the owner icon for "0", and the admin icon otherwise.
			holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, role == null ? 0 : (role.equals("0") ? R.drawable.item_gm_iv_owner : R.drawable.item_gm_iv_admin), 0);
			// The avatar loads through the shared fade-in listener; the elite image stays hidden
			// for known senders.
			this.imageLoader.displayImage(userInfo.getAvatarUrl(), holder.headImage, this.headOptions, this.imageListener);
			holder.groupTieEliteImage.setVisibility(View.GONE);
		} else {
			// Unknown sender: a blank name and the default head for now, plus a request whose
			// success calls notifyDataSetChanged so this row is bound again.
			holder.nameText.setText("");
			holder.headImage.setImageResource(R.drawable.comm_default_head);
			GroupHelper.requestOtherUserInfo(this.context, message.getSendUserId(), new AdapterRefreshCallback(this));
		}
		String timeText = ChatMessageHelper.formatTime(message.getSendTimeMillis());
		holder.timeText.setText(timeText);
		// The picture area starts hidden; only the type 2001 case with pictures shows it again.
		holder.topImageLayout.setVisibility(View.GONE);
		if (message.isHadGood()) {
			holder.zanImage.setBackgroundResource(R.drawable.lobi_zan_img_focus);
		} else {
			holder.zanImage.setBackgroundResource(R.drawable.lobi_zan_img);
		}

		if (message.isHadBad()) {
			holder.caiImage.setBackgroundResource(R.drawable.lobi_cha_img_focus);
		} else {
			holder.caiImage.setBackgroundResource(R.drawable.lobi_cha_img);
		}
		holder.contentText.setVisibility(View.GONE);
		// Content shows only for non-empty text that is not the literal "null"; the unescaped text
		// is written back into the message before it is displayed.
		if (message.getText() != null && message.getText().length() > 0 && !message.getText().equals("null")) {
			message.setText(TextEscaper.unescapeContent(message.getText()));
			// Text that is only a newline or a single space keeps the view hidden.
			holder.contentText.setVisibility((message.getText().equals("\n") || message.getText().equals(" ")) ? View.GONE : View.VISIBLE);
			holder.contentText.setText(message.getText());
			// A long press copies the text, and a click opens the item, both for this position.
			holder.contentText.setOnLongClickListener(new CopyTextLongClickListener(this, position));
			holder.contentText.setOnClickListener(new OpenItemClickListener(this, position));
		}
		// Clears every optional part before the type switch turns on the ones this message needs.
		holder.emotionImage.setVisibility(View.GONE);
		holder.textPicLayout.setVisibility(View.GONE);
		for (int i = 0; i < 9; i++) {
			holder.imageViews[i].setVisibility(View.GONE);
		}

		// The same listener class serves both counters, told apart by the third argument, 0 or 1.
		holder.zanLayout.setOnClickListener(new ActionClickListener(this, position, 0, holder));
		holder.caiLayout.setOnClickListener(new ActionClickListener(this, position, 1, holder));
		holder.replyLayout.setOnClickListener(new OpenItemClickListener(this, position));
		holder.morePoint.setOnClickListener(new ItemDetailClickListener(this, position));
		String onwerSourceId = message.getSendUserId();
		String loginUserId = LoginUtil.getUserId(this.context);
		// morePoint is hidden when the viewer is not in the admin map and either wrote the message
		// without being a high-priority id, or the sender is a high-priority id; for example, a
		// plain member sees no button on their own post, while an admin sees it on every row.
		boolean below = ((onwerSourceId.equals(loginUserId) && !GroupHelper.isHighPriorityWemeId(this.context, loginUserId) && (callback.getAdminMap().get(loginUserId) == null)) || (GroupHelper
				.isHighPriorityWemeId(this.context, onwerSourceId) && (callback.getAdminMap().get(loginUserId) == null)));
		// INVISIBLE rather than GONE, so the layout keeps the button's space.
		holder.morePoint.setVisibility(below ? View.INVISIBLE : View.VISIBLE);
		// Taps on the bubble or on the picture grid also open the item.
		holder.topLayout.setOnClickListener(new OpenItemClickListener(this, position));
		holder.multiImageLayout.setOnClickListener(new OpenItemClickListener(this, position));
		holder.sendFailedSub.setVisibility(View.GONE);
		holder.sendFailedReply1.setVisibility(View.GONE);
		holder.sendFailedReply2.setVisibility(View.GONE);
		holder.groupInfoItem.setVisibility(View.GONE);
		// Cleared so a recycled row does not keep a click action from an earlier bind.
		holder.textPicLayout.setOnClickListener(null);
		// A type other than these three skips the switch, so only the settings made before and
		// after it apply.
		switch (message.getMessageType()) {
			case 2001: {
				//文本
				holder.textPicLayout.setVisibility(View.VISIBLE);
				holder.bottomLayout.setVisibility(View.VISIBLE);
				// With pictures, a single one goes to mainImage and several go to the grid.
				if (message.getLocalPictures() != null && message.getLocalPictures().length > 0) {
					holder.topImageLayout.setVisibility(View.VISIBLE);
					if (message.getLocalPictures().length == 1) {
						holder.mainImage.setVisibility(View.VISIBLE);
						holder.multiImageLayout.setVisibility(View.GONE);
						String url = message.getLocalPictures()[0];
						if (url != null && url.contains("http")) {
							this.imageLoader.displayImage(url, holder.mainImage, this.imageOptions, this.imageListener);
						} else {
							this.imageLoader.displayImage("file:///" + url, holder.mainImage, this.imageOptions, this.imageListener);
						}
						// The view id is overwritten with the picture index: 0 here, and i in the
						// loop below.
						holder.mainImage.setId(0);
						holder.mainImage.setOnClickListener(new ViewPicturesClickListener(this, position));
					} else {
						holder.mainImage.setVisibility(View.GONE);
						holder.multiImageLayout.setVisibility(View.VISIBLE);
						for (int i = 0; i < message.getLocalPictures().length && i < holder.imageViews.length; i++) {
							ImageView iv = holder.imageViews[i];
							// With four pictures, indexes 2 and 3 move to slots 3 and 4 to match
							// the 2x2 sizing above; for example, picture 2 loads into slot 3 but
							// still gets id 2.
							if (message.getLocalPictures().length == 4 && ((i == 2) || (i == 3))) {
								iv = holder.imageViews[i + 1];
							}
							iv.setVisibility(View.VISIBLE);
							iv.setId(i);
							iv.setOnClickListener(new ViewPicturesClickListener(this, position));
							String url = message.getLocalPictures()[i];
							if (url != null && url.contains("http")) {
								this.imageLoader.displayImage(url, iv, this.imageOptions, this.imageListener);
							} else {
								this.imageLoader.displayImage("file:///" + url, iv, this.imageOptions, this.imageListener);
							}
						}
					}
				}
			}
			break;
			// Shows a single expression icon in place of the bubble, with no counter bar and a
			// transparent top background.
			case 2002: {
				holder.textPicLayout.setVisibility(View.VISIBLE);
				holder.emotionImage.setVisibility(View.VISIBLE);
				holder.bottomLayout.setVisibility(View.GONE);
				holder.topLayout.setBackgroundColor(this.context.getResources().getColor(R.color.transparent));
				holder.textPicLayout.setOnClickListener(null);
				// The id arrives as a string; a null or non-numeric value throws inside the try,
				// and the previous background stays in place.
				try {
					int eid = Integer.valueOf(message.getEmotionId());
					holder.emotionImage.setBackgroundResource(ExpressionResources.getInstance().getIconId(eid));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
			// Shows the recommended group's cover and name, plus the recommendation title in the
			// content view when there is one.
			case 2003: {
				//推荐
				holder.textPicLayout.setVisibility(View.VISIBLE);
				holder.bottomLayout.setVisibility(View.VISIBLE);
				holder.groupInfoItem.setVisibility(View.VISIBLE);
				this.imageLoader.displayImage(message.getRecommGroupPicUrl(), holder.recommGroupImage, this.groupInfoOptions);
				holder.recommGroupName.setText(message.getRecommGroupTitle());
				if (message.getRecommTitle() != null) {
					holder.contentText.setVisibility(View.VISIBLE);
					holder.contentText.setText(message.getRecommTitle());
				}
			}
			break;
		}
		//设置回复数量
		if (message.getReplyCount() > 0) {
			// A count of zero or below falls back to the label text; all three counters share one
			// text color.
			holder.replyText.setText(String.valueOf(message.getReplyCount()));
		} else {
			holder.replyText.setText("回复");
		}
		holder.replyText.setTextColor(this.context.getResources().getColor(R.color.color_text_item_bg));
		//设置赞
		if (message.getGoodCount() > 0) {
			holder.zanText.setText(String.valueOf(message.getGoodCount()));
		} else {
			holder.zanText.setText("赞");
		}
		holder.zanText.setTextColor(this.context.getResources().getColor(R.color.color_text_item_bg));
		//设置踩
		if (message.getBadCount() > 0) {
			holder.caiText.setText(String.valueOf(message.getBadCount()));
		} else {
			holder.caiText.setText("踩");
		}
		holder.caiText.setTextColor(this.context.getResources().getColor(R.color.color_text_item_bg));
		// Avatar taps go to LinkClickListener with this position.
		holder.headImage.setOnClickListener(new LinkClickListener(this, position));
		return view;
	}

	/**
	 * Does nothing when no dialog is held; it runs before a new dialog opens and when the dialog's
	 * button is pressed.
	 */
	final void dismissDialog() {
		if (this.dialog != null) {
			this.dialog.dismiss();
			this.dialog = null;
		}
	}

	/**
	 * Sends desc through MessageSyncHelper with a callback that ignores the outcome; context must
	 * be an Activity or the cast throws ClassCastException, and a null desc is sent as "null".
	 */
	public final void showConfirmDialog(String desc) {
		MessageSyncHelper.sendMessage(
				(Activity) this.context,
				false,
				"" + desc,
				null, new EmptyActionCallback(this));
	}
}
