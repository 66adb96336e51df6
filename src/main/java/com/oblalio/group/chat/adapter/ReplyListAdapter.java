/*
 * Feeds a ListView with one post and its replies. Row 0 shows the main post through
 * ChatMessageItem inside a gray container with a 13 dp spacer above it. Each later row n shows
 * replies[n-1], either as a full reply row or, when that reply is marked dirty, as a no-reply tip.
 * The package-visible fields replies, groupBean, groupInfo and activity are read by the click
 * listeners, which get the row position from view tags and subtract one. groupInfo may be null
 * until setGroup supplies it. Sender info that is missing is requested, and ReplyRefreshCallback
 * redraws the list when it arrives.
 */
package com.oblalio.group.chat.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.oblalio.group.activity.chat.ChatItemHelper;
import com.oblalio.group.activity.chat.cache.GroupInfoCache;
import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.bean.MessageSet;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.comm.ExpressionResources;
import com.oblalio.group.dialog.PopupDialog;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.log.TextEscaper;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;

import java.util.ArrayList;

/**
 * 回复列表适配器
 * 
 */
public final class ReplyListAdapter extends BaseAdapter {

	/**
	 * A raw list of MessageBean; the element at index i is shown in row i+1.
	 */
	ArrayList replies;
	private ListView listView;
	MessageSet groupBean;
	/**
	 * May be null. While it is, reply listeners ignore taps, no admin badges are shown, and the
	 * menu is never hidden.
	 */
	GroupDetail groupInfo;
	Activity activity;

	/**
	 * 普通图片加载
	 */
	private ImageLoader imageLoader;
	/**
	 * 小头像加载选项
	 */
	private DisplayImageOptions headOptions;

	/**
	 * 通用图片显示选项
	 */
	private DisplayImageOptions imageOptions;

	/**
	 * 创建一个回复列表适配器
	 * 
	 * @param activity
	 *            应用上下文
	 * @param groupBean
	 *            本回复贴内容
	 * @param replies
	 *            回复列表
	 */
	public ReplyListAdapter(Activity activity, MessageSet groupBean, ArrayList replies, ListView listView) {
		this.activity = activity;
		this.listView = listView;
		this.groupBean = groupBean;
		this.replies = replies;
		imageLoader = ImageLoader.getInstance();
		// Uses the default head drawable while loading, for an empty URI and on failure, and
		// rounds the avatar corners with a radius of 5.
		headOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.comm_default_head).showImageForEmptyUri(R.drawable.comm_default_head)
				.showImageOnFail(R.drawable.comm_default_head).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheOnDisk(true).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(5)).build();
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.color_8d8d8d).showImageForEmptyUri(R.color.color_8d8d8d).showImageOnFail(R.color.color_8d8d8d)
				.cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();
		// 请求组信息
		GroupServices groupServices = GroupServices.getInstance();
		// groupBean must be non-null here because its draft is read. The result may be null, and
		// getView and the listeners check for that.
		groupInfo = groupServices.loadGroupDetail(activity, LoginUtil.getUserId(activity),
				groupBean.getDraft().getReceiveGroupId(), null);
	}

	/**
	 * 点击头像：打开用户空间
	 */
	private View.OnClickListener avatarClickListener = new ReplyAvatarClickListener(this);

	/**
	 * 长按回复文字：复制
	 */
	private View.OnLongClickListener textLongClickListener = new ReplyCopyListener(this);

	/**
	 * 长按事件：头像拉取用户信息
	 */
	private View.OnLongClickListener avatarLongClickListener = new ReplyAvatarLongClickListener(this);

	/**
	 * 点击发送失败提示的响应处理
	 */
	private View.OnClickListener replyClickListener = new ReplyEnterChatListener(this);

	/**
	 * 菜单按钮响应处理
	 */
	private View.OnClickListener manageClickListener = new ReplyManageListener(this);

	/**
	 * 点击图片：查看大图
	 */
	private View.OnClickListener imageClickListener = new ReplyImageClickListener(this);

	PopupDialog detailCache = null;

	@Override
	public int getCount() {
		// One row per reply, plus one for the main post. For example, 3 replies give 4 rows.
		return (replies != null ? replies.size() : 0) + (groupBean != null ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		// Returns no item and an id of 0; the listeners read replies directly instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Row 0 is type 0 (main post). Other rows are type 2 if their reply is dirty and type 1
		// otherwise. For example, replies [a, b dirty] give types 0, 1, 2.
		if (position == 0) {
			return 0;
		}
		else {
			if ((position - 1 >= 0) && (replies != null) && (replies.size() > 0)
					&& ((MessageBean) replies.get(position - 1)).dirty) {
				return 2;
			}
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must match the three values getItemViewType returns, so that ListView recycles each type
		// separately and the tag cast below gets the matching class.
		return 3;
	}

	@Override
	public View getView(int position, View container, ViewGroup parent) {
		ChatMessageItem holder1 = null;
		ReplyItemHolder holder = null;

		// A new container is built per view type. A recycled one has the same type, so its tag can
		// be cast back directly.
		if (container == null) {
			holder = new ReplyItemHolder(this);

			// 主贴内容
			if (getItemViewType(position) == 0) {
				Activity context = activity;
				GroupDetail groupInfo = this.groupInfo;
				ListView listView = this.listView;
				ChatItemHelper adapter = new ChatItemHelper();
				// Each main-post container gets its own ChatMessageItem and ChatItemHelper.
				holder1 = new ChatMessageItem(context, groupInfo, adapter);
				View view = holder1.getView(activity, groupBean);

				container = new LinearLayout(activity);
				// 定义listview的样式 相当于style
				container.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT));
				((LinearLayout) container).setOrientation(LinearLayout.VERTICAL);
				// 创建一个间隔
				TextView tView = new TextView(activity);
				// A 13 dp spacer placed above the main post view.
				tView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						DeviceUtils.dip2px(activity, 13)));
				((LinearLayout) container).addView(tView);

				((LinearLayout) container).addView(view);
				((LinearLayout) container).setBackgroundColor(activity.getResources()
						.getColor(R.color.color_ebebeb));
				// The tag for main-post rows is the ChatMessageItem, not a ReplyItemHolder.
				container.setTag(holder1);
			}
			else if (getItemViewType(position) == 1) {

				container = LayoutInflater.from(activity).inflate(R.layout.c_layout_reply_item_ex,
						parent, false);

				holder.avatarView = (ImageView) container.findViewById(R.id.chat_head_img);
				// The nine grid views mul_1 to mul_9 fill indexes 0 to 8.
				holder.multiImages = new ImageView[9];
				holder.multiImages[0] = (ImageView) container.findViewById(R.id.mul_1);
				holder.multiImages[1] = (ImageView) container.findViewById(R.id.mul_2);
				holder.multiImages[2] = (ImageView) container.findViewById(R.id.mul_3);
				holder.multiImages[3] = (ImageView) container.findViewById(R.id.mul_4);
				holder.multiImages[4] = (ImageView) container.findViewById(R.id.mul_5);
				holder.multiImages[5] = (ImageView) container.findViewById(R.id.mul_6);
				holder.multiImages[6] = (ImageView) container.findViewById(R.id.mul_7);
				holder.multiImages[7] = (ImageView) container.findViewById(R.id.mul_8);
				holder.multiImages[8] = (ImageView) container.findViewById(R.id.mul_9);

				holder.emotionView = (ImageView) container.findViewById(R.id.replay_emotion);

				holder.nameView = (TextView) container.findViewById(R.id.nomal_top_name);
				holder.contentView = (TextView) container.findViewById(R.id.nomal_top_text);
				holder.mainImageView = (ImageView) container.findViewById(R.id.main_iamge);
				holder.timeView = (TextView) container.findViewById(R.id.nomal_top_time);
				holder.menuView = (ImageView) container.findViewById(R.id.three_point_image);
				holder.errorLayout = (RelativeLayout) container.findViewById(R.id.reply_layout_error);

				// 楼层
				holder.placeView = (TextView) container.findViewById(R.id.reply_item_place_name);

				container.setTag(holder);
			}
			else if (getItemViewType(position) == 2) {
				container = LayoutInflater.from(activity).inflate(R.layout.c_reply_layout_none_message_tips,
						parent, false);
				holder.tipView = (TextView) container.findViewById(R.id.text_none_reply);
				container.setTag(holder);
			}

		}
		else {

			if (getItemViewType(position) == 0) {
				holder1 = (ChatMessageItem) container.getTag();
			}
			else if (getItemViewType(position) == 1) {
				holder = (ReplyItemHolder) container.getTag();
			}
			else if (getItemViewType(position) == 2) {
				holder = (ReplyItemHolder) container.getTag();
			}
		}

		if (getItemViewType(position) == 0) {
			// The main post is rebound on every call, including with the current groupInfo.
			holder1.bindMessage(activity, groupBean, groupInfo);
		}
		else if (getItemViewType(position) == 1) {
			// 重置信息
			holder.contentView.setVisibility(View.GONE);
			// Recycled rows keep the previous reply's visibility settings, so everything optional
			// is hidden first and only what this reply uses is shown again.
			holder.emotionView.setVisibility(View.GONE);
			holder.mainImageView.setVisibility(View.GONE);
			for (int i = 0; i < 9; i++) {
				holder.multiImages[i].setVisibility(View.GONE);
			}
			MessageBean message_one = (MessageBean) replies.get(position - 1);

			UserInfo userinfo = GroupInfoCache.getInstance().getGroupInfo(activity,
					message_one.getSendUserId());
			// Tagging with the row position lets the listeners find replies[position-1].
			holder.avatarView.setTag(position);
			holder.avatarView.setOnClickListener(avatarClickListener);
			holder.avatarView.setOnLongClickListener(avatarLongClickListener);

			// When the sender is not cached, the avatar and name are left as they are and the info
			// is requested; ReplyRefreshCallback rebinds the rows once it arrives.
			if (userinfo != null) {
				imageLoader.displayImage(userinfo.getAvatarUrl(), holder.avatarView, headOptions);
				if (GroupHelper.isHighPriorityWemeId(activity, userinfo.getUserId())) {
					String nickname = userinfo.getNickname();
					// For high-priority ids, the nickname is HTML-encoded before being wrapped in
					// a green font tag, so any markup in the name is displayed literally.
					holder.nameView.setText(Html.fromHtml("<font color='#35b567'>"
							+ (nickname != null ? TextUtils.htmlEncode(nickname) : null) + "<font>"));
				}
				else {
					holder.nameView.setText(userinfo.getNickname());
				}
				String type = null;
				if (groupInfo != null && !TextUtils.isEmpty(message_one.getSendUserId())) {
					// An admin map value of "0" shows the owner badge, any other value shows the
					// admin badge, and no entry shows no badge on the right.
					type = (String) groupInfo.getAdminMap().get(message_one.getSendUserId());
				}
				holder.nameView.setCompoundDrawablesWithIntrinsicBounds(
						0,
						0,
						type == null ? 0 : type.equals("0") ? R.drawable.item_gm_iv_owner
								: R.drawable.item_gm_iv_admin, 0);
			}
			else {
				// 拉取用户用户名
				GroupHelper.requestOtherUserInfo(activity, message_one.getSendUserId(),
						new ReplyRefreshCallback(this));
			}

			// Type 2001 can carry text, an emotion and pictures; type 2002 carries only an emotion
			// id.
			if (message_one.getMessageType() == 2001) {
				// 普通文本
				if (message_one.getText() != null && message_one.getText().length() > 0) {
					holder.contentView.setVisibility(View.VISIBLE);
					// The unescaped text is written back into the bean, so every later bind
					// unescapes the stored text again.
					message_one.setText(TextEscaper.unescapeContent(message_one.getText()));
					holder.contentView.setText(message_one.getText());

					// The reply text is green when its sender is the author of the main post, and
					// gray otherwise.
					if (groupBean.getDraft().getSendUserId().equals(message_one.getSendUserId())) {
						holder.contentView.setTextColor(activity.getResources().getColor(
								R.color.message_text_green));
					}
					else {
						holder.contentView.setTextColor(activity.getResources().getColor(
								R.color.message_text_gray));
					}
					Log.e("message_one.getMessage_emotion_id()", String.valueOf(message_one.getEmotionId()));
					// The emotion is shown only when its id is not null, not the string "null",
					// not empty and not "-1".
					if (message_one.getEmotionId() != null && !("null").equals(message_one.getEmotionId())
							&& !("").equals(message_one.getEmotionId())
							&& message_one.getEmotionId().length() > 0
							&& !("-1").equals(message_one.getEmotionId())) {
						holder.emotionView.setVisibility(View.VISIBLE);
						holder.emotionView.setImageResource(ExpressionResources.getInstance().getIconId(
								Integer.valueOf(message_one.getEmotionId())));
					}
					holder.contentView.setTag(position);
					holder.contentView.setOnLongClickListener(textLongClickListener);

				}
				// 有多个图片时,默认显示九宫格
				if (message_one.getLocalPictures() != null && message_one.getLocalPictures().length > 0) {
					// A single picture goes into mainImageView. With more pictures, picture i goes
					// into grid slot i; for example, 3 pictures fill mul_1 to mul_3.
					for (int i = 0; i < message_one.getLocalPictures().length; i++) {

						ImageView imageView = holder.multiImages[i];

						if (message_one.getLocalPictures().length == 1) {
							// 只有一张图 显示主图
							imageView = holder.mainImageView;
						}

						imageView.setVisibility(View.VISIBLE);
						String url = message_one.getLocalPictures()[i];
						if (url != null && url.contains("http")) {
							imageLoader.displayImage(url, imageView, imageOptions);
						}
						else {
							imageLoader.displayImage("file:///" + url, imageView, imageOptions);
						}
						imageView.setTag(position);
						imageView.setOnClickListener(imageClickListener);

					}
				}
			}
			else if (message_one.getMessageType() == 2002) {
				try {
					// If the id is not numeric, Integer.valueOf throws before the view is made
					// visible, so the emotion stays hidden.
					int emotionId = Integer.valueOf(message_one.getEmotionId());
					holder.emotionView.setVisibility(View.VISIBLE);

					holder.emotionView.setImageResource(ExpressionResources.getInstance().getIconId(
							emotionId));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			holder.timeView.setText(message_one.getSendTime());
			final TextView view = holder.placeView;
			// Rows 1 to 3 get the special labels 沙发, 板凳 and 地板; later rows get "n楼", for example
			// "4楼" for row 4.
			if (position == 1) {
				view.setText("沙发");
			}
			else if (position == 2) {
				view.setText("板凳");
			}
			else if (position == 3) {
				view.setText("地板");
			}
			else {
				view.setText(position + "楼");
			}
			final String sendUserId = message_one.getSendUserId();
			String userId = LoginUtil.getUserId(activity);
			// The reply's send user id must be non-null here.
			boolean myself = sendUserId.equals(userId);

			// 自己发的、非特权用户且不是管理员时隐藏菜单
			boolean notVisible = myself && !GroupHelper.isHighPriorityWemeId(activity, userId)
					&& groupInfo != null && null == groupInfo.getAdminMap().get(userId);

			// INVISIBLE hides the menu but keeps its space in the layout.
			holder.menuView.setVisibility(notVisible ? View.INVISIBLE : View.VISIBLE);
			holder.menuView.setTag(position);
			holder.menuView.setOnClickListener(manageClickListener);

			// A reply whose isSendDataOk is false shows the failure banner.
			if (!message_one.isSendDataOk()) {// 发送失败
				holder.errorLayout.setVisibility(View.VISIBLE);
			}
			else {
				holder.errorLayout.setVisibility(View.GONE);
			}
			holder.errorLayout.setTag(position);
			holder.errorLayout.setOnClickListener(replyClickListener);
		}
		else if (getItemViewType(position) == 2) {
			// A tip row only needs to be made visible; its text comes from the layout.
			holder.tipView.setVisibility(View.VISIBLE);
		}
		return container;
	}

	/**
	 * 更新圈子信息
	 * 
	 * @param newInfo
	 *            最新的圈子信息
	 */
	public void setGroup(GroupDetail newInfo) {
		// Replacing groupInfo and notifying redraws badges and menu visibility, and the listeners
		// read the new value on their next tap.
		groupInfo = newInfo;
		notifyDataSetChanged();
	}
}
