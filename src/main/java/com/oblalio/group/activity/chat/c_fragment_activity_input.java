/*
 * Runs a compose screen that sends text, @-mentions and picked pictures, either as a group message
 * or as a reply to a stored message. onCreate restores a per-group draft from the application
 * cache, wires the listeners and may open the photo gallery straight away. Picked pictures come
 * back through EventBus as an ItemList, and mention picks come back through onActivityResult. The
 * static send method checks the network, the content and the mute state, builds a MessageBean,
 * posts it on EventBus and publishes it through the group service. Pressing back saves the draft,
 * and a successful send removes it.
 */
package com.oblalio.group.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.a.a_2;
import com.oblalio.group.activity.c_expression_card;
import com.oblalio.group.activity.chat.cache.ChatMessageHelper;
import com.oblalio.group.activity.chat.photo_gallery.c_fragment_activity_photo_gallery;
import com.oblalio.group.at.view.CallOtherEditText;
import com.oblalio.group.bean.ItemList;
import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.bean.MessageGroup;
import com.oblalio.group.bean.SelectableMessage;
import com.oblalio.group.bean.UiStateEvent;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.chat.adapter.PictureGridAdapter;
import com.oblalio.group.comm.c_app_application;
import com.oblalio.group.dialog.PopupDialog;
import com.oblalio.group.keyword.KeywordFilter;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.DeviceTracker;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.MessageStore;
import com.oblalio.group.log.TextEscaper;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class c_fragment_activity_input extends c_fragment_activity_base {
	/**
	 * Static, so other screens share these selections with this activity; both lists are recreated
	 * in onCreate and cleared when the user backs out.
	 */
	public static ArrayList selectedPictures;
	public static ArrayList selectedPicturePaths;
	TextView inputCountView;
	RelativeLayout longPressPicLayout;
	private ArrayList imagePaths;
	private GridView imageGrid;
	private PictureGridAdapter imageAdapter;
	private RelativeLayout bottomLayout;
	CallOtherEditText inputEditText;
	/**
	 * Application-wide cache of drafts: keys are the group id as an Integer and values are
	 * MessageGroup entries holding the text and the mentioned users.
	 */
	private HashMap drafts;
	private String comeFrom;
	private c_group_broadcast groupBroadcast;
	/**
	 * The "0" default is replaced in onCreate by the "key_group_id" extra; later code parses it
	 * with Integer.valueOf, so it must hold a decimal integer.
	 */
	String groupId = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_activity_chat_window_input_layout);
		comeFrom = getIntent().getStringExtra("come_from");
		groupId = getIntent().getStringExtra("key_group_id");
		targetId = getIntent().getStringExtra("n_id");
		
		EventBus.getDefault().register(this);

		this.selectedPictures = new ArrayList();
		selectedPicturePaths = new ArrayList();
		// Listens for three group broadcasts (dismissed, removed, blacklisted) scoped to this
		// group id; onDestroy unregisters the handle kept here.
		this.groupBroadcast = c_group_broadcast.register(c_fragment_activity_input.this, new String[]{"com.oblalio.group.weme_receiver_action_group_dismiss","com.oblalio.group.weme_receiver_action_group_removed","com.oblalio.group.weme_receiver_action_group_blacklist"}, c_fragment_activity_input.this, groupId);
		this.longPressPicLayout = ((RelativeLayout)findViewById(R.id.relatelayout_long_press_pic));
		this.longPressPicLayout.setVisibility(View.GONE);
		this.longPressPicLayout.setOnClickListener(new FadeOutClickListener(c_fragment_activity_input.this));
		this.inputCountView=(TextView)findViewById(R.id.input_nums);
		this.bottomLayout = ((RelativeLayout)findViewById(R.id.input_botton_layout1));
		this.inputEditText = ((CallOtherEditText)findViewById(R.id.input_ediitext));
	    this.imageGrid = ((GridView)findViewById(R.id.gridview));
        int verticalSpacing = DeviceUtils.dip2px(getApplicationContext(), 10.0F);
        int horizontalSpacing = verticalSpacing;
	    // Fits five columns: two outer margins and four inner gaps are subtracted from the screen
	    // width. For example, at a 1080 px width with 30 px spacing: (1080 - 60 - 120) / 5 = 180
	    // px per cell.
	    int width = (DeviceUtils.getScreenWidth(this) - verticalSpacing * 2 - horizontalSpacing * 4) / 5;

		// The grid's contents are supplied later, when onEvent(ItemList) calls setItems.
		this.imageAdapter = new PictureGridAdapter(c_fragment_activity_input.this, imagePaths, width);
		this.imageGrid.setAdapter(this.imageAdapter);

		this.imageGrid.setHorizontalSpacing(horizontalSpacing);
		this.imageGrid.setVerticalSpacing(verticalSpacing);
		findViewById(R.id.back_layout).setOnClickListener(new SaveDraftBackClickListener(c_fragment_activity_input.this));
		findViewById(R.id.comm_right_linear_sure).setOnClickListener(new SendInputClickListener(c_fragment_activity_input.this));
		findViewById(R.id.lobi_layout_emotion).setOnClickListener(new BackInputClickListener(c_fragment_activity_input.this));
		findViewById(R.id.lobi_expand_picture_layout).setOnClickListener(new PhotoGalleryLauncher(c_fragment_activity_input.this));
		this.inputEditText.addTextChangedListener(new PostCountTextWatcher(c_fragment_activity_input.this));
		this.inputEditText.setMentionListener(new AtMembersCallback(c_fragment_activity_input.this));

		c_app_application e = (c_app_application) getApplication();
		if (e != null) {
			this.drafts = e.getCache();
			if (this.drafts != null) {
				// Looks up a saved draft for this group; the text is restored only if it is
				// non-empty and was stored under the same group id.
				MessageGroup groupMessages = (MessageGroup) this.drafts.get(Integer.valueOf(Integer.valueOf(groupId)));
				if (groupMessages != null) {
					if (!TextUtils.isEmpty(groupMessages.title) && groupMessages.type == Integer.valueOf(groupId)) {
						if (groupMessages.items != null && groupMessages.items.size() > 0) {
							// A draft with mentions goes through setMentions so the mention spans
							// are rebuilt, and the list is kept so later edits can reconcile it.
							this.inputEditText.setMentions(groupMessages.title, groupMessages.items, false);
							this.atUsers = groupMessages.items;
						} else {
							this.inputEditText.setText(groupMessages.title);
						}
					}
				}
				// The draft is taken out of the cache once loaded; saveDraftAndExit puts it back
				// if the user leaves without sending.
				this.drafts.remove(Integer.valueOf(groupId));
			}
		}

		// The caller can ask to go straight to picking pictures: go_type "1" opens the gallery and
		// "2" opens the camera flow, and both name this activity so results are routed back.
		String str = getIntent().getStringExtra("data");
		if (str != null && str.equals("open_photo_gallery")) {
			Intent itent = new Intent(getApplicationContext(), c_fragment_activity_photo_gallery.class);
			itent.putExtra("go_where", "open_photo_gallery");
			itent.putExtra("activity_name", "c_fragment_activity_input");
			itent.putExtra("go_type", "1");
			startActivity(itent);
		} else if (str != null && str.equals("go_take_photo")) {
			Intent itent = new Intent(getApplicationContext(), c_fragment_activity_photo_gallery.class);
			itent.putExtra("go_where", "go_take_photo");
			itent.putExtra("activity_name", "c_fragment_activity_input");
			itent.putExtra("go_type", "2");
			startActivity(itent);
		}
		// Shows a one-time hint popup when hasSentMessages reports false; the preference written
		// is the user id followed by "ok".
		boolean sent=MessageStore.hasSentMessages(this);
		if(!sent){
			 this.dialog = new PopupDialog(this, R.layout.c_send_message_show_pop);
			    this.dialog.centerInScreen();
			    this.dialog.setCanceledOnTouchOutside(true);
			   
			    if ((this.dialog != null) && (!this.dialog.isShowing())) {
			    	PreferenceUtils.putString(this, "user_frist_send_message_show", LoginUtil.getUserId(this)+"ok");
			    this.dialog.show();
		    }
		}
		DeviceTracker.trackDailyActive(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK ) {

			// Runs before any mention changes, so the edit is cleared first.
			this.inputEditText.deleteChangedRange();

			List newAtUsers = (List) data.getSerializableExtra("atUserInfos");
			// Reconciles old and new mentions so users in both lists keep their existing spans.
			// For example, old [A, B] and new [B, C] give an intersection of [B]; A is removed and
			// only C is inserted. With no overlap, every old mention is removed and every new one
			// added. An empty new list removes all old mentions.
			if (this.atUsers != null && this.atUsers.size() > 0) {
				if(newAtUsers != null && newAtUsers.size() > 0){
					List intersections = new ArrayList(); // 交集
					List oldUserInfos = new ArrayList();

					for (Iterator iterator = newAtUsers.iterator(); iterator.hasNext();) {
						UserInfo userInfo = (UserInfo) iterator.next();
						for (Iterator iterator2 = atUsers.iterator(); iterator2.hasNext();) {
							UserInfo userInfo2 = (UserInfo) iterator2.next();
							if (userInfo2.getUserId().equals(userInfo.getUserId())) {
								intersections.add(userInfo);
								oldUserInfos.add(userInfo2);
								break;
							}
						}
					}
					if (intersections.size() > 0) {
						List list = new ArrayList();
						for (Iterator iter = atUsers.iterator(); iter.hasNext();) {
							UserInfo userInfo = (UserInfo) iter.next();
							if(!oldUserInfos.contains(userInfo)){
								list.add(userInfo);
							}
						}
						removeAtUsers(list);
						List list2 = new ArrayList();
						for (Iterator iter = newAtUsers.iterator(); iter.hasNext();) {
							UserInfo userInfo = (UserInfo) iter.next();
							if(!intersections.contains(userInfo)){
								list2.add(userInfo);
							}
						}
						addAtUsers(list2);
					}else{
						removeAtUsers(atUsers);
						addAtUsers(newAtUsers);
					}
				}else{
					removeAtUsers(this.atUsers);
				}
				
			}else{
				addAtUsers(newAtUsers);
			}
			// The returned list replaces the old one in every branch; a null list becomes an empty one.
			this.atUsers = newAtUsers != null ? newAtUsers : new ArrayList();	
			
			this.inputEditText.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(
					getApplicationContext().INPUT_METHOD_SERVICE);
			// Reopens the keyboard with focus on the editor whether the picker returned a result
			// or was cancelled.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} else if(resultCode == RESULT_CANCELED){
			
			this.inputEditText.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(
					getApplicationContext().INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
/**
 * Inserts one mention span per user, in list order, using the nickname as the visible text and the
 * user id as the key.
 */
private void addAtUsers(List newAtUsers){
	if(newAtUsers == null || newAtUsers.size() == 0){
		return;
	}
	for(Iterator iterator = newAtUsers.iterator();iterator.hasNext();){
		UserInfo user = (UserInfo) iterator.next();
		this.inputEditText.insertMention(user.getNickname(), user.getUserId(), false);
	}
}
/**
 * Removes spans by nickname only, so two mentioned users with the same nickname cannot be told
 * apart here.
 */
private void removeAtUsers(List removeAtUsers){
	if(removeAtUsers == null || removeAtUsers.size() == 0){
		return;
	}
	for(Iterator iterator = removeAtUsers.iterator();iterator.hasNext();){
		UserInfo userInfo = (UserInfo) iterator.next();
		this.inputEditText.removeMention(userInfo.getNickname());
	}
}
	/**
	 * Stores non-empty text as a draft unless it is just a lone "@" (fullwidth or ASCII), then
	 * hides the keyboard and finishes with the closing animation.
	 */
	final void saveDraftAndExit() {
		String text = this.inputEditText.getText().toString();
		if (!TextUtils.isEmpty(text)) {
			if (!text.equals("＠") && !text.equals("@")) {
				MessageGroup groupMessages = new MessageGroup(Integer.valueOf(this.groupId), text, this.atUsers);
				if (this.drafts != null) {
					this.drafts.put(Integer.valueOf(this.groupId), groupMessages);
				}
			}
		}

		DeviceUtils.hideSoftInput(getApplicationContext(), getWindow().getDecorView());
		UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}

	@Override
	public void onBackPressed() {
		// Back first closes the full-size picture preview if it is open; only a second back leaves
		// the screen.
		if (this.longPressPicLayout.getVisibility() == View.VISIBLE) {
			this.longPressPicLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
			if (this.selectedPictures != null) {
				this.selectedPictures.clear();
			}
			if (selectedPicturePaths != null) {
				selectedPicturePaths.clear();
			}
			saveDraftAndExit();
		}
	}

	/**
	 * Sends text only: no pictures, no emotion id (-1) and no mention ids.
	 */
	public static boolean quickSend(Context ctx, String content, String clazz, String replyId, String groupId) {
		return send(ctx, content, null, clazz, replyId, groupId, -1, null);
	}

	/**
	 * Called by EventBus for UiStateEvent posts; ignored once the activity is already finishing.
	 */
	public void onEvent(UiStateEvent event) {
		if (isFinishing()) {
			return;
		}

		if (event != null && event.shouldFinish) {
			finish();
		}
	}

	public void onEvent(ItemList itemList) {
		// ItemList posts are shared across screens; nextCursor works as the target tag, and only
		// lists tagged with this class name are handled.
		if (itemList.nextCursor == null || !itemList.nextCursor.equals("c_fragment_activity_input")) {
			return;
		}
		if (selectedPictures != null) {
			// The two marker strings are stripped so that only picture paths remain.
			selectedPictures.remove("add_more");
			selectedPictures.remove("已选张");
		}
		this.imagePaths = itemList.items;
		if (this.imagePaths != null && this.imagePaths.size() > 0) {
			findViewById(R.id.trends_botton_send_btn).setBackgroundResource(R.drawable.comm_right_btn_yellow_bg);
			this.imageGrid.setVisibility(View.VISIBLE);
			this.bottomLayout.setVisibility(View.GONE);
			this.imageAdapter.setItems(itemList.items);
			// Eleven entries make the adapter report a full grid; any other non-zero count leaves
			// room to add more.
			if (this.imagePaths.size() == 11) {
				this.imageAdapter.setFull();
			} else {
				this.imageAdapter.setNotFull();
			}
			this.imageAdapter.notifyDataSetChanged();
		} else {
			this.imageGrid.setVisibility(View.GONE);
			this.bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	public final void showImagePreview(String messageKey, int position) {
		this.longPressPicLayout.setVisibility(View.VISIBLE);
		((ImageView) this.longPressPicLayout.findViewById(R.id.show_imageview)).setImageDrawable(null);
		
		ImageLoader.getInstance().displayImage("file:///" + (String) this.imagePaths.get(position),(ImageView) this.longPressPicLayout.findViewById(R.id.show_imageview));
		this.longPressPicLayout.findViewById(R.id.long_layout_delete).setOnClickListener(new ClearDraftClickListener(this, messageKey));
	}

	/**
	 * Returns true when there was text or at least one picture to send. It returns false with a
	 * toast when the network is down or the user is muted in the group. Blank text with a non-null
	 * picture list skips the prompt, and sending then depends on whether any path remains once the
	 * markers are removed. It also returns true when clazz matches neither branch or the reply
	 * target is not found, even though nothing is published.
	 */
	public static boolean send(Context context, String content,
			ArrayList pictures, String clazz,
			String targetId, String groupId, int resource,
			String[] atUserIds) {
		boolean sent = false; // 是否有文字或图片可发送

		if (!DeviceUtils.isNetworkAvailable(context)) {
			UiHelper.showToast(context, "网络连接失败，请查看网络");
			return sent;
		}
		if (content != null && content.length() > 0 && !content.trim().isEmpty()) {
			sent = true;
			GroupDetail groupDetail = GroupServices.getGroupDao().queryGroupDetail(context, LoginUtil.getUserId(context),
					groupId, "0");
			if (groupDetail != null) {
				// A mute state of "1" blocks text; this check runs only when there is text, so a
				// message of pictures alone skips it.
				if (groupDetail.getMuteState() != null && groupDetail.getMuteState().equals("1")) {
					UiHelper.showToast(context, "您已被禁言");
					return false;
				}
			}
			content = TextEscaper.escape(content);
		} else
		
			if (pictures == null) {
				UiHelper.showToast(context, "请输入内容");
			}
		
		String[] localPictures = null;
		if (pictures != null) {
			pictures.remove("add_more");
			pictures.remove("已选张");
			localPictures = new String[pictures.size()];
			int j = 0;
			while (true) {
				if ((pictures == null) || (j >= pictures.size())) {
					break;
				}
				sent = true;
				localPictures[j] = (String) pictures.get(j);
				++j;
			}
		}
		if (sent) {
			// The caller's class name picks the form: the group chat window publishes with type 1
			// keyed by the new serverSn, and the reply screen publishes with type -2.
			if (clazz != null && clazz.equals(c_fragment_activity_chat_window_group.class.getName())) {
				// 发送群消息
				MessageBean message = new MessageBean();
				String userId = LoginUtil.getUserId(context);
				message.setIsMyMessage(true);
				message.setGoodCount(0);
				message.setBadCount(0);
				message.setReplyCount(0);
				message.setSendUserId(userId);
				message.setReceiveGroupId(groupId);
				message.setMessageType(2001);
				message.setText(content);
				message.setSendTimeMillis(System.currentTimeMillis());
				message.setLocalPictures(localPictures);
				message.setServerSn(DeviceUtils.generateUuid());
				message.setUuid(String.valueOf(1));
				// 只有回复消息才会存到数据库
				message.setSendStatus(ChatMessageHelper.resolveChatType(context, message));
				// Posted locally before publishing, so the sender's own view shows the message at
				// once.
				EventBus.getDefault().post(message);
				//发布群消息1
				GroupServices.getGroupService().publishMessage(context, groupId, atUserIds, 1, message.getServerSn(), MessageBean.toEscapedJson(message, false));
			} else if (clazz != null && clazz.equals(c_fragment_activity_replay_post.class.getName())) {
				// 发送回复
				SelectableMessage selectableMessage = MessageStore.getMessageById(context, targetId);
				if (selectableMessage != null) {
					String userId = LoginUtil.getUserId(context);
					String messageSn = selectableMessage.getMessageSn();
					MessageBean message = new MessageBean();
					message.setIsMyMessage(true);
					message.setGoodCount(0);
					message.setBadCount(0);
					message.setReplyCount(0);

					message.setSendUserId(userId);
					// For replies, the receive id holds the parent message's sn instead of a group
					// id.
					message.setReceiveGroupId(messageSn);
					message.setMessageType(2001);

					message.setText(content);
					message.setSendTimeMillis(System.currentTimeMillis());
					message.setLocalPictures(localPictures);
					message.setServerSn(DeviceUtils.generateUuid());
					message.setUuid(String.valueOf(-2));
					message.setSendStatus(ChatMessageHelper.resolveChatType(context, message));
					
					if (resource != -1) {
						message.setEmotionId(String.valueOf(resource));
					}

					// Only this branch calls sendAndSave before posting; the group branch just
					// posts and publishes.
					ChatMessageHelper.sendAndSave(context, message);
					EventBus.getDefault().post(message);
					// Extra is the parent sn and the new serverSn joined by "^".
					String extra = selectableMessage.getMessageSn() + "^" + message.getServerSn();
					//发布群消息-2
					GroupServices.getGroupService().publishMessage(context, groupId, atUserIds, -2, extra, MessageBean.toEscapedJson(message, false));
				}
			}
		}
		return sent;
	}

	@Override
	protected void onDestroy() {
		// Undoes both registrations made in onCreate before the base class tears down.
		c_group_broadcast.unregister(this, this.groupBroadcast);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		a_2.b(this);
		// The keyboard is reopened every time the screen returns to the foreground.
		DeviceUtils.showSoftInput2(this, getWindow().getDecorView());
	}

	@Override
	protected void onPause() {
		super.onPause();
		a_2.a(this);
	}

	private PopupWindow popupWindow;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch the views do not consume dismisses the popup and drops the reference, so the
		// next touch skips this check.
		if (this.popupWindow != null) {
			if (this.popupWindow.isShowing()) {
				this.popupWindow.dismiss();
				popupWindow = null;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Holds the UserInfo objects currently mentioned; it is restored from a draft, replaced in
	 * onActivityResult and saved with the draft.
	 */
	List atUsers = new ArrayList();
	/**
	 * Filled from the "n_id" extra; send uses it to look up the message being replied to.
	 */
	private String targetId = "0";

	
	public final void openExpressionCard() {
		Intent intent = new Intent(this,c_expression_card.class);
		intent.putExtra("come_from", "c_fragment_activity_input");
		startActivity(intent);
		overridePendingTransition(R.anim.activity_open_enter,R.anim.activity_close_exit);
	}

	void sendText(String content, String[] atUsers) {
		// Escapes the text, then masks sensitive keywords before handing it to send.
		String prohibted = KeywordFilter.maskSensitive(this,TextEscaper.escape(content));
		String comeFrom = this.comeFrom;

		// The caller tag comeFrom decides in send whether this is a group message or a reply.
		if (send(getApplicationContext(), prohibted, this.imagePaths, comeFrom, this.targetId,this.groupId,-1, atUsers)) {
			// saveDraftAndExit stores the current text, so the draft is removed right afterwards;
			// a successful send leaves no draft behind.
			saveDraftAndExit();
			if (drafts != null) {
				drafts.remove(Integer.valueOf(groupId));
			}
		}
	}
}
