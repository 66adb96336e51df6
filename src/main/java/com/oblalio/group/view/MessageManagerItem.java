/*
 * List row for one notification: onFinishInflate finds the avatar, title and time views, and bind
 * fills them from a NotifyBaseBean. The time is first shown raw and then replaced by
 * ChatMessageHelper's formatted text. Type codes 2001 and 2002 are passed through unchanged, and
 * every other type is scaled from seconds to milliseconds first. The read flag chooses between two
 * background selectors.
 */
package com.oblalio.group.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblalio.group.activity.chat.cache.ChatMessageHelper;
import com.oblalio.group.bean.NotifyBaseBean;
import com.oblalio.group.log.ImageDisplayUtils;
import com.oblalio.group.util.LogUtil;
import com.oblalio.im.R;

/**
 * @ClassName: MessageManagerItem
 * @Description: <消息管理>-<项>
 */
public class MessageManagerItem extends RelativeLayout {

	public static final String TAG = MessageManagerItem.class.getSimpleName();

	private ImageView avatarView; // 头像view
	private TextView titleView; // 标题
	private TextView timeView; // 时间（时间戳时需要调用ChatMessageHelper.formatTimeString()方法进行格式化）

	public MessageManagerItem(Context context) {
		super(context);
	}

	public MessageManagerItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MessageManagerItem(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.avatarView = (ImageView) this
				.findViewById(R.id.mm_list_item_item_avatar_layout_img_avatar);
		this.titleView = (TextView) this
				.findViewById(R.id.mm_list_item_item_info_layout_tv_title);
		this.timeView = (TextView) this
				.findViewById(R.id.mm_list_item_item_info_layout_tv_extra);
	}

	public final void bind(final NotifyBaseBean bean) {
		this.titleView.setText(bean.getTitle());

		final String timestamp = bean.getDateOrEmpty();

		// The raw value stays on screen if the seconds value below cannot be parsed.
		this.timeView.setText(timestamp);

		// The type must be a decimal integer string; otherwise parseInt throws out of bind.
		int messageType = Integer.parseInt(bean.getType());

		// 2001/2002 类型的时间已是毫秒，其余为秒级时间戳
		if (messageType == 2001
				|| messageType == 2002) {
			this.timeView.setText(ChatMessageHelper
					.formatTimeString(timestamp));
		} else {
			// An empty time skips formatting and leaves the empty text set above.
			if (!TextUtils.isEmpty(timestamp)) {

				try {
					// Seconds become milliseconds: "1500000000" turns into 1500000000000 before
					// formatting.
					long datetime = Long.parseLong(timestamp) * 1000;
					String time = ChatMessageHelper
							.formatTimeString(String.valueOf(datetime));
					this.timeView.setText(time);
				} catch (Exception e) {
				}
			}
		}

		// Any value other than "1" is treated as unread.
		if (bean.getIsRead().equals("1")) // "1"-已读
		{
			setBackgroundResource(R.drawable.contact_item_selector);
		} else {
			setBackgroundResource(R.drawable.message_manage_unread_item_selector);
		}

		LogUtil.logWithTag(TAG, "setData :: timestamp: " + timestamp
				+ ", data: " + bean.toString());

		ImageDisplayUtils.displayHead(this.avatarView, bean.getImgUrl(), true);
	}

}
