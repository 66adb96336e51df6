/*
 * List row for one user profile: onFinishInflate looks up the child views once, and bind, which
 * depends on them, fills them from a UserProfile and picks one of four states for the action area.
 * The first matching case wins: level 1 shows the success icon and may schedule an AddFriendTask,
 * gender code "0" shows the add button, a "ContactFragment" source shows a follow-state icon, and
 * anything else hides the area. Row clicks and long clicks are forwarded to an ItemClickListener
 * together with the bound bean.
 */
package com.oblalio.group.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.log.ImageDisplayUtils;
import com.oblalio.group.util.FriendManager;
import com.oblalio.group.util.LogUtil;
import com.oblalio.im.R;

/**
 * @ClassName: ContactListItem
 * @Description: <好友列表>-<项>
 */
public class ContactListItem extends RelativeLayout implements
		View.OnClickListener, View.OnLongClickListener {

	static final String TAG = ContactListItem.class.getSimpleName();
	private ImageView avatar; // 头像区的ImageView
	private TextView usernameView; // 用户名
	private TextView extraView; // 个性签名
	private Button addButton; // 添加好友按钮
	private ImageView addIcon; // 添加好友按钮背景
	View actionLayout; // 操作区域的View
	UserProfile bean;
	private boolean avatarEnabled;
	private ItemClickListener itemListener; // 列表项点击监听器

	FriendManager dataCallback;

	InviteCallback inviteCallback;

	public ContactListItem(Context context) {
		super(context);
	}

	public ContactListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ContactListItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		this.avatar = (ImageView) this
				.findViewById(R.id.contact_list_item_item_avatar_layout_img_avatar);

		this.usernameView = (TextView) this
				.findViewById(R.id.contact_list_item_item_info_layout_tv_username);

		this.extraView = (TextView) this
				.findViewById(R.id.contact_list_item_item_info_layout_tv_extra);

		this.addButton = (Button) this
				.findViewById(R.id.contact_list_item_item_edit_layout_btn_add);

		this.addIcon = (ImageView) this
				.findViewById(R.id.contact_list_item_item_edit_layout_img_add);

		this.actionLayout = this
				.findViewById(R.id.contact_list_item_item_edit_layout);
	}

	public final void setDataCallback(FriendManager dataCallback) {
		this.dataCallback = dataCallback;
	}

	public final void setInviteCallback(InviteCallback inviteCallback) {
		this.inviteCallback = inviteCallback;
	}

	public final void setAvatarEnabled(boolean enabled) {
		this.avatarEnabled = enabled;
	}

	public final void setItemListener(ItemClickListener listener) {
		this.itemListener = listener;

		// Because the listeners are registered here, clicks reach onClick and onLongClick only
		// after an item listener has been set.
		this.setOnClickListener(this);
		this.setOnLongClickListener(this);
	}

	/**
	 * @Description: 设置数据
	 * @param bean
	 * @param source
	 */
	public final void bind(final UserProfile bean, String source) {
		LogUtil.logWithTag(TAG,
				"view: " + this.toString() + ", setData bean: " + bean.toString());

		
		// The profile is stored so that the click handlers and the delayed task act on the latest
		// bound profile.
		this.bean = bean;
		
		// 用户名
		this.usernameView.setText(bean.getNickname());
		
		// An empty signature is collapsed with GONE so the row does not keep a blank line.
		if (TextUtils.isEmpty(bean.getSignature())) // 个性签名
		{
			extraView.setText("");

			extraView.setVisibility(TextView.GONE);
		} else {
			extraView.setVisibility(TextView.VISIBLE);

			extraView.setText(bean.getSignature());
		}

		// 添加好友成功后背景变化
		if (bean.getLevel() == 1) {
			LogUtil.logWithTag(TAG,
					"addFriendSuccess mBean: " + this.bean.toString());
			
			actionLayout.setVisibility(View.VISIBLE);
			addButton.setVisibility(View.GONE);
			addIcon.setVisibility(View.VISIBLE);
			addIcon.setImageDrawable(null);
			addIcon.setBackgroundResource(R.drawable.add_friend_success);
			// The tag attaches the profile to the action view, so code that holds only that view
			// can read it.
			actionLayout.setTag(this.bean);
			if (dataCallback != null && inviteCallback != null) {
				// The task runs after one second, and it is skipped unless both the data callback
				// and the invite callback have been set beforehand.
				actionLayout.postDelayed(new AddFriendTask(this), 1000);
			}
			
		} else if (bean.getGenderCode().equals("0")) {
			actionLayout.setVisibility(View.VISIBLE);

			addIcon.setVisibility(View.VISIBLE);

			addButton.setVisibility(View.VISIBLE);

			addIcon.setImageDrawable(null);
			addIcon.setBackgroundResource(R.drawable.add_friend);

		} else if ("ContactFragment".equals(source)) {
			actionLayout.setVisibility(View.VISIBLE);

			addIcon.setVisibility(View.VISIBLE);

			// Flags other than "2" and "3" leave the icon without an image or background.
			addIcon.setImageDrawable(null);
			// Resource id 0 removes any background left over from an earlier bind of this recycled
			// row.
			addIcon.setBackgroundResource(0);
			if ("3".equals(bean.getAttentionFlag())) {
				addIcon.setImageResource(R.drawable.friend_other_img);
			}

			if ("2".equals(bean.getAttentionFlag())) {
				addIcon.setImageResource(R.drawable.already_follow_other_img);
			}

			addButton.setVisibility(View.GONE);
		} else {
			actionLayout.setVisibility(View.GONE);
		}

		// The listener is attached after the branches above, so it is in place whether or not the
		// button is currently shown.
		addButton.setOnClickListener(new ContactItemClickListener(this));

		ImageDisplayUtils
				.displayHead(this.avatar, bean.getAvatarUrl(), avatarEnabled);
	}

	@Override
	public void onClick(View v) {
		if (this.itemListener != null) {
			// The id comes from the bean stored by the latest bind.
			this.itemListener.onItemClick(bean.getUserId());
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (this.itemListener != null) {
			this.itemListener.onDeleteRequest(bean);
		}
		// Returning true consumes the long press, so a normal click does not follow it.
		return true;
	}
}
