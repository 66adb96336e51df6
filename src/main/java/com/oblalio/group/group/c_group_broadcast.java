/*
 * Receives in-app group and notification broadcasts, updates the locally stored group through
 * GroupDaoHolder.dao, and calls back one host screen per receiver. register builds one filter from
 * the given actions and keeps its varargs, with args[0] as the host and an optional args[1] as the
 * group id that host shows. sendAction and updateGroupByMsg set the action and this app's package
 * on an intent and send it; updateGroupByMsg first checks positional string arguments and for the
 * notify action opens a group screen instead. onReceive branches on the action, reads and writes
 * the stored group, then picks the host call from the runtime type of args[0]. A receiver returned
 * by register must later be passed to unregister with the same context.
 */
package com.oblalio.group.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblalio.group.activity.c_group_create;
import com.oblalio.group.activity.c_group_info;
import com.oblalio.group.activity.c_group_member_list;
import com.oblalio.group.activity.c_group_notify_center;
import com.oblalio.group.activity.c_group_notify_center_history;
import com.oblalio.group.activity.c_user_info_setting;
import com.oblalio.group.activity.c_user_info_space;
import com.oblalio.group.activity.chat.c_fragment_activity_chat_window_group;
import com.oblalio.group.activity.chat.c_fragment_activity_replay_post;
import com.oblalio.group.activity.chat.cache.ChatMessageStore;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.group.model.GroupProfile;
import com.oblalio.group.slidingmenu.DrawerHomeActivity;
import com.oblalio.group.slidingmenu.GroupListFragment;
import com.oblalio.group.slidingmenu.GroupUpdateListener;
import com.oblalio.group.slidingmenu.ContactListFragment;
import com.oblalio.group.slidingmenu.MySpaceFragment;
import com.oblalio.group.slidingmenu.LeftMenuFragment;
import com.oblalio.group.util.BroadcastSender;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.group.util.LogUtil;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.NotifyMessageLoader;
import com.oblalio.group.util.MessageSyncHelper;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

/**
 * Each instance serves a single host, and the runtime type of args[0] decides which branches do
 * anything. One receiver can therefore be registered for many actions and silently ignore those
 * with no branch for its host type.
 */
public class c_group_broadcast extends BroadcastReceiver{

	// args[0] is the receiving host, args[1] (if present) the group id it shows
	Object[] args;
	
	/**
	 * Private, so instances only come from register, which refuses a null or empty varargs array;
	 * onReceive still checks emptiness before reading args[0].
	 */
	private c_group_broadcast(Object... obj){
		this.args = obj;
	}
	
	/**
	 * Returns null and registers nothing when the context, action list or host arguments are null
	 * or empty, so callers must null-check the result before keeping it. Example: actions
	 * {group_create, group_modify} with obj {fragment} give one filter matching both actions and a
	 * receiver whose args[0] is that fragment. Being static synchronized, concurrent calls are
	 * serialized on the class lock.
	 */
	public synchronized static c_group_broadcast register(Context ct, String[] actions,Object... obj){
		c_group_broadcast bc = null;
		if(ct == null || actions == null || actions.length == 0 || obj == null || obj.length == 0){
			LogUtil.logStackTrace("Method parameters error");;
		}else{
			LogUtil.logStackTrace(ct.getClass().getName());
			// A single filter collects every action in the array, so one receiver answers all of
			// them.
			IntentFilter filter = new IntentFilter();
			for(String action : actions){
				filter.addAction(action);
			}
			bc = new c_group_broadcast(obj);
			// From API level 33 a runtime-registered receiver has to declare whether it is
			// exported; RECEIVER_NOT_EXPORTED limits delivery to this app, which fits sendAction
			// addressing broadcasts to its own package.
			if(Build.VERSION.SDK_INT >= 33){
				ct.registerReceiver(bc, filter, Context.RECEIVER_NOT_EXPORTED);
			}else{
				ct.registerReceiver(bc, filter);
			}
		}
		return bc;
	}
	
	/**
	 * Android throws IllegalArgumentException when unregistering a receiver that is not
	 * registered; the catch logs that, so a repeated or unmatched call does not crash the caller.
	 */
	public synchronized static void unregister(Context ct, c_group_broadcast bc){
		if(ct == null || bc == null){
			LogUtil.logStackTrace("Method parameters error");
		}else{
			try {
				ct.unregisterReceiver(bc);
				LogUtil.logStackTrace(ct.getClass().getName());
			} catch (Exception e) {
				LogUtil.logStackTrace("Error");
			}
		}
	}
	
	/**
	 * Mutates the given intent in place, overwriting any action or package it already had. Setting
	 * the package to this app's own name keeps the broadcast inside the app, so receivers
	 * registered by register still get it.
	 */
	public synchronized static void sendAction(Context ct,Intent intent,String action){
		if(ct == null || intent == null || TextUtils.isEmpty(action)){
			LogUtil.logStackTrace("Parameters Error");
		}else{
			intent.setAction(action);
			intent.setPackage(ct.getPackageName());
			ct.sendBroadcast(intent);
			LogUtil.logStackTrace( ct.getClass().getName() + "------>" + action);
		}
	}
	
	/**
	 * Every branch reads the host from args[0]; most also require args[1] to equal the incoming
	 * group id before touching a screen that shows one group.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Without a host there is nothing to notify, and reading args[0] below needs at least one
		// element.
		if(args == null || args.length == 0){
			LogUtil.logPrintln("Group Broadcast onReceive error","Objects error");
		}else{
			if(intent != null){
				String action = intent.getAction();
				if(!TextUtils.isEmpty(action)){
					// One try wraps every branch, so an exception thrown in any of them is logged
					// with the action and ends that branch; the receiver stays registered for
					// later broadcasts.
					try{
						// group_id and group_flag are read once for all actions; each branch that
						// needs them checks them itself.
						String groupId = intent.getStringExtra("group_id");
						String flag = intent.getStringExtra("group_flag");
						// The logged-in user id scopes every DAO lookup and save below.
						String userId = LoginUtil.getUserId(context);
						// Create and add share one path: the group must already be in the local
						// store, and each host type reacts differently to it.
						if(action.equals("com.oblalio.group.weme_receiver_action_group_create") || action.equals("com.oblalio.group.weme_receiver_action_group_add")){
							if(TextUtils.isEmpty(groupId)){
								LogUtil.logPrintln("Create/Add group update group list error","Group id error");
							}else{
								// getCategory gets "0" as its last argument here and in the modify
								// and msg branches, while the removed, exit, avatar and blacklist
								// branches pass null.
								GroupDetail group = GroupDaoHolder.dao.getCategory(context, userId, groupId, "0");
								if(group == null){
									LogUtil.logPrintln("Create/Add group update group list error","Group error");
								}else{
									// The list host inserts the group with false as addGroup's
									// second argument, while the msg branch passes true.
									if(args[0] instanceof GroupListFragment){
										((GroupListFragment) args[0]).addGroup(group, false);
									}else if(args[0] instanceof c_group_create){
										// The create screen closes itself when the created group
										// is announced.
										UiHelper.finishWithAnimation((Activity)args[0],R.anim.activity_finish_enter,R.anim.activity_finish_exit);
									}else if(args[1].toString().equals(group.getGroupId()) && args[0] instanceof c_fragment_activity_replay_post){
										((c_fragment_activity_replay_post) args[0]).updateGroup(group);
									}
								}
							}
						}else if(action.equals("com.oblalio.group.weme_receiver_action_group_join")){
							// No group id is checked here: any host registered for join is cast to
							// Activity and closed, so only activities may register for this
							// action.
							UiHelper.finishWithAnimation((Activity)args[0],R.anim.activity_finish_enter,R.anim.activity_finish_exit);
						}else if(action.equals("com.oblalio.group.weme_receiver_action_group_modify")){
							// Modify merges the broadcast extras into the stored group before the
							// list host redraws it.
							if(TextUtils.isEmpty(groupId)){
								LogUtil.logPrintln("Refresh group list error","GroupId error");
							}else{
								GroupDetail group = GroupDaoHolder.dao.getCategory(context, userId, groupId, "0");
								if(group == null){
									LogUtil.logPrintln("Refresh group list error","Group error, groupId=" + groupId);
								}else{
									// Each extra replaces its field only when non-empty, so a
									// sender can change just the name by leaving the other extras
									// out.
									String groupName = intent.getStringExtra("group_name");
									if(!TextUtils.isEmpty(groupName)){
										group.setGroupName(groupName);
									}
									String time = intent.getStringExtra("group_adate");
									if(!TextUtils.isEmpty(time)){
										group.setActiveDate(time);
									}
									String mum = intent.getStringExtra("group_member_num");
									if(!TextUtils.isEmpty(mum)){
										group.setMemberNum(mum);
									}
									String avatar = intent.getStringExtra("group_avatar_url");
									if(!TextUtils.isEmpty(avatar)){
										group.setAvatarUrl(avatar);
									}
									String msgNew = intent.getStringExtra("group_msg_new");
									if(!TextUtils.isEmpty(msgNew)){
										group.setMsgNew(msgNew);
									}
									// The edited group goes to a GroupCacheThread that is started
									// here, so the list update below runs without waiting for it.
									new GroupCacheThread(this,context,userId,group).start();
									if(args[0] instanceof GroupListFragment){
										((GroupListFragment) args[0]).updateGroup(group);
									}
								}
							}
						}else if(action.equals("com.oblalio.group.weme_receiver_action_group_msg")){
							// The msg branch needs both a group id and a group_msg_new value;
							// without either it only logs.
							if(TextUtils.isEmpty(groupId)){
								LogUtil.logPrintln("Update group msg status error", "GroupId error");
							}else{
								// The variable named time first holds the group_msg_new value and
								// is later reused for the active date.
								String time = intent.getStringExtra("group_msg_new");
								if(TextUtils.isEmpty(time)){
									LogUtil.logPrintln("Update group msg status error", "Msg status error");
								}else{
									GroupDetail group = GroupDaoHolder.dao.getCategory(context, userId, groupId, "0");
									if(group == null){
										LogUtil.logPrintln("Update group msg status error","Group error, groupId=" + groupId);
									}else{
										// A value of "1" is special: if the stored new-message
										// count is empty or "0", or the remind mode is "0", msgNew
										// stays "1"; otherwise time becomes formatKey(count, 1)
										// and that result is stored next. Example: stored count
										// "0" with incoming "1" leaves msgNew "1".
										if(time.equals("1")){
											if(TextUtils.isEmpty(group.getNewMsgCount()) || group.getNewMsgCount().equals("0") || group.getRemindMode().equals("0")){
												group.setMsgNew("1");
											}else{
												time = GroupDaoHolder.dao.formatKey(group.getNewMsgCount(), 1);
											}
										}
										// Runs on every path, so any value other than "1" is
										// stored exactly as it arrived.
										group.setMsgNew(time);
										time = intent.getStringExtra("group_adate");
										// Without a group_adate extra, the decimal string of
										// System.currentTimeMillis() becomes the active date.
										if(TextUtils.isEmpty(time)){
											time = "" + System.currentTimeMillis();
										}
										group.setActiveDate(time);
										// Saved directly here, unlike the modify branch, which
										// hands its write to a separate thread.
										GroupDaoHolder.dao.saveCategory(context, null, userId, group);
										// true as the second argument to addGroup distinguishes
										// this path from create and add, which pass false.
										if(args[0] instanceof GroupListFragment){
											((GroupListFragment) args[0]).addGroup(group, true);
										}
									}
								}
							}
						}else if(action.equals("com.oblalio.group.weme_receiver_action_group_dismiss")){
							// The dialog extra must be non-empty to go on; only the exact value
							// weme_receiver_dismiss_group_dialog_yes allows the dialog further
							// down.
							String dis = intent.getStringExtra("weme_receiver_dismiss_group_dialog");
							if(TextUtils.isEmpty(groupId)){
								LogUtil.logPrintln("Dismiss group by msg error", "GroupId error");
							}else if(TextUtils.isEmpty(dis)){
								LogUtil.logPrintln("Dismiss group by msg error", "Show dialog flag error");
							}else{
								// Storage cleanup happens only in a receiver whose host is the
								// list: it drops the row, updates and clears the stored group,
								// broadcasts a group removal with "ok" and deletes the chat
								// messages, so other hosts just refresh or close.
								if(args[0] instanceof GroupListFragment){
									((GroupListFragment) args[0]).removeGroup(groupId);
									GroupDaoHolder.dao.updateGroupField(context, userId , groupId);
									GroupDaoHolder.dao.clearGroup(context, groupId, null);
									BroadcastSender.sendGroupRemove(context, "ok");
									ChatMessageStore.deleteMessagesOf(context, groupId);
								}else if(args[0] instanceof MySpaceFragment){
									((MySpaceFragment) args[0]).refreshGroups();
								}else if(args[0] instanceof c_user_info_space){
									// Failures of refreshGroupList are caught and logged here with
									// their own message instead of ending in the generic onReceive
									// catch.
									try{
										((c_user_info_space) args[0]).refreshGroupList();
									}catch(Exception e){
										LogUtil.logPrintln("Dismiss group update user group list", e.getMessage());
									}
								}else if(args.length > 1 && groupId.equals(args[1].toString())){
									// A host showing this group gets the dialog only when it is
									// the top activity and the dialog flag is yes; in every other
									// case it is closed without a dialog.
									if(DeviceUtils.getTopActivityName(context).equals(args[0].getClass().getName())
											&& dis.equals("weme_receiver_dismiss_group_dialog_yes")){
										showDialog("该群已被群主解散");
									}else{
										UiHelper.finishWithAnimation((Activity)args[0],R.anim.activity_finish_enter,R.anim.activity_finish_exit);
									}
								}
							}
						}else if(action.equals("com.oblalio.group.weme_receiver_action_group_removed")){
							// Only the current user's own removal is acted on; removals of other
							// members pass through this branch with no effect.
							String memberId = intent.getStringExtra("user_id");
							if(TextUtils.isEmpty(groupId)){
								LogUtil.logPrintln("Delete group member by msg error", "GroupId error");
							}else if(TextUtils.isEmpty(memberId)){
								LogUtil.logPrintln("Delete group member by msg error", "MemeberId error");
							}else{
								// getCategory gets null as its last argument here, unlike the "0"
								// used by create, modify and msg.
								GroupDetail group = GroupDaoHolder.dao.getCategory(context, userId, groupId, null);
								if(group == null){
									LogUtil.logPrintln("Delete group member by msg error","Group error, groupId=" + groupId);
								}else{
									if(memberId.equals(userId)){
										if(args[0] instanceof GroupListFragment){
											// The list host marks the stored group with join state
											// "-1" and exit flag "1" and saves it instead of
											// clearing the row, then drops it from the list and
											// deletes its messages.
											group.setJoinState("-1");
											group.setExitFlag("1");
											GroupDaoHolder.dao.saveCategory(context, null, userId, group);
											((GroupListFragment) args[0]).removeGroup(groupId);
											ChatMessageStore.deleteMessagesOf(context, groupId);
										}else if(args.length > 1 && groupId.equals(args[1].toString())){
											// As with dismiss, a dialog appears only for the top
											// activity; a host in the background is closed
											// directly.
											if(DeviceUtils.getTopActivityName(context).equals(args[0].getClass().getName())){
												showDialog("您已被群主移出本群");
											}else{
												UiHelper.finishWithAnimation((Activity)args[0],R.anim.activity_finish_enter,R.anim.activity_finish_exit);
											}
										}
									}
								}
							}
						}else if(action.equals("com.oblalio.group.weme_receiver_action_group_exit")){
							// flag decides what a screen showing the group does: "0" closes a chat
							// window or info screen, while any other value leaves the chat window
							// open with a log line and makes the info screen redraw from the
							// stored group.
							if(TextUtils.isEmpty(flag)){
								LogUtil.logPrintln("Exit group error", "Flag error");
							}else if(TextUtils.isEmpty(groupId)){
								LogUtil.logPrintln("Exit group error", "GroupId error");
							}else{
								GroupDetail group = GroupDaoHolder.dao.getCategory(context, userId, groupId, null);
								if(group == null){
									LogUtil.logPrintln("Exit group error","Group error, groupId=" + groupId);
								}else{
									// Same marking as the removed branch: join state "-1", exit
									// flag "1", save, drop the row, delete messages.
									if(args[0] instanceof GroupListFragment){
										group.setJoinState("-1");
										group.setExitFlag("1");
										GroupDaoHolder.dao.saveCategory(context, null, userId, group);
										((GroupListFragment)args[0]).removeGroup(groupId);
										ChatMessageStore.deleteMessagesOf(context, groupId);
									}else if(args[0] instanceof c_fragment_activity_chat_window_group && args.length > 1 && groupId.equals(args[1].toString())){
										if(flag.equals("0")){
											UiHelper.finishWithAnimation((Activity)args[0],R.anim.activity_finish_enter,R.anim.activity_finish_exit);
										}else{
											LogUtil.logPrintln("Exit group","c_fragment_activity_chat_window_group: This group is public do sth.");
										}
									}else if(args[0] instanceof c_group_info && args.length > 1 && groupId.equals(args[1].toString())){
										if(flag.equals("0")){
											UiHelper.finishWithAnimation((Activity)args[0],R.anim.activity_finish_enter,R.anim.activity_finish_exit);
										}else{
											((c_group_info)args[0]).showGroupInfo(group);
										}
									}	
								}
							}
						}else if(action.equals("com.oblalio.group.weme_receiver_action_group_avatar")){
							// Avatar changes are saved to the store before any host is told about
							// them.
							if(TextUtils.isEmpty(groupId)){
								LogUtil.logPrintln("Update group avatar fail", "GroupId error");
							}else{
								GroupDetail group = GroupDaoHolder.dao.getCategory(context, userId, groupId, null);
								if(group == null){
									LogUtil.logPrintln("Refresh group avatar fail","Group error, groupId=" + groupId);
								}else{
									String avatar = intent.getStringExtra("group_avatar_url");
									if(!TextUtils.isEmpty(avatar)){
										group.setAvatarUrl(avatar);
									}
									// The save happens even when the avatar extra is empty, which
									// writes the stored group back unchanged.
									GroupDaoHolder.dao.saveCategory(context, null, userId, group);
									if(args[0] instanceof GroupListFragment){
										((GroupListFragment) args[0]).updateGroup(group);
										// The list host also passes the group's icon url to
										// NotifyMessageLoader.updateMessageStatus; an info screen
										// for the group instead loads the icon itself, but only
										// when exactly two arguments were registered.
										NotifyMessageLoader.updateMessageStatus(context, group.getIconUrl());
									}else if(args.length == 2 && args[0] != null && args[1] != null && args[1].toString().equals(groupId) && args[0] instanceof c_group_info){
										((c_group_info)args[0]).loadIcon(group.getIconUrl());
									}
								}
							}
						}else if(action.equals("com.oblalio.group.weme_receiver_action_group_blacklist")){
							// Group, member and flag must all be non-empty; after that only the
							// current user's own entry leads to any action.
							String memberId = intent.getStringExtra("user_id");
							if(TextUtils.isEmpty(groupId)){
								LogUtil.logPrintln("Add blacklist by msg error", "GroupId error");
							}else if(TextUtils.isEmpty(memberId)){
								LogUtil.logPrintln("Add blacklist by msg error", "MemberId error");
							}else if(TextUtils.isEmpty(flag)){
								LogUtil.logPrintln("Add blacklist by msg error", "GroupFlag error");
							}else{
								if(userId.equals(memberId)){
									if(args[0] instanceof GroupListFragment){
										// For the list host the stored group gets join "-1", exit
										// "1" and blacklisted "1", is saved, then cleared together
										// with its messages before the row is removed.
										GroupDetail group = GroupDaoHolder.dao.getCategory(context, userId, groupId, null);
										group.setJoinState("-1");
										group.setExitFlag("1");
										group.setBlacklisted("1");
										GroupDaoHolder.dao.saveCategory(context, null, userId, group);
										GroupDaoHolder.dao.clearGroup(context, groupId, null);
										ChatMessageStore.deleteMessagesOf(context, groupId);
										((GroupListFragment)args[0]).removeGroup(groupId);
									}else if(args.length > 1 && groupId.equals(args[1].toString())){
										// Same top-activity rule as dismiss and removed: dialog in
										// front, silent close otherwise.
										if(DeviceUtils.getTopActivityName(context).equals(args[0].getClass().getName())){
											showDialog("您已被加入该群黑名单");
										}else{
											UiHelper.finishWithAnimation((Activity)args[0],R.anim.activity_finish_enter,R.anim.activity_finish_exit);
										}
									}
								}
							}
						}else if(action.equals("com.oblalio.group.weme_receiver_action_group_ui")){
							// args[1].equals(groupId) compares the stored object itself, so it
							// matches only when args[1] was registered as a String equal to the
							// extra.
							if(args.length > 1 && args[1] != null && args[1].equals(groupId)){
								if(args[0] instanceof c_group_info){
									((c_group_info)args[0]).updateUi(GroupNumType.GROUP_NUM, intent.getStringExtra("group_member_num"));
								}else if(args[0] instanceof c_group_member_list){
									((c_group_member_list)args[0]).onGroupUpdate(GroupNumMode.GROUP_NUM, intent.getStringExtra("group_member_num"));
								}
							}
						}else if(action.equals("com.oblalio.group.weme_receiver_action_group_no_exist")){
							// Handles a group the server no longer has, by group id only.
							if(TextUtils.isEmpty(groupId)){
								LogUtil.logPrintln("Group not exist notify error", "Group id is null");
							}else if(args[0] != null){
								if(args[0] instanceof GroupListFragment){
									// The list host clears the stored group and its messages
									// without writing a join state, unlike the exit branch.
									GroupDaoHolder.dao.clearGroup(context, groupId, null);
									ChatMessageStore.deleteMessagesOf(context, groupId);
									((GroupListFragment)args[0]).removeGroup(groupId);
								}else if(args.length > 1 && args[1] != null && groupId.equals(args[1].toString())){
									// Among hosts showing this group, only info screens and chat
									// windows are closed; any other type ignores the broadcast.
									if(args[0] instanceof c_group_info || args[0] instanceof c_fragment_activity_chat_window_group){
										UiHelper.finishWithAnimation((Activity)args[0],R.anim.activity_finish_enter,R.anim.activity_finish_exit);
									}
								}
							}	
						}else if(action.equals("com.oblalio.group.weme_receiver_action_notify_new")){
							// notify_update picks the change: "notify_update_add" passes the
							// profile and the previous sn to the notify center,
							// "notify_update_sub" marks sn read there, and the history screen
							// reacts only to "notify_update_sub".
							String update = intent.getStringExtra("notify_update");
							String sn = intent.getStringExtra("notify_sn");
							String sn_pre = intent.getStringExtra("notify_sn_pre");
							if(TextUtils.isEmpty(update)){
								LogUtil.logPrintln(this.getClass().getSimpleName() + ".onReceiver()." + action + ".ERROR", "Notify update is null");
							}else if(TextUtils.isEmpty(sn)){
								LogUtil.logPrintln(this.getClass().getSimpleName() + ".onReceiver()." + action + ".ERROR", "Notify SN is null");
							}else{
								if(args[0] instanceof c_group_notify_center){
									// sn was already checked non-empty, so the lookup always runs;
									// the profile is fetched by sn with "0" and nulls for the
									// other arguments.
									GroupProfile n = TextUtils.isEmpty(sn) ? null : GroupDaoHolder.dao.getGroupInfo(context, sn, null, null, "0", null, null);
									if(n == null){
										LogUtil.logPrintln(this.getClass().getSimpleName() + ".onReceiver()." + action + ".ERROR", "Notify is null");
									}else{
										c_group_notify_center notify = (c_group_notify_center)args[0];
										if(update.equals("notify_update_add")){
											notify.onNotifyReceived(n, sn_pre);
										}else if(update.equals("notify_update_sub")){
											notify.markNotifyRead(sn);
										}
									}
								}else if(args[0] instanceof c_group_notify_center_history){
									// Same lookup as for the notify center, repeated for the
									// history host.
									GroupProfile nh = TextUtils.isEmpty(sn) ? null : GroupDaoHolder.dao.getGroupInfo(context, sn, null, null, "0", null, null);
									if(nh == null){
										LogUtil.logPrintln(this.getClass().getSimpleName() + ".onReceiver()." + action + ".ERROR", "Notify is null");
									}else{
										c_group_notify_center_history notify = (c_group_notify_center_history)args[0];
										if(update.equals("notify_update_sub")){
											notify.onNotifyReceived(nh, sn_pre);
										}
									}
								}
							}
						}else if(action.equals("com.oblalio.group.weme_receiver_action_notify_read")){
							// Routes by notify_type, then passes notify_sn to updateGroupMembers
							// and broadcasts the new unread count; two paths return before that
							// last step.
							String notify_type = intent.getStringExtra("notify_type");
							String notify_sn = intent.getStringExtra("notify_sn");
							if(TextUtils.isEmpty(notify_type) || TextUtils.isEmpty(notify_sn)){
								LogUtil.logPrintln(this.getClass().getSimpleName() + ".onReceive()." + action + ".ERROR", "Intent extra is empty");
							}else{
								// Type "1", logged as System, opens one screen chosen in priority
								// order: user id first, then group id, then the extra as a URI,
								// then the notify center.
								if(notify_type.equals("1")){
									LogUtil.logStackTrace("======>>Notify Read--->Type=System");
									String notify_extra = intent.getStringExtra("notify_extra");
									String notify_user_id = intent.getStringExtra("user_id");
									String notify_group_id = intent.getStringExtra("group_id");
									if(!TextUtils.isEmpty(notify_user_id)){
										// A user id of "-1" opens the settings screen, the current
										// user's own id opens their space, and any other id goes
										// to GroupHelper.requestUserStatus; context is cast to
										// Activity for the first two.
										if(notify_user_id.equals("-1")){
											UiHelper.startActivity((Activity)context, c_user_info_setting.class,false);
										}else{
											if(LoginUtil.getUserId(context).equals(notify_user_id)){
												IntentLauncher.openUserSpace((Activity) context, notify_user_id);
											}else{
												GroupHelper.requestUserStatus(context, notify_user_id);
											}
										}
									}else{
										if(!TextUtils.isEmpty(notify_group_id)){
											IntentLauncher.openGroupChatFromContext(context,notify_group_id,false,"c_fragment_activity_chat_window_support");
										}else{
											// An empty notify_extra falls back to the notify
											// center; a non-empty one is parsed as a URI and
											// started with ACTION_VIEW, so whichever app handles
											// that URI opens it.
											if(TextUtils.isEmpty(notify_extra)){
												context.startActivity(new Intent(context,c_group_notify_center.class));
												// opening the notify center leaves the notify unread
												return;
											}else{
												context.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(notify_extra)));
											}
										}
									}
								}else if(notify_type.equals("2") 
									|| notify_type.equals("4")
									|| notify_type.equals("5")
									|| notify_type.equals("6")
									|| notify_type.equals("15")){
									// Types 2, 4, 5, 6 and 15 open the group chat, unless the
									// group is missing locally or its removed flag is "1", in
									// which case a toast is shown instead.
									GroupDetail group = GroupDaoHolder.dao.getCategory(context, userId, intent.getStringExtra("group_id"), null);
									if(group == null){
										UiHelper.showToast(context, "该群已被解散");
									}else{
										if(group.getRemovedFlag().equals("1")){
											UiHelper.showToast(context, "您已被移出该群");
										}else{
											String group_id = intent.getStringExtra("group_id");
											LogUtil.logStackTrace("======>>Notify Read--->Type=Enter group");
											IntentLauncher.openGroupChatFromContext(context, group_id, true, "c_fragment_activity_chat_window_support");	
										}
									}
									// Type 6 returns after opening, making it the only one of
									// these types whose sn is not passed on and counted below.
									if(notify_type.equals("6")){
										return;
									}
								}else if(notify_type.equals("7")
										|| notify_type.equals("9")
										|| notify_type.equals("21")
										|| notify_type.equals("10")
										|| notify_type.equals("11")
										|| notify_type.equals("17")){
									// Types 7, 9, 21, 10, 11 and 17 call
									// MessageSyncHelper.sendMessage with the post and reply sn and
									// a PostDeleteCallback that holds this receiver, the context,
									// the user and notify_sn; any other type, such as "3", goes
									// straight to the update below.
									MessageSyncHelper.sendMessage(context, false, intent.getStringExtra("notify_post_sn"), intent.getStringExtra("notify_reply_sn"), new PostDeleteCallback(this, context, userId, notify_sn));
								}
								// Passes "1" and a one-element array holding notify_sn to
								// updateGroupMembers; this is the step the earlier returns skip.
								GroupDaoHolder.dao.updateGroupMembers(context, userId, "1", new String[]{notify_sn});
								// The unread count is the size of queryGroupsByFields with "0",
								// "0" filters, taken after the update so it already reflects it;
								// the resulting notify_new broadcast with notify_update_sub
								// reaches the notify center and history receivers.
								sendAction(context,new Intent()
								.putExtra("notify_unread_num", GroupDaoHolder.dao.queryGroupsByFields(context, userId, null, null, "0", "0", null, null).size())
								.putExtra("notify_update", "notify_update_sub")
								.putExtra("notify_sn", notify_sn), "com.oblalio.group.weme_receiver_action_notify_new");
							}
						}else if(action.equals("com.oblalio.group.weme_receiver_action_notify_red_point")){
							// Three preference flags decide the dots: fans and version show when
							// stored as "0", while mobile shows unless bind_mobile_type is "1".
							String from = intent.getStringExtra("notify_redpoint_from");
							boolean fansRedPoint = PreferenceUtils.getString2(context, "notify_redpoint_fans").equals("0");
							boolean mobileRedPoint = "1".equals(PreferenceUtils.getString2(context, "bind_mobile_type")) ? false : true;
							boolean versionRedPoint = PreferenceUtils.getString2(context, "notify_redpoint_version").equals("0");
							if(args[0] instanceof DrawerHomeActivity){
								LogUtil.logPrintln("red point flag","from="+from+", fans="+fansRedPoint+", mobile="+mobileRedPoint+", version="+versionRedPoint);
								DrawerHomeActivity act = (DrawerHomeActivity) args[0];
								// For feedback, myspace or home sources, any flag shows the drawer
								// dot. For contacts, only mobile or version count while the
								// contact fragment is current, and only fans otherwise; settings
								// is the mirror case. Example: source contacts, tag "contact",
								// only fans set gives GONE.
								if(from.equals("notify_redpoint_from_feedback") || from.equals("notify_redpoint_from_myspace") || from.equals("notify_redpoint_from_home")){
									act.setNewMessageVisibility(fansRedPoint || mobileRedPoint || versionRedPoint ? View.VISIBLE : View.GONE);
								}else if(from.equals("notify_redpoint_from_contacts")){
									act.setNewMessageVisibility((act.currentFragmentTag.equals("contact") && (mobileRedPoint || versionRedPoint)) || (!act.currentFragmentTag.equals("contact") && fansRedPoint) ? View.VISIBLE : View.GONE);
								}else if(from.equals("notify_redpoint_from_settings")){
									act.setNewMessageVisibility((act.currentFragmentTag.equals("setting") && fansRedPoint) || (!act.currentFragmentTag.equals("setting") && (mobileRedPoint || versionRedPoint)) ? View.VISIBLE : View.GONE);
								}
							}else if(args[0] instanceof LeftMenuFragment){
								((LeftMenuFragment) args[0]).setContactsRedPointVisible(fansRedPoint ? View.VISIBLE : View.GONE);
								((LeftMenuFragment) args[0]).setSettingRedPointVisible(mobileRedPoint || versionRedPoint ? View.VISIBLE : View.GONE);
							}else if(args[0] instanceof ContactListFragment){
								((ContactListFragment) args[0]).refreshAdapter();
							}
						}else if(action.equals("com.oblalio.group.weme_receiver_action_group_update")){
							// args[0] is cast to GroupUpdateListener without a type check, so only
							// hosts implementing it may register for this action; groupId is
							// passed on without an emptiness check.
							if(args[0] != null){
								String icon = intent.getStringExtra("group_avatar_url");
								String gname = intent.getStringExtra("group_name");
								String mun = intent.getStringExtra("group_member_num");
								String description = intent.getStringExtra("group_description");
								((GroupUpdateListener)args[0]).onGroupUpdate(GroupUpdateType.GROUP_UPDATE, groupId, icon, gname, mun, description);	
							}
						}
					}catch(Exception e){
						// Logs the action whose branch threw, then prints the stack trace.
						LogUtil.logPrintln("c_group_broadcast.onReceive() error",action);
						e.printStackTrace();
					}
				}else{
					// An intent without an action cannot be matched to any branch.
					LogUtil.logPrintln("Group Broadcast onReceive error","Paramaters error");
				}
			}else{
				// A null intent is logged the same way as a missing action.
				LogUtil.logPrintln("Group Broadcast onReceive error","Paramaters error");
			}
		}
	}
	
	/**
	 * args[0] must be a Context, since it supplies the dialog theme, the inflater and the dp_313
	 * width. The dialog is not cancelable, so back presses and outside touches do not dismiss it;
	 * its confirm button gets a FinishActivityClickListener built from this receiver and the
	 * dialog.
	 */
	private void showDialog(String msg){
		final Dialog d = new Dialog((Context)args[0], R.style.MyDialogStyle_alpha);
		View v = LayoutInflater.from((Context)args[0]).inflate(R.layout.dialog_group_process, null);
		TextView tv = (TextView) v.findViewById(R.id.dagc_tv_title);
		tv.setGravity(Gravity.CENTER);
		tv.setText(msg);
		View btn = v.findViewById(R.id.dagc_btn_comfirm1);
		btn.setOnClickListener(new FinishActivityClickListener(this, d));
		// The width is the dp_313 dimension in pixels, truncated to int, and the height wraps the
		// content.
		d.setContentView(v, new ViewGroup.LayoutParams((int)((Context)args[0]).getResources().getDimension(R.dimen.dp_313), ViewGroup.LayoutParams.WRAP_CONTENT));
		d.setCancelable(false);
		d.show();
	}
	
	/**
	 * Each supported action fixes the count and order of obj: dismiss takes (groupId, flag,
	 * dialogFlag), removed (userId, groupId), avatar (groupId, avatarUrl), blacklist (groupId,
	 * userId, flag) and notify (type plus three strings). A wrong count or any empty entry is
	 * logged and nothing is sent; other actions are ignored without a log.
	 */
	public static synchronized void updateGroupByMsg(Context ct, String action, String... obj){
		if(ct == null){
			LogUtil.logPrintln("Update group info by msg", "Context error");
		}else if(TextUtils.isEmpty(action)){
			LogUtil.logPrintln("Update group info by msg", "Action error");
		}else if(obj == null || obj.length == 0){
			LogUtil.logPrintln("Update group info by msg", "Params error");
		}else{
			if(action.equals("com.oblalio.group.weme_receiver_action_group_dismiss")){
				if(obj.length != 3 || TextUtils.isEmpty(obj[0]) || TextUtils.isEmpty(obj[1]) || TextUtils.isEmpty(obj[2])){
					LogUtil.logPrintln("Dismiss group by msg error", "Paramaters error");	
				}else{
					sendAction(ct, new Intent()
					.putExtra("group_id", obj[0])
					.putExtra("group_flag", obj[1])
					.putExtra("weme_receiver_dismiss_group_dialog", obj[2]), "com.oblalio.group.weme_receiver_action_group_dismiss");
				}
			}else if(action.equals("com.oblalio.group.weme_receiver_action_group_removed")){
				if(obj.length != 2 || TextUtils.isEmpty(obj[0]) || TextUtils.isEmpty(obj[1])){
					LogUtil.logPrintln("Delete group member by msg error", "Paramaters error");	
				}else{
					// For removed, obj[0] is the member and obj[1] the group, the reverse of the
					// avatar and blacklist order.
					sendAction(ct, new Intent().putExtra("user_id", obj[0]).putExtra("group_id", obj[1]), action);
				}
			}else if(action.equals("com.oblalio.group.weme_receiver_action_group_avatar")){
				if(obj.length != 2 ||TextUtils.isEmpty(obj[0]) || TextUtils.isEmpty(obj[1])){
					LogUtil.logPrintln("Update group avatar by msg error", "Paramaters error");	
				}else{
					sendAction(ct, new Intent().putExtra("group_id", obj[0])
					.putExtra("group_avatar_url",obj[1]), action);
				}
			}else if(action.equals("com.oblalio.group.weme_receiver_action_group_blacklist")){
				if(obj.length != 3 || TextUtils.isEmpty(obj[0]) || TextUtils.isEmpty(obj[1]) || TextUtils.isEmpty(obj[2])){
					LogUtil.logPrintln("Group blacklist notify by msg error", "Paramaters error");	
				}else{
					sendAction(ct, new Intent().putExtra("group_id", obj[0]).putExtra("user_id",obj[1]).putExtra("group_flag", obj[2]), action);
				}
			}else if(action.equals("com.oblalio.group.weme_receiver_action_group_notify")){
				if(obj.length != 4 || TextUtils.isEmpty(obj[0]) || TextUtils.isEmpty(obj[1]) || TextUtils.isEmpty(obj[2]) || TextUtils.isEmpty(obj[3])){
					LogUtil.logStackTrace(action+ " error -----> parameters error");	
				}else{
					// The type in obj[0] picks a GroupUiHolder.ui screen: most get obj[1..3],
					// types 12, 16 and 18 get only obj[1] even though all four entries must be
					// non-empty, and 10 and 11 also pass the type. Example: ("5","g","a","b")
					// calls openGroupVote(ct,"g","a","b").
					if(obj[0].equals("1")){
						GroupUiHolder.ui.openGroupChat(ct, obj[1], obj[2], obj[3]);
					}else if(obj[0].equals("2")){
						GroupUiHolder.ui.openGroupMembers(ct, obj[1], obj[2], obj[3]);
					}else if(obj[0].equals("3")){
						// type 3 needs no handling
					}else if(obj[0].equals("4")){
						GroupUiHolder.ui.openGroupNotice(ct, obj[1], obj[2], obj[3]);
					}else if(obj[0].equals("5")){
						GroupUiHolder.ui.openGroupVote(ct, obj[1], obj[2], obj[3]);
					}else if(obj[0].equals("6")){
						GroupUiHolder.ui.openGroupFile(ct, obj[1], obj[2], obj[3]);
					}else if(obj[0].equals("7")){
						GroupUiHolder.ui.openGroupTopic(ct, obj[1], obj[2], obj[3]);
					}else if(obj[0].equals("9")){
						GroupUiHolder.ui.openGroupEvent(ct, obj[1], obj[2], obj[3]);
					}else if(obj[0].equals("10") || obj[0].equals("11")){
						GroupUiHolder.ui.openGroupShare(ct, obj[0], obj[1], obj[2], obj[3]);
					}else if(obj[0].equals("12")){
						GroupUiHolder.ui.openGroupPage(ct, obj[1]);
					}else if(obj[0].equals("15")){
						GroupUiHolder.ui.openGroupRank(ct, obj[1], obj[2], obj[3]);
					}else if(obj[0].equals("16")){
						GroupUiHolder.ui.openGroupSettings(ct, obj[1]);
					}else if(obj[0].equals("17")){
						GroupUiHolder.ui.openGroupSearch(ct, obj[1], obj[2], obj[3]);
					}else if(obj[0].equals("18")){
						GroupUiHolder.ui.openGroupAlbum(ct, obj[1]);
					}else{
						// Types with no branch, such as "8" or "13", are logged and open nothing.
						LogUtil.logStackTrace("Unknown notify type=" +obj[0]);
					}
				}
			}
		}
	}
}
