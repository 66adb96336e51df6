/*
 * Reply input panel for a group chat message. onActivityCreated resolves the target message id,
 * wires the listener classes to the input views, restores any saved draft and registers for
 * EventBus picks. Mentions live in atMembers, which the picker result, onEvent and the mention
 * listener all edit, and which SendClickListener turns into user ids for sendReply. replyNId
 * selects the target message and is also the key of the application-wide draft cache that
 * onDestroy writes and onActivityCreated consumes.
 */
package com.oblalio.group.activity.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblalio.group.at.view.CallOtherEditText;
import com.oblalio.group.bean.MessageGroup;
import com.oblalio.group.bean.TextBean;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.comm.c_app_application;
import com.oblalio.group.db.DbManager;
import com.oblalio.group.keyword.KeywordFilter;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.log.FileLogger;
import com.oblalio.group.log.TextEscaper;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.MessageStore;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ReplyInputFragment
	extends Fragment
{
	String groupId;
	String messageId;
	/**
	 * Local id of the replied-to message as a decimal string, where "0" means unresolved; it is
	 * parsed with Integer.valueOf for store checks and draft keys.
	 */
	String replyNId;
	
	String messageMd5;

	Context context;

	String currentUserId;

	GroupDetail groupInfo;
	
	/**
	 * UserInfo entries currently mentioned in the input; it is replaced as a whole by picker
	 * results and restored drafts.
	 */
	List atMembers;

	public CallOtherEditText inputBox;

	private TextView sendText;

	private RelativeLayout sendLayout;

	/**
	 * Measured height of bottomLayout and the last height posted on EventBus; InputHeightRunnable
	 * compares the two so that only changes are posted.
	 */
	int inputHeight = 0;
	int lastInputHeight = 0;

	public LinearLayout bottomLayout;

	/**
	 * Application-level map from an Integer reply id to a MessageGroup draft; when it is null,
	 * drafts are neither saved nor restored.
	 */
	private HashMap draftCache;

	public ReplyInputFragment()
	{
		super();
		// Starts at "0" so that draft lookups work even when no arguments are supplied.
		replyNId = "0";
		inputHeight = 0;
		lastInputHeight = 0;
		atMembers = new ArrayList();
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		if(getArguments() != null)
		{
			context = getActivity();
			currentUserId = LoginUtil.getUserId(context);
			groupId = getArguments().getString("group_id");
			groupInfo = GroupServices.getGroupDao().queryGroup(context, currentUserId, groupId, null);
			replyNId = getArguments().getString("n_id");
			messageId = getArguments().getString("message_id");
			messageMd5 = getArguments().getString("message_md5");
			// An id that is empty or "0", or whose message is no longer in the store, is replaced
			// by the id found through the message md5; queryMessageId yields "0" when nothing
			// matches.
			if(replyNId == null || replyNId.equals("0") || replyNId.length() == 0 || replyNId.equals(""))
				replyNId = queryMessageId(messageMd5);
			else if(!MessageStore.hasMessage(getActivity(), Integer.valueOf(replyNId).intValue()))
				replyNId = queryMessageId(messageMd5);
		}
		// getView is available here because onCreateView has already returned the inflated layout.
		inputBox = (CallOtherEditText) getView().findViewById(R.id.lobi_chat_input_box);
		sendLayout = (RelativeLayout) getView().findViewById(R.id.lobi_layout_send);
		sendText = (TextView) getView().findViewById(R.id.send_text);
		bottomLayout = (LinearLayout) getView().findViewById(R.id.chat_botton_layout3_lobi);
		inputBox.setMentionListener(new AtCallListener(this));
		getView().findViewById(R.id.lobi_layout_emotion).setOnClickListener(new EmotionClickListener(this));
		getView().findViewById(R.id.lobi_chat_input_box).setOnClickListener(new NoOpClickListener(this));
		inputBox.addTextChangedListener(new InputTextWatcher(this));
		inputBox.setOnTouchListener(new InputTouchListener(this));
		sendLayout.setOnClickListener(new SendClickListener(this));
		
		// Send starts disabled; a restored draft or typing enables it.
		setSendEnabled(false);
		
		//记录草稿
		c_app_application myApplication = (c_app_application)getActivity().getApplication();
		if (myApplication != null) {
			draftCache = myApplication.getCache();
			if (draftCache != null) {
				// A draft is used once: it is read, applied and then removed, and onDestroy writes
				// a new one if text remains.
				MessageGroup draft = (MessageGroup) draftCache.get(Integer.valueOf(replyNId));
		    	if(draft != null && !TextUtils.isEmpty(draft.title)){
		    		setSendEnabled(true);
		    		if(draft.items != null && draft.items.size() > 0){
		    			// Drafts with mentions go through setMentions so that the mention spans
		    			// are rebuilt, and the draft's list becomes atMembers so the two stay in
		    			// step.
		    			inputBox.setMentions(draft.title, draft.items, true);
		    			atMembers=draft.items;
		    		}else{
		    			inputBox.setText(draft.title);
		    		}
		    		
		    	}
		    	draftCache.remove(Integer.valueOf(replyNId));
			}
		}
		// Registering lets onEvent receive UserInfo picks; onDestroy unregisters.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		final View v = inflater.inflate(R.layout.c_chat_window_reply_input_layout, null);
		return v;
	}

	@Override
	public final void onResume()
	{
		super.onResume();
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		//记录草稿
		String nowString = inputBox.getText().toString();
		if(!TextUtils.isEmpty(nowString) && !nowString.equals("＠") && !nowString.equals("@")) {
			MessageGroup draft = new MessageGroup(Integer.valueOf(replyNId),nowString,this.atMembers);
			if (draftCache != null) {
				draftCache.put(Integer.valueOf(replyNId), draft);
			}
		}
		EventBus.getDefault().unregister(this);
	}

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Merges the picker's list with the existing mentions by user id. For example, old [A, B]
		// and new [B, C] give intersect [B], so C is inserted, A's mention is removed and B is
		// untouched. With no overlap, every new user is inserted and every old one removed. An
		// empty new list removes all old mentions, and with no old mentions every new user is
		// inserted.
		if(resultCode == Activity.RESULT_OK){
			inputBox.deleteChangedRange();
			List currentAtMember = (List) data.getSerializableExtra("atUserInfos");
			if(atMembers!=null && atMembers.size() > 0){
				if(currentAtMember != null && currentAtMember.size() > 0){
					List intersect = new ArrayList();//新旧集合的交集
					// intersect holds objects from the new list and intersectO objects from the
					// old list, so each later contains check looks up objects taken from the same
					// list it iterates.
					List intersectO = new ArrayList();
					for(Object object : currentAtMember){
						UserInfo uu = (UserInfo)object;
						for(Object objectO : atMembers){
							UserInfo uuO = (UserInfo)objectO;
							if(uuO.getUserId().equals(uu.getUserId())){
								intersect.add(uu);
								intersectO.add(uuO);
								break;
							}
						}
					}
					if(intersect.size() > 0){
						//新旧@对象有重叠
						List addAtMembers = new ArrayList();//便利新对象集合，取到不在交集的@对象
						for(Object object:currentAtMember){
							UserInfo uu = (UserInfo)object;
							if(!intersect.contains(uu)){
								addAtMembers.add(uu);
							}
						}
						insertAtMembers(addAtMembers);
						
						List removeAtMembers = new ArrayList();//便利原有@对象，取到不在交集的@对象
						for(Object object:atMembers){
							UserInfo uu = (UserInfo)object;
							if(!intersectO.contains(uu)){
								removeAtMembers.add(uu);
							}
						}
						removeAtMembers(removeAtMembers);
					}else{
						//全部为新对象
						insertAtMembers(currentAtMember);
						removeAtMembers(atMembers);
					}
				}else{
					removeAtMembers(atMembers);
				}
			}else{
				insertAtMembers(currentAtMember);
			}
			// The returned list replaces atMembers; a null list becomes an empty one.
			atMembers = currentAtMember != null ? currentAtMember : new ArrayList();
			inputBox.requestFocus();
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// Toggles the keyboard back after returning from the picker, on both OK and cancel.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}else if(resultCode == Activity.RESULT_CANCELED){
			inputBox.requestFocus();
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		FileLogger.logDebug("onActivityResult--request:"+requestCode+", result:"+resultCode);
	}
	
	/**
	 * Inserts each user's nickname as a mention tied to their user id; a null or empty list does
	 * nothing.
	 */
	private void insertAtMembers(List atMembers){
		if(atMembers == null || atMembers.size() ==0){
			return;
		}
		for(Object object : atMembers){
			UserInfo uu = (UserInfo)object;
			inputBox.insertMention(uu.getNickname(), uu.getUserId(), true);
		}
	}
	
	/**
	 * Mentions are removed by nickname only.
	 */
	private void removeAtMembers(List atMembers){
		if(atMembers == null || atMembers.size() ==0){
			return;
		}
		for(Object object : atMembers){
			UserInfo uu = (UserInfo)object;
			inputBox.removeMention(uu.getNickname());
		}
	}

	/**
	 * Adds a mention picked elsewhere. A duplicate user id is refused with a toast, and a list
	 * that already holds exactly five entries refuses any new pick. For example, with four entries
	 * a fifth distinct user is added and the next one is refused.
	 */
	public final void onEvent(final UserInfo user)
	{
		if(atMembers.size() == 0){
			atMembers.add(user);
			if(user != null){
				inputBox.insertMention(user.getNickname(), user.getUserId(), true);
			}
		}else{
			if(atMembers.size() != 5){
				for(Object object : atMembers) {
					UserInfo uu = (UserInfo)object;
					if(uu.getUserId().equals(user.getUserId())){
						UiHelper.showToast(getActivity().getApplicationContext(), uu.getNickname() + "已在@列表里");
						return;
					}
				}
				atMembers.add(user);
				if(user != null){
					inputBox.insertMention(user.getNickname(), user.getUserId(), true);
				}
			}else{
				UiHelper.showToast(getActivity(), "每次最多@五位叽友");
			}
		}
	}

	public final void focusInput()
	{
		inputBox.requestFocus();
	}

	/**
	 * Escapes and masks the text, then resolves replyNId again as onActivityCreated does. When
	 * there is no text but an emotion is pending, it posts TextBean("ok") instead of sending.
	 * Otherwise it sends the text through c_fragment_activity_input.send.
	 */
	final void sendReply(String sendText, String[] atUserIdList)
	{
		sendText = TextEscaper.escape(sendText);
		sendText = KeywordFilter.maskSensitive(getActivity(), sendText);
		
		if(replyNId == null || replyNId.equals("0") || replyNId.length() == 0 || replyNId.equals(""))
			replyNId = queryMessageId(messageMd5);
		else if(!MessageStore.hasMessage(getActivity(), Integer.valueOf(replyNId).intValue()))
			replyNId = queryMessageId(messageMd5);

		if("".equals(sendText) && sendText.length() <= 0
			&& getActivity() != null && !getActivity().isFinishing()
				&& ((c_fragment_activity_replay_post)getActivity()).pendingEmotionId != -1)
		{
			EventBus.getDefault().post(new TextBean("ok"));
			setSendEnabled(false);
		}
		else
		{
			boolean sendImSuccess = c_fragment_activity_input.send(getActivity(), sendText, null, getActivity().getClass().getName(), replyNId, groupId, 
					((c_fragment_activity_replay_post)getActivity()).pendingEmotionId, atUserIdList);
			// Only a successful send drops the draft and clears the box; after a failed send the
			// text stays for another attempt.
			if(sendImSuccess){
				if (draftCache != null) {
					draftCache.remove(Integer.valueOf(replyNId));
				}
				inputBox.setText("");
				if(getActivity() != null && ((c_fragment_activity_replay_post)getActivity()).pendingEmotionId != -1){
					EventBus.getDefault().post(new TextBean("none_hide_view"));
				}
			}
		}
	}

	public final void setGroupInfo(final GroupDetail info)
	{
		groupInfo = info;
	}

	/**
	 * The button's look and its enabled state always change together.
	 */
	public final void setSendEnabled(final boolean enabled)
	{
		if(enabled)
		{
			sendText.setTextColor(getResources().getColor(R.color.color_353535));
			sendLayout.setBackgroundResource(R.drawable.comm_phone_btn_selector);
		}
		else
		{
			sendText.setTextColor(getResources().getColor(R.color.color_e3e3e3));
			sendLayout.setBackgroundResource(R.drawable.comm_phone_btn_bg);
		}
		sendLayout.setEnabled(enabled);
	}

	public final String queryMessageId(String messageMD5)
	{
		// quotes are doubled so the value stays inside the SQL string literal
		final String safeMd5 = messageMD5 == null ? null : messageMD5.replace("'", "''");
		final String query = "select id from message where message_md5 = '" + safeMd5 + "'";
		String messageId = DbManager.queryString(getActivity(), query);
		// An empty result means no row has that md5, which is reported as "0", the same as an
		// unresolved id.
		if(messageId.isEmpty())
			messageId = "0";
		return messageId;
	}

	public final void measureInputHeight()
	{
		// Height checks run only while an emotion is pending, after a 500 ms delay on a Handler
		// bound to the calling thread's looper.
		if(((c_fragment_activity_replay_post)getActivity()).pendingEmotionId != -1)
		{
			Runnable r = new InputHeightRunnable(this);
			new Handler().postDelayed(r, 500);
		}
	}
}
