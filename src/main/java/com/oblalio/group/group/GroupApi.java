/*
 * Implements GroupService with one method per numbered server command. Each method checks its
 * arguments, fills a map of string form fields, gets the URL from DispatchUrls.urlFor and posts
 * it. Most methods post through HttpUtils.postAsync with a dedicated callback object holding this
 * instance, the caller's ResultCallback and any extra state it is given (loading flag, page, ids,
 * context), so results reach the caller only through that object. getCategory, getGroupSummary,
 * deleteGroup and getGroupUrl instead call HttpUtils.postForm, take the reply string back and sort
 * it by its exact leading characters. A null context logs and returns, bad arguments log, toast
 * and return without calling back, and an empty user id is often replaced by LoginUtil's logged-in
 * id; the progress dialog some methods open comes from the shared ProgressHelper instance.
 */
package com.oblalio.group.group;

import android.content.Context;
import android.text.TextUtils;

import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.group.model.PostDetail;
import com.oblalio.group.util.DeviceTracker;
import com.oblalio.group.util.LogUtil;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.UiHelper;

import java.util.HashMap;
import java.util.Map;

 /**
  * Package-private and final, with no fields, so callers use it through GroupService; every
  * callback object is built with this instance as its first argument.
  */
 final class GroupApi implements GroupService {
	@Override
	public final void setGroupFlag(Context context,String userid, String group_flag, boolean loading,
			ResultCallback callback) {
		// A null context ends the call after logging only: no toast can be shown and the callback
		// is never invoked, so the caller gets no signal at all.
		if (context == null) {
			LogUtil.logStackTrace("Context is null");
			return;
		}

		// A missing flag or callback stops the call with a toast; the callback is not invoked on
		// this path either.
		if (TextUtils.isEmpty(group_flag) || callback == null) {
			LogUtil.logStackTrace("Method paramters error");
			UiHelper.showToast(context, "获取群组列表失败：参数出错");
			return;
		}

		// A null or empty userid is replaced by the logged-in user's id before it goes into the
		// map.
		if (TextUtils.isEmpty(userid)) {
			userid = LoginUtil.getUserId(context);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("group_flag", group_flag);
		// Page 1 with a limit of 20000 asks for the whole list in a single request instead of
		// paging.
		params.put("page", "1");
		params.put("limit", "20000");

		// The dialog is opened only when loading is true; the same flag is handed on to
		// GroupQueryCallback.
		if (loading) {
			ProgressHelper.getInstance().show(context, true);
		}
		String url = DispatchUrls.urlFor(DispatchUrls.command500);
		// Nothing is returned here; the reply and group_flag go to GroupQueryCallback.
		HttpUtils.postAsync(url, params, new GroupQueryCallback(this,group_flag, loading,  callback));
	}
	@Override
	public final void setGroupLevelAll(Context context, String userid, String group_id, int page, boolean loading,
			ResultCallback callback) {
		if (context == null) {
			LogUtil.logStackTrace("Context is null");
			return;
		}

		// Only page 0 is rejected; any other int, negatives included, is sent as the page number.
		if (TextUtils.isEmpty(group_id) || page == 0 || callback == null) {
			LogUtil.logStackTrace("Method paramters error");
			UiHelper.showToast(context, "获取群组成员列表失败：参数出错");
			return;
		}

		if (TextUtils.isEmpty(userid)) {
			userid = LoginUtil.getUserId(context);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("group_id", group_id);
		params.put("page", String.valueOf(page));
		// page is sent as text with a fixed page size, so page 3 goes out as "3" with limit "15".
		params.put("limit", String.valueOf(15));

		if (loading) {
			ProgressHelper.getInstance().show(context, true);
		}
		String url = DispatchUrls.urlFor(DispatchUrls.command501);
		HttpUtils.postAsync(url, params, new GroupInfoCallback(this,loading,  callback));
	}
	@Override
	public final void modifyGroupName(Context context, String group_id,
			String userid, String group_name, ResultCallback callback) {
		if (context == null) {
			LogUtil.logStackTrace("Context is null");
			return;
		}

		if (TextUtils.isEmpty(group_id) || TextUtils.isEmpty(group_name)
				|| callback == null) {
			LogUtil.logStackTrace("Method paramters error");
			UiHelper.showToast(context, "修改失败：参数出错");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("group_id", group_id);
		// The userid fallback is done inline: an empty value becomes the logged-in id as the entry
		// is written.
		params.put("userid",
				TextUtils.isEmpty(userid) ? LoginUtil.getUserId(context)
						: userid);
		params.put("group_name", group_name);

		// There is no loading flag here, so the progress dialog is always opened before posting.
		ProgressHelper.getInstance().show(context, true);
		String url = DispatchUrls.urlFor(DispatchUrls.command508);
		HttpUtils.postAsync(url, params, new ModifyGroupNameCallback(this, callback));
	}
	/**
	 * Posts group_id, userid and a non-empty group_description to command 511; the result arrives
	 * through ModifyGroupDescCallback.
	 */
	@Override
	public final void deleteGroupAsync(Context context, String group_id,
			String userid, String group_description, ResultCallback callback) {
		if (context == null) {
			LogUtil.logPrintln("Modify group description 511 error",
					"Context is null");
			return;
		}

		if (TextUtils.isEmpty(group_id)
				|| TextUtils.isEmpty(group_description) || callback == null) {
			LogUtil.logPrintln("Modify group description 511 error",
					"Method paramters error");
			UiHelper.showToast(context, "修改失败：参数出错");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("group_id", group_id);
		params.put("userid",
				TextUtils.isEmpty(userid) ? LoginUtil.getUserId(context)
						: userid);
		params.put("group_description", group_description);

		ProgressHelper.getInstance().show(context, true);

		String url = DispatchUrls.urlFor(DispatchUrls.command511);
		HttpUtils.postAsync(url, params, new ModifyGroupDescCallback(this,callback));

	}
	/**
	 * Posts only group_id and userid to command 513; the reply goes to DismissGroupCallback and no
	 * member list is built here.
	 */
	@Override
	public final void fetchGroupMembers(Context context, String group_id,
			String userid, ResultCallback callback) {
		if (context == null) {
			LogUtil.logPrintln("Dismiss group 513 error", "Context is null");
			return;
		}

		if (TextUtils.isEmpty(group_id) || callback == null) {
			LogUtil.logPrintln("Dismiss group 513 error", "Method paramters error");
			UiHelper.showToast(context, "解散失败：参数出错");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("group_id", group_id);
		params.put("userid",
				TextUtils.isEmpty(userid) ? LoginUtil.getUserId(context)
						: userid);

		ProgressHelper.getInstance().show(context, true);
		
		String url = DispatchUrls.urlFor(DispatchUrls.command513);
		HttpUtils.postAsync(url, params, new DismissGroupCallback(this,callback));

	}
	@Override
	public final void modifyGroupDetails(Context context, String userid,
			String group_name, String group_description, String group_flag,
			String group_category_id, String userid_friends,
			ResultCallback callback) {
		if (context == null) {
			LogUtil.logPrintln("Create group error", "Context is null");
			return;
		}

		// group_description only has to be non-null, so an empty description passes, while name,
		// flag and category id must be non-empty.
		if (TextUtils.isEmpty(group_name) || group_description == null
				|| TextUtils.isEmpty(group_flag)
				|| TextUtils.isEmpty(group_category_id) || callback == null) {
			LogUtil.logPrintln("Create group error", "Method paramters error");
			UiHelper.showToast(context, "创建失败：参数错误");
			return;
		}

		// 创建群组
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid",
				TextUtils.isEmpty(userid) ? LoginUtil.getUserId(context)
						: userid);
		params.put("group_name", group_name);
		params.put("group_description", group_description);
		params.put("group_flag", group_flag);
		params.put("group_category_id", group_category_id);
		// A null or empty friends list is written as an empty string, so the map never holds null
		// for this key.
		params.put("userid_friends", TextUtils.isEmpty(userid_friends) ? ""
				: userid_friends);

		ProgressHelper.getInstance().show(context, true);
		String url = DispatchUrls.urlFor(DispatchUrls.command521);
		// CreateGroupCallback is given the context as well as the caller's callback.
		HttpUtils.postAsync(url, params, new CreateGroupCallback(this, callback, context));

	}
	@Override
	public final void reportGroupDetail(Context context, String userid, String groupId, String flag,
			 ResultCallback callback) {
		if (context == null) {
			LogUtil.logPrintln("Join public group 523 error",
					"Context is null");
			return;
		}

		// Both groupId and flag must be non-empty; the toast is shown for either one missing.
		if (TextUtils.isEmpty(groupId)
				|| TextUtils.isEmpty(flag) || callback == null) {
			LogUtil.logPrintln("Join public group 523 error",
					"Method paramters error");
			UiHelper.showToast(context, "加入群失败");
			return;
		}

		if (TextUtils.isEmpty(userid)) {
			userid = LoginUtil.getUserId(context);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("group_id", groupId);
		params.put("flag", flag);

		ProgressHelper.getInstance().show(context, true);

		// 加入公开的群 523
		String url = DispatchUrls.urlFor(DispatchUrls.command523);
		// The reply goes to JoinPublicGroupCallback, which also receives the context.
		HttpUtils.postAsync(url, params, new JoinPublicGroupCallback(this, callback, context));

	}
	@Override
	public final void removeGroupMemberAll(Context context,String userid, String category_id, int page, boolean loading,
			ResultCallback callback) {
		if (context == null) {
			LogUtil.logPrintln("Get server category groups error", "Context is null");
			return;
		}
		// Only page 0 is rejected here too; the category id must be non-empty.
		if (TextUtils.isEmpty(category_id) || page == 0 || callback == null) {
			LogUtil.logPrintln("Get server category groups error", "Method paramters error");
			UiHelper.showToast(context, "获取子分类群列表信息失败");
			return;
		}

		if (TextUtils.isEmpty(userid)) {
			userid = LoginUtil.getUserId(context);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("group_category_id", category_id);
		// page + "" gives the same text as String.valueOf(page), e.g. 2 becomes "2".
		params.put("page", page + "");
		params.put("limit", "15");

		if (loading) {
			ProgressHelper.getInstance().show(context, true);
		}

		// 获取服务器上的分类群
		String url = DispatchUrls.urlFor(DispatchUrls.command526);
		// The requested page number is handed to GetCategoryGroupsCallback along with the loading
		// flag.
		HttpUtils.postAsync(url, params, new GetCategoryGroupsCallback(this, loading, callback, page));
	}
	@Override
	public final void submitGroupFormAll(Context context,
			final String userid, boolean loading2, String is_official, String category_id,
			boolean need_find_sub_group, final ResultCallback callback) {
		if (context == null) {
			LogUtil.logPrintln("Get server categories 530 error", "Context is null");
			return;
		}
		// userid has no login fallback in this method: an empty id counts as a parameter error.
		if (TextUtils.isEmpty(userid) || callback == null) {
			LogUtil.logPrintln("Get server categories 530 error", "Method paramters error");
			UiHelper.showToast(context, "获取群分类列表信息失败");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		// Only userid is posted; is_official, category_id and need_find_sub_group never reach the
		// server from here and are passed to GetCategories530Callback instead.
		params.put("userid", userid);

		if (loading2) {
			ProgressHelper.getInstance().show(context, true);
		}

		// 获取服务器上的群类别 530的
		String url = DispatchUrls.urlFor(DispatchUrls.command530);
		HttpUtils.postAsync(url, params, new GetCategories530Callback(this, loading2, context, userid, is_official, callback,
				category_id, need_find_sub_group));
	}
	@Override
	public final void quitGroup(Context context, String userid, final String group_id,
			boolean loading, final ResultCallback callback) {
		if (context == null) {
			LogUtil.logPrintln("Get group info 531 error", "Context is null");
			return;
		}
		// Both userid and group_id are required; userid is not defaulted to the logged-in id.
		if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(group_id)
				|| callback == null) {
			LogUtil.logPrintln("Get group info 531 error", "Method paramters error");
			UiHelper.showToast(context, "获取群信息失败");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("group_id", group_id);

		if (loading) {
			ProgressHelper.getInstance().show(context, true);
		}

		// 获取服务器上的群信息 531
		final String url = DispatchUrls.urlFor(DispatchUrls.command531);
		// GroupInfoFetchCallback gets the context, userid and group_id in addition to the loading
		// flag and callback.
		HttpUtils.postAsync(url, params, new GroupInfoFetchCallback(this, loading, callback, context, userid, group_id));
	}
	@Override
	public final void banGroupMember(Context context, String userid, String group_id,
			boolean loading, final ResultCallback callback) {
		if (context == null) {
			LogUtil.logPrintln("Get server group 535 error", "Context is null");
			return;
		}

		if (TextUtils.isEmpty(group_id) || callback == null) {
			LogUtil.logPrintln("Get server group 535 error", "Method paramters error");
			UiHelper.showToast(context, "获取群信息失败");
			return;
		}

		if (TextUtils.isEmpty(userid)) {
			userid = LoginUtil.getUserId(context);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("group_id", group_id);

		if (loading) {
			ProgressHelper.getInstance().show(context, true);
		}

		// 获取服务器上的群信息 535
		String url = DispatchUrls.urlFor(DispatchUrls.command535);
		// Asynchronous form of command 535; getCategory posts the same two fields and waits for
		// the reply instead.
		HttpUtils.postAsync(url, params, new ServerGroupCallback(this, loading, callback));
	}
	/**
	 * Returns the parsed GroupDetail or null; null covers an empty group_id, each error status and
	 * any reply that matches none of the expected prefixes.
	 */
	@Override
	public final GroupDetail getCategory(Context context, String userid, String group_id) {
		GroupDetail detail = null;
		// context is not checked here; it is only used when userid is empty.
		if (TextUtils.isEmpty(group_id)) {
			LogUtil.logPrintln("Get server group 535 error", "Method paramters error");
			return detail;
		}
		if (TextUtils.isEmpty(userid)) {
			userid = LoginUtil.getUserId(context);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("group_id", group_id);

		// 获取服务器上的群信息 535
		String url = DispatchUrls.urlFor(DispatchUrls.command535);
		// postForm hands back the reply string, so this method returns only after the round trip.
		String response = HttpUtils.postForm(url,params);
		LogUtil.logPrintln("Get server group 535", response);

		// Replies are sorted by literal prefix, leading space included: a reply that begins with
		// {"status":0 without that space skips this branch and the method returns null.
		if (!TextUtils.isEmpty(response)
				&& response.startsWith(" {\"status\":0,\"id\":535,")) {
			detail = GroupQueryHolder.query.parseGroupDetail(response);

		} else if (!TextUtils.isEmpty(response)
				&& response.startsWith(" {\"status\":-1,\"id\":535.1,")) {
			LogUtil.logPrintln("Get server group 535", "Parameters error");

		} else if (!TextUtils.isEmpty(response)
				&& response.startsWith(" {\"status\":-1,\"id\":535.2,")) {
			LogUtil.logPrintln("Get server group 535", "Group no exist");

		} else {
			LogUtil.logPrintln("Get server group 535", "Maybe json error");

		}
		return detail;
	}
	@Override
	public final void inviteToGroup(Context context, String userid, String group_id,
			ResultCallback callback) {
		if (context == null) {
			LogUtil.logPrintln("Tell friend the group 536 error",
					"Context is null");
			return;
		}

		// group_id and callback are the only required arguments; userid falls back to the
		// logged-in id below.
		if (TextUtils.isEmpty(group_id) || callback == null) {
			LogUtil.logPrintln("Tell friend the group 536 error",
					"Method paramters error");
			UiHelper.showToast(context, "告诉好友失败：参数错误");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("userid",
				TextUtils.isEmpty(userid) ? LoginUtil.getUserId(context)
						: userid);
		params.put("group_id", group_id);

		// The dialog is always opened for this request.
		ProgressHelper.getInstance().show(context, true);

		// 告诉好友圈群的信息 536
		String url = DispatchUrls.urlFor(DispatchUrls.command536);
		// TellFriendCallback receives only this instance and the caller's callback.
		HttpUtils.postAsync(url, params, new TellFriendCallback(this, callback));

	}
	@Override
	public final void unbanGroupMember(Context context, String userid, String group_id,
			String mobile, ResultCallback callback) {
		if (context == null) {
			LogUtil.logPrintln("Join private group 539 error",
					"Context is null");
			return;
		}

		if (TextUtils.isEmpty(group_id) || callback == null) {
			LogUtil.logPrintln("Join private group 539 error",
					"Method paramters error");
			UiHelper.showToast(context, "加入失败");
			return;
		}

		if (TextUtils.isEmpty(userid)) {
			userid = LoginUtil.getUserId(context);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("group_id", group_id);
		// mobile is posted under invite_userid, with null or empty sent as an empty string; the
		// raw value also goes to JoinPrivateGroupCallback.
		params.put("invite_userid", TextUtils.isEmpty(mobile) ? "" : mobile);

		ProgressHelper.getInstance().show(context, true);

		// 加入私有的群 539
		String url = DispatchUrls.urlFor(DispatchUrls.command539);
		HttpUtils.postAsync(url, params, new JoinPrivateGroupCallback(this, mobile, callback));

	}
	/**
	 * Here userid is the member being looked up and is required; myself_id is the one that
	 * defaults to the logged-in user.
	 */
	@Override
	public final void inviteGroupMember(Context context, String group_id,
			String userid, String myself_id, ResultCallback callback) {
		if (context == null) {
			LogUtil.logPrintln("Get server group member error", "Context is null");
			return;
		}
		if (TextUtils.isEmpty(group_id) || TextUtils.isEmpty(userid)
				|| callback == null) {
			LogUtil.logPrintln("Get server group member error", "Method paramters error");
			UiHelper.showToast(context, "获取单个群组成员信息失败");
			return;
		}

		if (TextUtils.isEmpty(myself_id)) {
			myself_id = LoginUtil.getUserId(context);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("group_id", group_id);
		params.put("userid", userid);
		params.put("myself_id", myself_id);

		// 获取服务器端群成员的信息 541
		String url = DispatchUrls.urlFor(DispatchUrls.command541);
		// No progress dialog is opened for this lookup; the reply goes to GroupMemberCallback.
		HttpUtils.postAsync(url, params, new GroupMemberCallback(this, callback));
	}
	/**
	 * Waits on the same command 541 request as inviteGroupMember and returns a PostDetail parsed
	 * from a successful reply, or null.
	 */
	@Override
	public final PostDetail getGroupSummary(Context context, String group_id,
			String userid, String myself_id) {
		PostDetail postDetail = null;
		// Unlike getCategory, a null context is checked here, and together with empty ids it
		// returns null.
		if (context == null || TextUtils.isEmpty(group_id)
				|| TextUtils.isEmpty(userid)) {
			LogUtil.logStackTrace("Get server group member 541S error: Method paramters error");
			return postDetail;
		}
		if (TextUtils.isEmpty(myself_id)) {
			myself_id = LoginUtil.getUserId(context);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("group_id", group_id);
		params.put("userid", userid);
		params.put("myself_id", myself_id);

		// 获取服务器端群成员的信息 541
		String url = DispatchUrls.urlFor(DispatchUrls.command541);
		String response = HttpUtils.postForm(url,params);
		LogUtil.logStackTrace("Get server group member 541S: " + response);

		// Any reply not starting with the exact success prefix returns null; only the raw reply
		// logged above records why.
		if (TextUtils.isEmpty(response)
				|| !response.startsWith(" {\"status\":0,\"id\":541,")) {
			return postDetail;
		}

		postDetail = GroupQueryHolder.query.parsePostDetail(response);
		return postDetail;
	}
	@Override
	public final void submitGroupForm(Context context, final String userid, boolean loading2,
			String is_official, String category_id, final ResultCallback callback) {
		if (context == null) {
			LogUtil.logPrintln("Get server categories 543 error", "Context is null");
			return;
		}
		if (TextUtils.isEmpty(userid) || callback == null) {
			LogUtil.logPrintln("Get server categories 543 error", "Method paramters error");
			UiHelper.showToast(context, "获取群分类列表信息失败");
			return;
		}

		// The posted map stays empty; userid, is_official and category_id only reach
		// GroupCategoryCallback.
		Map<String, String> params = new HashMap<String, String>();

		if (loading2) {
			ProgressHelper.getInstance().show(context, true);
		}

		// 获取服务器上的群类别 543
		String url = DispatchUrls.urlFor(DispatchUrls.command543);
		HttpUtils.postAsync(url, params, new GroupCategoryCallback(this, loading2, context, userid, is_official, callback,
				category_id));
	}
	/**
	 * Fetches page 1 with a limit of 10000 from command 545 for group_id; group_id is also given
	 * to GroupBlacklistFetchCallback.
	 */
	@Override
	public final void transferGroupOwner(Context context, String userid, String group_id,
			boolean loading, final ResultCallback callback) {
		if (context == null) {
			LogUtil.logPrintln("Get server group blacklist error", "Context is null");
			return;
		}

		if (TextUtils.isEmpty(group_id) || callback == null) {
			LogUtil.logPrintln("Get server group blacklist error", "Method paramters error");
			UiHelper.showToast(context, "获取群黑名单列表信息失败");
			return;
		}

		if (TextUtils.isEmpty(userid)) {
			userid = LoginUtil.getUserId(context);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("group_id", group_id);
		params.put("page", "1");
		params.put("limit", "10000");

		if (loading) {
			ProgressHelper.getInstance().show(context, true);
		}

		// 获取群黑名单的列表
		String url = DispatchUrls.urlFor(DispatchUrls.command545);
		HttpUtils.postAsync(url, params, new GroupBlacklistFetchCallback(this, loading, callback, group_id));
	}
	/**
	 * Posts group_id, group_owner_id and userid to command 546; group_owner_id, not userid,
	 * defaults to the logged-in user, and userid is required.
	 */
	@Override
	public final void approveGroupJoin(Context context, String group_id,
			String group_owner_id, String userid, ResultCallback callback) {
		if (context == null) {
			LogUtil.logPrintln("Add member to group blacklists error",
					"Context is null");
			return;
		}

		if (TextUtils.isEmpty(group_id) || TextUtils.isEmpty(userid)
				|| callback == null) {
			LogUtil.logPrintln("Add member to group blacklists error",
					"Method paramters error");
			UiHelper.showToast(context, "添加用户到群黑名单列表失败");
			return;
		}

		if (TextUtils.isEmpty(group_owner_id)) {
			group_owner_id = LoginUtil.getUserId(context);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("group_id", group_id);
		params.put("group_owner_id", group_owner_id);
		params.put("userid", userid);

		ProgressHelper.getInstance().show(context, true);

		// 添加群黑名单列表
		String url = DispatchUrls.urlFor(DispatchUrls.command546);
		HttpUtils.postAsync(url, params, new AddBlacklistMemberCallback(this, callback));

	}
	/**
	 * Same fields and defaults as approveGroupJoin, sent to command 547 with
	 * DeleteBlacklistMemberCallback.
	 */
	@Override
	public final void rejectGroupJoin(Context context, String group_id,
			String group_owner_id, String userid, ResultCallback callback) {
		if (context == null) {
			LogUtil.logPrintln("Delete member to group blacklists error",
					"Context is null");
			return;
		}

		if (TextUtils.isEmpty(group_id) || TextUtils.isEmpty(userid)
				|| callback == null) {
			LogUtil.logPrintln("Delete member to group blacklists error",
					"Method paramters error");
			UiHelper.showToast(context, "把用户移出群黑名单失败");
			return;
		}

		if (TextUtils.isEmpty(group_owner_id)) {
			group_owner_id = LoginUtil.getUserId(context);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("group_id", group_id);
		params.put("group_owner_id", group_owner_id);
		params.put("userid", userid);

		ProgressHelper.getInstance().show(context, true);

		// 删除群黑名单列表
		String url = DispatchUrls.urlFor(DispatchUrls.command547);
		HttpUtils.postAsync(url, params, new DeleteBlacklistMemberCallback(this, callback));

	}
	/**
	 * Same shape as transferGroupOwner, page 1 and limit 10000, but against command 548 with
	 * GroupBlocklistFetchCallback.
	 */
	@Override
	public final void setGroupAdmin(Context context, String userid, String group_id,
			boolean loading, final ResultCallback callback) {
		if (context == null) {
			LogUtil.logPrintln("Get server group blocklist error",
					"Context is null");
			return;
		}

		if (TextUtils.isEmpty(group_id) || callback == null) {
			LogUtil.logPrintln("Get server group blocklist error",
					"Method paramters error");
			UiHelper.showToast(context, "获取群禁言列表信息失败");
			return;
		}

		if (TextUtils.isEmpty(userid)) {
			userid = LoginUtil.getUserId(context);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("group_id", group_id);
		params.put("page", "1");
		params.put("limit", "10000");

		if (loading) {
			ProgressHelper.getInstance().show(context, true);
		}

		// 获取群禁言的列表
		String url =
				DispatchUrls.urlFor(DispatchUrls.command548);
		HttpUtils.postAsync(url, params, new GroupBlocklistFetchCallback(this, loading, callback, group_id));

	}
	/**
	 * Posts group_id, group_owner_id and userid to command 549; group_owner_id defaults to the
	 * logged-in user.
	 */
	@Override
	public final void muteGroupMember(Context context, String group_id, String group_owner_id,
			String userid, ResultCallback callback) {
		if (context == null) {
			LogUtil.logPrintln("Add member to group blockerlist error",
					"Context is null");
			return;
		}

		if (TextUtils.isEmpty(group_id) || TextUtils.isEmpty(userid)
				|| callback == null) {
			LogUtil.logPrintln("Add member to group blockerlist error",
					"Method paramters error");
			UiHelper.showToast(context, "禁止发言失败");
			return;
		}

		if (TextUtils.isEmpty(group_owner_id)) {
			group_owner_id = LoginUtil.getUserId(context);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("group_id", group_id);
		params.put("group_owner_id", group_owner_id);
		params.put("userid", userid);

		ProgressHelper.getInstance().show(context, true);

		// 添加群禁言列表
		String url = DispatchUrls.urlFor(DispatchUrls.command549);
		HttpUtils.postAsync(url, params, new AddBlockerMemberCallback(this, callback));

	}
	/**
	 * Same fields and defaults as muteGroupMember, sent to command 550 with
	 * DeleteBlockerMemberCallback.
	 */
	@Override
	public final void unmuteGroupMember(Context context, String group_id, String group_owner_id,
			String userid, ResultCallback callback) {
		if (context == null) {
			LogUtil.logPrintln("Delete member to group blockerlist error",
					"Context is null");
			return;
		}

		if (TextUtils.isEmpty(group_id) || TextUtils.isEmpty(userid)
				|| callback == null) {
			LogUtil.logPrintln("Delete member to group blockerlist error",
					"Method paramters error");
			UiHelper.showToast(context, "取消禁言失败");
			return;
		}

		if (TextUtils.isEmpty(group_owner_id)) {
			group_owner_id = LoginUtil.getUserId(context);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("group_id", group_id);
		params.put("group_owner_id", group_owner_id);
		params.put("userid", userid);

		ProgressHelper.getInstance().show(context, true);

		// 删除群禁言列表
		String url = DispatchUrls.urlFor(DispatchUrls.command550);
		HttpUtils.postAsync(url, params, new DeleteBlockerMemberCallback(this, callback));

	}
	@Override
	public final void fetchGroupsByFlag(Context context, boolean loading, ResultCallback callback) {
		if (context == null) {
			LogUtil.logPrintln("Get reoprt items error", "Context is null");
			return;
		}

		if (callback == null) {
			LogUtil.logPrintln("Get reoprt items error", "Method paramters error");
			UiHelper.showToast(context, "获取举报原因列表失败");
			return;
		}

		// No user id is sent; the request asks command 551 for page 1 with up to 1000 entries.
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", "1");
		params.put("limit", "1000");

		if (loading) {
			ProgressHelper.getInstance().show(context, true);
		}

		// 获取举报原因的列表
		String url = DispatchUrls.urlFor(DispatchUrls.command551);
		HttpUtils.postAsync(url, params, new ReportItemsCallback(this, loading, callback));
	}
	@Override
	public final void modifyGroupField(Context context, String group_id, String message_id,
			String reason_id, String report_dst_userid,
			ResultCallback callback) {
		if (context == null) {
			LogUtil.logPrintln("Report illegal post error", "Context is null");
			return;
		}

		// All four ids must be non-empty before anything is posted.
		if (TextUtils.isEmpty(group_id) || TextUtils.isEmpty(message_id)
				|| TextUtils.isEmpty(reason_id)
				|| TextUtils.isEmpty(report_dst_userid) || callback == null) {
			LogUtil.logPrintln("Report illegal post error",
					"Method paramters error");
			UiHelper.showToast(context, "获取举报原因列表失败");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("group_id", group_id);
		params.put("message_id", message_id);
		params.put("reason_id", reason_id);
		// The reporting user is always the logged-in one; no caller-supplied id can replace it.
		params.put("report_src_userid", LoginUtil.getUserId(context));
		params.put("report_dst_userid", report_dst_userid);

		ProgressHelper.getInstance().show(context, true);

		// 举报违规帖子
		String url = DispatchUrls.urlFor(DispatchUrls.command552);
		HttpUtils.postAsync(url, params, new ReportIllegalPostCallback(this, callback));

	}
	@Override
	public final void fetchGroupInfo(Context context, String userid, ResultCallback callback) {
		if (context == null) {
			LogUtil.logPrintln("Get server recommend groups 557 error", "Context is null");
			return;
		}
		// userid is required and not defaulted, and no progress dialog is shown for this request.
		if (TextUtils.isEmpty(userid) || callback == null) {
			LogUtil.logPrintln("Get server recommend groups 557 error", "Method paramters error");
			UiHelper.showToast(context, "获取推荐群失败：参数出错");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);

		// 获取服务器上的推荐群 557
		String url = DispatchUrls.urlFor(DispatchUrls.command557);
		// RecommendGroupsCallback gets the context and userid along with the caller's callback.
		HttpUtils.postAsync(url, params, new RecommendGroupsCallback(this, context, userid, callback));
	}
	/**
	 * Takes no ResultCallback: SendAtMsgCallback receives only this instance, so the caller learns
	 * nothing of the outcome.
	 */
	@Override
	public final void uploadGroupFiles(final Context context, final String groupid,final String [] atUsers, final int flag, final String message_sn, final String msgContent) {
		if (context == null) {
			LogUtil.logPrintln("send at msg error", "Context is null");
			return;
		}
		// Bad input only logs; no toast is shown.
		if (TextUtils.isEmpty(groupid) || atUsers == null) {
			LogUtil.logPrintln("send at msg error", "Method paramters error");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		StringBuilder users = new StringBuilder();
		// Joins the ids with ^ and no trailing separator: {"a","b","c"} becomes "a^b^c", a
		// one-element array gives that id alone, and an empty array gives an empty string.
		for (int i = 0; i < atUsers.length; i++) {
			if (i == (atUsers.length - 1)) {
				users.append(atUsers[i]);
			} else {
				// A null element is written as the text "null" by the concatenation, and so is a
				// null last element by StringBuilder.append.
				users.append(atUsers[i] + "^");
			}
		}

		params.put("group_id", groupid);
		params.put("cur_userid", LoginUtil.getUserId(context));
		params.put("at_userids", users.toString());
		params.put("flag", String.valueOf(flag));
		// message_sn and msgContent are not checked and go into the map as given.
		params.put("message_sn", message_sn);
		params.put("message_content", msgContent);

		// 发送 at 消息
		String url = DispatchUrls.urlFor(DispatchUrls.command563);
		HttpUtils.postAsync(url, params, new SendAtMsgCallback(this));

	}
	@Override
	public final void deleteGroupWithReason(Context context, String group_id,
			String userid, String group_info_notify_status,
			String main_message_info_notify_status, ResultCallback callback) {
		if (context == null) {
			LogUtil.logPrintln("Modify group notify settings 577 error",
					"Context is null");
			return;
		}

		// Both notify status strings must be non-empty, along with group_id and callback.
		if (TextUtils.isEmpty(group_id)
				|| TextUtils.isEmpty(group_info_notify_status)
				|| TextUtils.isEmpty(main_message_info_notify_status)
				|| callback == null) {
			LogUtil.logPrintln("Modify group notify settings 577 error",
					"Method paramters error");
			UiHelper.showToast(context, "修改群通知提醒失败：参数出错");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("group_id", group_id);
		// userid is put as given, with no fallback to the logged-in id, so a null or empty value
		// goes into the map unchanged.
		params.put("userid", userid);
		params.put("accept_group_info_notify_status",
				group_info_notify_status);
		params.put("accept_main_message_info_notify_status",
				main_message_info_notify_status);

		ProgressHelper.getInstance().show(context, true);

		// 修改群通知提醒的设置 577
		String url = DispatchUrls.urlFor(DispatchUrls.command577);
		HttpUtils.postAsync(url, params, new ModifyNotifySettingsCallback(this, callback));

	}
	@Override
	public final void reportGroup(Context context, String userid, String group_id,
			ResultCallback callback) {
		// A null context returns without logging here.
		if (context == null) {
			return;
		}

		// Bad arguments show a toast but write no log entry.
		if (TextUtils.isEmpty(group_id) || callback == null) {
			UiHelper.showToast(context, "获取常联系的人失败：参数出错");
			return;
		}

		if (TextUtils.isEmpty(userid)) {
			userid = LoginUtil.getUserId(context);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("group_id", group_id);

		// 获取常联系的人
		String url = DispatchUrls.urlFor(DispatchUrls.command578);
		// RecentPeopleCallback is given the context as well as the caller's callback.
		HttpUtils.postAsync(url, params, new RecentPeopleCallback(this, context, callback));

	}
	@Override
	public final void createGroup(Context context, String userid, String group_id, String message_id,
			int page, boolean loading, ResultCallback callback) {
		if (context == null) {
			return;
		}

		// page 0 and an empty message_id are rejected along with an empty group_id or a null
		// callback.
		if (TextUtils.isEmpty(group_id) || page == 0 || callback == null
				|| TextUtils.isEmpty(message_id)) {
			UiHelper.showToast(context, "获取参与本话题的人失败：参数出错");
			return;
		}

		if (TextUtils.isEmpty(userid)) {
			userid = LoginUtil.getUserId(context);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("group_id", group_id);
		// message_id is posted under the key message_idx.
		params.put("message_idx", message_id);
		params.put("page", String.valueOf(page));
		// Pages hold 20 entries, so page 2 goes out as "2" with limit "20".
		params.put("limit", String.valueOf(20));

		if (loading) {
			ProgressHelper.getInstance().show(context, true);
		}

		// 获取参与本话题的人
		String url = DispatchUrls.urlFor(DispatchUrls.command579);
		HttpUtils.postAsync(url, params, new GroupListCallback(this, loading, callback));

	}
	/**
	 * Posts one tracking record to command 800 and waits for the reply, which is only logged;
	 * nothing is returned to the caller.
	 */
	@Override
	public final void deleteGroup(Context context, String trackId, String eventName, String eventValue) {
		if (context == null) {
			LogUtil.logPrintln("Post track info 800S error", "Context is null");
			return;
		}

		if (TextUtils.isEmpty(trackId) || TextUtils.isEmpty(eventName)
				|| TextUtils.isEmpty(eventValue)) {
			LogUtil.logPrintln("Post track info 800S error",
					"Method parameters error");
			return;
		}

		// batch_tracker: userid^类别^设备id^event_name^event_value^00000010
		String batch_tracker = LoginUtil.getUserId(context) + "^" + trackId
				+ "^" + DeviceTracker.getDeviceId(context)
				+ "^" + eventName + "^" + eventValue + "^00000010";

		// For user u1, trackId t, device d, event e and value v the field is
		// "u1^t^d^e^v^00000010"; a ^ inside any part would add an extra field.
		Map<String, String> params = new HashMap<String, String>();
		params.put("batch_tracker", batch_tracker);

		String url = DispatchUrls.urlFor(DispatchUrls.command800);
		String response = HttpUtils.postForm(url,params);
		LogUtil.logPrintln("Post track info 800S", response);
	}
	@Override
	public final String getGroupUrl(Context context, String userid) {
		// The empty string is the failure value; a null context returns it at once.
		String msgs = "";
		if (context == null) {
			LogUtil.logPrintln("Get server notify MSGs 1000 error", "Context is null");
			return msgs;
		}

		if (TextUtils.isEmpty(userid)) {
			userid = LoginUtil.getUserId(context);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);

		// 获取通知消息
		String url = DispatchUrls.urlFor(DispatchUrls.command1000);
		String response = HttpUtils.postForm(url,params);
		// Only a reply with the exact success prefix, leading space included, is returned as is;
		// the -1 status and anything else return the empty string after logging.
		if (!TextUtils.isEmpty(response)
				&& response.startsWith(" {\"status\":0,\"id\":1000,")) {
			LogUtil.logPrintln("Get server notify MSGs 1000", response);
			msgs = response;
		} else if (!TextUtils.isEmpty(response)
				&& response.startsWith(" {\"status\":-1,\"id\":1000.1,")) {
			LogUtil.logPrintln("Get server notify MSGs 1000 error", "Http paramters error");
		} else {
			LogUtil.logPrintln("Get server notify MSGs 1000 error", "Json error");
		}
		return msgs;
	}
	/**
	 * loading is a mode, not a flag: 0 opens the progress dialog, 1 shows a toast instead, any
	 * other value shows nothing, and the same int goes to SetAdminCallback.
	 */
	@Override
	public final void setGroupLevel(Context context, final String userid, final String group_id, final int loading) {
		// Nothing here checks context, userid or group_id, so callers must supply them.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("group_id", group_id);
		if (loading == 0) {
			ProgressHelper.getInstance().show(context, true);
		}
		if (loading == 1) {
			showToast(context, "设置管理员中", loading);
		}

		String url =
				DispatchUrls.urlFor(DispatchUrls.command503);
		HttpUtils.postAsync(url, params, new SetAdminCallback(this, loading, context, userid, group_id));
	}
	/**
	 * Mirrors setGroupLevel for command 504, with the same loading modes and CancelAdminCallback.
	 */
	@Override
	public final void removeGroupMember(Context context, final String userid, final String group_id, final int loading) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("group_id", group_id);
		// Only one of the two branches below can run, since loading cannot be both 0 and 1.
		if (loading == 0) {
			ProgressHelper.getInstance().show(context, true);
		}
		if (loading == 1) {
			showToast(context, "取消管理员中", loading);
		}

		String url =
				DispatchUrls.urlFor(DispatchUrls.command504);
		HttpUtils.postAsync(url, params, new CancelAdminCallback(this, loading, context, userid, group_id));
	}
	// 仅在 loading 为 1 时弹出提示
	public static void showToast(Context context, String content, int loading) {
		// The check repeats the callers' own test, so a loading value other than 1 makes this a
		// no-op.
		if (loading == 1) {
			UiHelper.showToast(context, content);
		}
	}

}
