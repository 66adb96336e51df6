/*
 * Group chat window. The support activity loads the group and calls addFragments, which places the
 * title and chat fragments. While open it listens for group dismiss, removal, exit, blacklist and
 * not-exist actions through c_group_broadcast and for title-state changes through a plain
 * receiver; back press or destroy drops both. fromBack and activityName, set from the intent,
 * EventBus or navigation, decide on pause whether the floating message count is shown or hidden.
 */
package com.oblalio.group.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblalio.group.bean.EnabledText;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.layout.c_message_notification_number_float;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

import de.greenrobot.event.EventBus;

public class c_fragment_activity_chat_window_group extends c_fragment_activity_chat_window_support {
	private GroupTitleFragment titleFragment;
	private GroupChatFragment middleFragment;
	

	

	private String chatTopName;
	private String comeFrom;
	private c_group_broadcast groupBroadcast;

	/**
	 * Set by a back press, the title's back button or an EnabledText event; onResume clears it.
	 */
	public boolean fromBack = false;
	/**
	 * Name of the opening screen, compared by updateNotification with DrawerHomeActivity and
	 * c_fragment_activity_chat_window_support.
	 */
	public String activityName = "";

	private String blackActivityName;
	

	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Intent data = getIntent();
		chatTopName = data.getStringExtra("key_chat_top_name");
		comeFrom = data.getStringExtra("key_come_frome");
		activityName = data.getStringExtra("activity_name");		
		blackActivityName = data.getStringExtra("black_activity_name");	
		// Registered with this activity and the chat id; unregisterGroupReceivers releases it.
		groupBroadcast = c_group_broadcast.register(this, new String[] { 
			"com.oblalio.group.weme_receiver_action_group_dismiss",
			"com.oblalio.group.weme_receiver_action_group_removed",
			"com.oblalio.group.weme_receiver_action_group_exit",
			"com.oblalio.group.weme_receiver_action_group_blacklist", 
			"com.oblalio.group.weme_receiver_action_group_no_exist" }, this, getChatUserId());
		
		IntentFilter ifilter = new IntentFilter("com.oblalio.groupdefine_activity_broadcast_action_change_chat_group_title_state");
		registerReceiver(chatGroupReceiver, ifilter);
		
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onResume() {
		// Reset on each resume so a later pause without back navigation hides the floating count.
		fromBack = false;
		super.onResume();

	}

	@Override
	protected void onPause() {
		// Runs before super.onPause; the back paths set fromBack earlier, so the count reflects
		// how the window is being left.
		updateNotification();
		super.onPause();
	}
	
    @Override    
    protected void onRestart() {
    	super.onRestart();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The try keeps any failure in this cleanup from escaping onDestroy.
		try {
			EventBus.getDefault().unregister(this);
			unregisterGroupReceivers();
			ImageLoader.getInstance().clearMemoryCache();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onEvent(EnabledText text) {
		if(text != null) {
			// The event's flag replaces fromBack, and its text replaces activityName unless it is
			// empty.
			fromBack = text.enabled;
			if(!"".equals(text.text)) {
				activityName = text.text;
			}
		}
	}

	public void onBackPressed() {
		fromBack = true;
		// fromBack is set before updateNotification so the count can show on return to the drawer
		// or a chat window; receivers are released before leaving.
		updateNotification();
		unregisterGroupReceivers();
		// Only the GOTO_HomeActivity_HomeFragment marker opens the home screen's contact tab; any
		// other value, or null, closes the window with the finish animations.
		if(blackActivityName != null && blackActivityName.equals("GOTO_HomeActivity_HomeFragment")){
			IntentLauncher.openHomeTab(this, "contact");
		}else{
			UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
		}
	}

	/**
	 * Worked cases: fromBack true with DrawerHomeActivity or
	 * c_fragment_activity_chat_window_support shows the count; fromBack true with any other or a
	 * null name hides it; fromBack false always hides it.
	 */
	private void updateNotification() {
		if(fromBack) {
			if(activityName != null && activityName.equals("DrawerHomeActivity")) {
				c_message_notification_number_float.setVisibility(this, "show");
			} else if(fromBack && activityName != null && activityName.equals("c_fragment_activity_chat_window_support")) {
				c_message_notification_number_float.setVisibility(this, "show");
			} else {
				c_message_notification_number_float.setVisibility(this, "hidden");
			}
		} else {
			c_message_notification_number_float.setVisibility(this, "hidden");
		}
	}
	
	private void unregisterGroupReceivers() {
		// chatGroupReceiver is nulled after unregistering so a second call, as from onBackPressed
		// then onDestroy, skips it.
		if(groupBroadcast != null) {
			c_group_broadcast.unregister(this, groupBroadcast);
		}
		
		if(chatGroupReceiver != null) {
			unregisterReceiver(chatGroupReceiver);
			chatGroupReceiver = null;
		}
	}

	public static int getWindowType() {
		return 1;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void addFragments(FragmentTransaction fragmentTransaction) {
		// New fragments are built on each call; only the title fragment gets arguments, the chat
		// id and the group flag.
		titleFragment = new GroupTitleFragment();
		middleFragment = new GroupChatFragment();
		
		Bundle args = new Bundle();
		args.putString("key_group_id", getChatUserId());
		// Needs a loaded group; the support activity's onCreate calls initFragments only after the
		// database returned one.
		args.putString("group_flag", getCurrentGroup().getGroupFlag());
		titleFragment.setArguments(args);
		if (fragmentTransaction != null) {
			fragmentTransaction.replace(R.id.fragment_titile, titleFragment);
			fragmentTransaction.replace(R.id.fragment_middle_listview, middleFragment);
			// commitAllowingStateLoss lets the commit proceed even after state was saved, at the
			// cost of that change being lost on restore.
			fragmentTransaction.commitAllowingStateLoss();
		}
		// Posts what 0 half a second later to ChatWindowHandler.
		handler.sendEmptyMessageDelayed(0, 500);
	}
	
	Handler handler = new ChatWindowHandler(this);

	public void updateTitle() {
		if (titleFragment != null) {
			titleFragment.refreshTitle();
		}
	}

	/**
	 * Does nothing until addFragments has created the chat fragment.
	 */
	public void refreshMiddle(GroupDetail groupDetail) {
		if(middleFragment != null) {
			middleFragment.setGroupInfo(groupDetail);
		}
	}
	
	/**
	 * Registered in onCreate for the title-state action that GroupCreateCallback broadcasts after
	 * a join.
	 */
	private BroadcastReceiver chatGroupReceiver = new ChangeGroupTitleReceiver(this);
	
	/**
	 * Stores the group and updates the chat fragment, then sends the group-info notify action for
	 * flag "1" or the private-group one for flag "0"; other flags send nothing.
	 */
	public void onGroupUpdated(GroupDetail groupDetail) {
		setCurrentGroup(groupDetail);
		refreshMiddle(groupDetail);
		if( groupDetail.getGroupFlag().equals("1")){
			Intent intent_cs= new Intent("com.oblalio.groupdefine_activity_broadcast_group_info__notify_activity_action");
			this.sendBroadcast(intent_cs);
		}else if( groupDetail.getGroupFlag().equals("0")){
			Intent intent_gp= new Intent("com.oblalio.groupdefine_activity_broadcast_private_group_info__notify_activity_action");
			this.sendBroadcast(intent_gp);
		}		
	}
}
