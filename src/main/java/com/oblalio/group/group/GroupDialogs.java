/*
 * Builds and shows the group chat's pop-up dialogs: user and admin menus, confirm prompts, a
 * notice that closes itself, and list dialogs for report reasons and post actions. Each method
 * checks its arguments, inflates a layout, sets its texts, and attaches to each clickable row or
 * button a listener that receives the same Dialog, then sizes and shows the dialog. Both list
 * dialogs go through showGroupListDialog, which hands row creation to a DialogViewFactory through
 * GroupListAdapter, so each factory decides both the row view and what its click does.
 * showPostOptionsDialog first works out which actions the viewer may take from group roles and
 * flags, then passes those labels to the list dialog.
 */
package com.oblalio.group.group;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.oblalio.group.activity.chat.cache.GroupInfoCache;
import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.LogUtil;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupDialogs {

	/**
	 * Shows the user menu popup with userName as its header; the fourth row carries option4 and
	 * passes clicks, together with the dialog, to handler.
	 */
	public static void showUserMenuDialog(Context context, String userName, String option4, ViewDialogClickHandler handler) {
		if (context == null) {
			LogUtil.logPrintln("Show menu dialog error", "Context error");
			return;
		}
		
		// Needs a non-empty userName and option4; otherwise a toast reports a parameter error and
		// nothing is built.
		if (TextUtils.isEmpty(userName) || (TextUtils.isEmpty(null) && TextUtils.isEmpty(null) && TextUtils.isEmpty(option4))) {
			UiHelper.showToast(context, "显示菜单对话框出错：参数出错");
			return;
		}
		
		// Every dialog in this class uses the MyDialogStyle_alpha style.
		final Dialog dialog = new Dialog(context, R.style.MyDialogStyle_alpha);

		// Inflated without a parent, so the root's own layout size is not applied; the width comes
		// from the window setLayout call below.
		View view = LayoutInflater.from(context).inflate(R.layout.c_message_user_popwindow, null);

		((TextView) view.findViewById(R.id.user_name)).setText(userName);

		if (TextUtils.isEmpty(null)) {
			view.findViewById(R.id.linearLayout_2).setVisibility(View.GONE);
		} else {
			((TextView) view.findViewById(R.id.text_2)).setText(null);

			View option2View = view.findViewById(R.id.linearLayout_2);
			option2View.setVisibility(View.VISIBLE);
			option2View.setOnClickListener(new MenuItemClickListener(dialog));
		}

		if (TextUtils.isEmpty(null)) {
			view.findViewById(R.id.linearLayout_3).setVisibility(View.GONE);
		} else {
			((TextView) view.findViewById(R.id.text_3)).setText(null);
			
			View option3View = view.findViewById(R.id.linearLayout_3);
			option3View.setVisibility(View.VISIBLE);
			option3View.setOnClickListener(new NullOptionClickListener(dialog));
		}

		if (TextUtils.isEmpty(option4)) {
			view.findViewById(R.id.linearLayout_4).setVisibility(View.GONE);
		} else {
			((TextView) view.findViewById(R.id.text_4)).setText(option4);
			
			View option4View = view.findViewById(R.id.linearLayout_4);
			option4View.setVisibility(View.VISIBLE);
			option4View.setOnClickListener(new OptionClickListener(handler, dialog));
		}

		dialog.setContentView(view);
		// Tapping outside the popup cancels it.
		dialog.setCanceledOnTouchOutside(true);
		// Width is the screen width from GroupHelper less 60 pixels, so a 1080-pixel screen gives
		// a 1020-pixel dialog; height wraps the content.
		dialog.getWindow().setLayout(GroupHelper.getScreenWidth(context) - 60, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	/**
	 * Admin version of the same popup, with a per-row handler and an extra admin row that appears
	 * only under the conditions checked below.
	 */
	public static void showAdminMenuDialog(Context context, String userName, String option2, ViewDialogClickHandler handler, String option3, ViewDialogClickHandler handler2, String memberType, String option5, String option6, ViewDialogClickHandler adminOption) {
		if (context == null) {
			LogUtil.logPrintln("Show menu dialog error", "Context error");
			return;
		}
		
		// Rejected when userName is empty or when option2 and option3 are both empty; one of the
		// two is enough to build the menu.
		if (TextUtils.isEmpty(userName) || (TextUtils.isEmpty(null) && TextUtils.isEmpty(option2) && TextUtils.isEmpty(option3))) {
			UiHelper.showToast(context, "显示菜单对话框出错：参数出错");
			return;
		}

		final Dialog dialog = new Dialog(context, R.style.MyDialogStyle_alpha);

		View view = LayoutInflater.from(context).inflate(R.layout.c_message_user_popwindow, null);

		((TextView) view.findViewById(R.id.user_name)).setText(userName);

		if (TextUtils.isEmpty(null)) {
			view.findViewById(R.id.linearLayout_2).setVisibility(View.GONE);
		} else {
			((TextView) view.findViewById(R.id.text_2)).setText(null);

			View option2View = view.findViewById(R.id.linearLayout_2);
			option2View.setVisibility(View.VISIBLE);
			option2View.setOnClickListener(new NullOptionClickListenerAlt(dialog));
		}

		// option2 fills the third row and sends clicks to handler; option3 below fills the fourth
		// row and sends clicks to handler2.
		if (TextUtils.isEmpty(option2)) {
			view.findViewById(R.id.linearLayout_3).setVisibility(View.GONE);
		} else {
			((TextView) view.findViewById(R.id.text_3)).setText(option2);

			View option3View = view.findViewById(R.id.linearLayout_3);
			option3View.setVisibility(View.VISIBLE);
			option3View.setOnClickListener(new MuteOptionClickListener(handler, dialog));
		}

		if (TextUtils.isEmpty(option3)) {
			view.findViewById(R.id.linearLayout_4).setVisibility(View.GONE);
		} else {
			((TextView) view.findViewById(R.id.text_4)).setText(option3);

			View option4View = view.findViewById(R.id.linearLayout_4);
			option4View.setVisibility(View.VISIBLE);
			option4View.setOnClickListener(new BanOptionClickListener(handler2, dialog));
		}
		
		// The admin row needs a non-empty option5, memberType "0" and option6 "1"; memberType and
		// option6 are read only when option5 is non-empty, and then they must be non-null or
		// equals throws.
		if (!TextUtils.isEmpty(option5) && memberType.equals("0") && option6.equals("1")) {
			((TextView) view.findViewById(R.id.admin_tx)).setText(option5);
			
			View adminOptionView = view.findViewById(R.id.linearLayout_admin);
			adminOptionView.setVisibility(View.VISIBLE);
			adminOptionView.setOnClickListener(new AdminOptionClickListener(adminOption, dialog));
		} else {
			view.findViewById(R.id.linearLayout_admin).setVisibility(View.GONE);
		}

		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setLayout(GroupHelper.getScreenWidth(context) - 60, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	/**
	 * Shows text1 as a prompt with one or two buttons, each wired to a DialogAction together with
	 * this dialog.
	 */
	public static void showConfirmDialog(Context context, String text1, boolean withGravity, String btn1, DialogAction action1, String btn2, DialogAction action2) {
		// text1 and btn1 are required; action2 may be null because ConfirmClickListener skips a
		// null action.
		if (TextUtils.isEmpty(text1) || TextUtils.isEmpty(btn1)) {
			UiHelper.showToast(context, "显示对话框错误：参数错误");
			return;
		}
		
		final Dialog dialog = new Dialog(context, R.style.MyDialogStyle_alpha);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_group_process, null);

		TextView titleView = (TextView) view.findViewById(R.id.dagc_tv_title);
		titleView.setText(text1);
		// withGravity centres the prompt; otherwise the layout's own gravity stays.
		if (withGravity) {
			titleView.setGravity(Gravity.CENTER);
		}

		// No second label means a single-button dialog: btn1 and action1 go on dagc_btn_comfirm1.
		if (TextUtils.isEmpty(btn2)) {
			Button confirmBtn = (Button) view.findViewById(R.id.dagc_btn_comfirm1);
			confirmBtn.setText(btn1);
			confirmBtn.setOnClickListener(new DialogActionClickListener(action1, dialog));
		} else {
			// With btn2 the single button is hidden and the two-button row is shown, with
			// btn1/action1 on the reject button and btn2/action2 on the confirm button.
			view.findViewById(R.id.dagc_btn_comfirm1).setVisibility(View.GONE);
			view.findViewById(R.id.dagc_ll).setVisibility(View.VISIBLE);

			Button rejectBtn = (Button) view.findViewById(R.id.dagc_btn_reject);
			rejectBtn.setText(btn1);
			rejectBtn.setOnClickListener(new DialogActionClickListenerAlt(action1, dialog));

			Button confirmBtn = (Button) view.findViewById(R.id.dagc_btn_comfirm2);
			confirmBtn.setText(btn2);
			confirmBtn.setOnClickListener(new ConfirmClickListener(action2, dialog));
		}

		// getDimension returns pixels as a float, so the dp_313 width is truncated to int; height
		// wraps the content.
		dialog.setContentView(view, new ViewGroup.LayoutParams((int) context.getResources().getDimension(R.dimen.dp_313), ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	/**
	 * Shows text in a notice that closes itself about one second after it appears; a null context
	 * or empty text is only logged.
	 */
	public static void showResultDialog2(Context context, String text) {
		if (context == null || TextUtils.isEmpty(text)) {
			LogUtil.logPrintln(GroupDialogs.class.getSimpleName() + ".showResultDialog().Error", "Method parameters error");
			return;
		}
		
		final Dialog dialog = new Dialog(context, R.style.MyDialogStyle_alpha);
		View view = LayoutInflater.from(context).inflate(R.layout.friend_add_show_dialog, null);

		((TextView) view.findViewById(R.id.friend_add_show_dialog_text)).setText(text);
		
		dialog.setContentView(view, new ViewGroup.LayoutParams((int) context.getResources().getDimension(R.dimen.dp_313), ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
		
		// Posted on the content view, so the dismiss runs on the UI thread after 1000 ms;
		// DismissRunnable ignores any exception thrown by dismiss.
		view.postDelayed(new DismissRunnable(dialog), 1000);
	}

	/**
	 * Used by both list dialogs: shows text1 as the title above a list in which the factory builds
	 * one row per element.
	 */
	private static void showGroupListDialog(Context context, String text1, List list, DialogViewFactory factory) {
		if (context == null) {
			LogUtil.logPrintln("Show group list dialog error", "Context is null");
			return;
		}
		
		// An empty title, a null or empty list, or a null factory is only logged and the caller
		// gets nothing back, so an empty option list means no dialog at all.
		if (TextUtils.isEmpty(text1) || list == null || list.size() == 0 || factory == null) {
			LogUtil.logPrintln("Show group list dialog error", "Method parameters error");
			return;
		}
		
		final Dialog dialog = new Dialog(context, R.style.MyDialogStyle_alpha);
		View view = LayoutInflater.from(context).inflate(R.layout.c_group_list_dialog, null);
		
		((TextView) view.findViewById(R.id.cgld_tv_title)).setText(text1);
		
		((ListView) view.findViewById(R.id.cgld_lv_list)).setAdapter(new GroupListAdapter(list, factory, dialog));
		
		// This list dialog uses the dp_300 dimension, converted to pixels, as its width, narrower
		// than the dp_313 width of the confirm and notice dialogs.
		dialog.setContentView(view, new ViewGroup.LayoutParams((int) context.getResources().getDimension(R.dimen.dp_300), ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	/**
	 * Static synchronized, so it shares the GroupDialogs.class lock with showPostOptionsDialog.
	 * reportMessage only selects the reasons; the text sent with the report is reportedMessage.
	 */
	public static synchronized void showReportDialog(Context context, String reportMessage, String groupId, String reportedUserId, String reportedMessage) {
		// The reasons are copied into a new list that the adapter keeps; the elements must be
		// ReportItem because GroupListItemFactory casts each one.
		List list = new ArrayList();
		list.addAll(GroupQueryHolder.query.getReportReasons(reportMessage));
		
		// The factory keeps groupId, reportedUserId and reportedMessage so that the chosen row can
		// file the report itself.
		showGroupListDialog(context, "选择举报原因", list, new GroupListItemFactory(context, groupId, reportedUserId, reportedMessage));
	}

	/**
	 * targetPost is the message acted on and post is the thread it belongs to. The == checks
	 * compare references: the same object gives post-level options such as delete post, and a
	 * different one gives reply options.
	 */
	public static synchronized void showPostOptionsDialog(Context context, String groupId, MessageBean post, MessageBean targetPost) {
		// targetPost must also be non-null, because its sender id is read right below.
		if (context == null || TextUtils.isEmpty(groupId) || post == null) {
			LogUtil.logStackTrace("Show post options dialog error: Method parameters error");
			return;
		}
		
		String loginUserId = LoginUtil.getUserId(context);
		String sendUserId = targetPost.getSendUserId();
		
		// The group detail may be null; then both roles stay null, every manager-flag check fails,
		// and the author falls into the last branch.
		GroupDetail groupDetail = GroupDaoHolder.dao.getGroupDetail(context, loginUserId, groupId, "0");
		
		String loginUserRole = null;
		if (groupDetail != null) {
			// Roles are looked up by user id in the member-role map; a user missing from the map
			// gets a null role.
			loginUserRole = (String) groupDetail.getMemberRoles().get(loginUserId);
		}
		
		String sendUserRole = null;
		if (groupDetail != null) {
			sendUserRole = (String) groupDetail.getMemberRoles().get(sendUserId);
		}
		
		// The offered options depend on the roles of the current user and of the author
		List list = new ArrayList();
		
		// The first match decides: a high-priority author, then author role "0", then author role
		// "1", then everyone else. Inside each branch, the viewer's high-priority status is
		// checked before the viewer's identity or role.
		if (GroupHelper.isHighPriorityWemeId(context, sendUserId)) {
			if (GroupHelper.isHighPriorityWemeId(context, loginUserId)) {
				// When both are high-priority, delete is always offered, and reply only when the
				// viewer is not the author.
				list.add(post == targetPost ? context.getString(R.string.cgd_txt_delete_post) : context.getString(R.string.cgd_txt_delete_reply));
				if (!loginUserId.equals(sendUserId)) {
					list.add(context.getString(R.string.cgd_txt_reply_this));
				}
				
			} else {
				// A viewer with role "0" or "1" may toggle the elite mark on the post itself only
				// if the manager flag is "1"; a non-zero essential flag picks the cancel label. A
				// viewer with no role looking at the post gets an empty list, so no dialog
				// appears.
				if (("0".equals(loginUserRole) || "1".equals(loginUserRole)) && post == targetPost && groupDetail != null && "1".equals(groupDetail.getManagerFlag())) {
					list.add(context.getString(targetPost.getEssentialFlag() != 0 ? R.string.popwindow_cancel_elite_tx : R.string.popwindow_elite_tx));
				}
				if (post != targetPost) {
					list.add(context.getString(R.string.cgd_txt_reply_this));
				}
			}
			
		} else if ("0".equals(sendUserRole)) {
			// Author role "0" with a high-priority viewer gives delete and forbidden, plus reply
			// when the target is a reply.
			if (GroupHelper.isHighPriorityWemeId(context, loginUserId)) {
				list.add(post == targetPost ? context.getString(R.string.cgd_txt_delete_post) : context.getString(R.string.cgd_txt_delete_reply));
				list.add(context.getString(R.string.cgd_txt_forbidden));
				if (post != targetPost) {
					list.add(context.getString(R.string.cgd_txt_reply_this));
				}
				
			} else if (sendUserId.equals(loginUserId)) {
				// When the viewer is the author, the post gets the elite toggle (manager flag "1")
				// and delete, and a reply gets delete only.
				if (post == targetPost) {
					if (groupDetail != null && "1".equals(groupDetail.getManagerFlag())) {
						list.add(context.getString(targetPost.getEssentialFlag() != 0 ? R.string.popwindow_cancel_elite_tx : R.string.popwindow_elite_tx));
					}
					list.add(context.getString(R.string.cgd_txt_delete_post));
					
				} else {
					list.add(context.getString(R.string.cgd_txt_delete_reply));
				}
				
			} else if ("1".equals(loginUserRole)) {
				// A role "1" viewer may toggle elite on the post or reply to a reply, and is
				// always offered report.
				if (post == targetPost) {
					if (groupDetail != null && "1".equals(groupDetail.getManagerFlag())) {
						list.add(context.getString(targetPost.getEssentialFlag() != 0 ? R.string.popwindow_cancel_elite_tx : R.string.popwindow_elite_tx));
					}
					
				} else {
					list.add(context.getString(R.string.cgd_txt_reply_this));
				}
				list.add(context.getString(R.string.cgd_txt_report));
				
			} else {
				// Any other viewer gets reply for a reply and report in both cases.
				if (post != targetPost) {
					list.add(context.getString(R.string.cgd_txt_reply_this));
				}
				list.add(context.getString(R.string.cgd_txt_report));
			}
			
		} else if ("1".equals(sendUserRole)) {
			// Author role "1" with a high-priority viewer gives the same delete, forbidden and
			// reply-on-reply set as the other branches.
			if (GroupHelper.isHighPriorityWemeId(context, loginUserId)) {
				list.add(post == targetPost ? context.getString(R.string.cgd_txt_delete_post) : context.getString(R.string.cgd_txt_delete_reply));
				list.add(context.getString(R.string.cgd_txt_forbidden));
				if (post != targetPost) {
					list.add(context.getString(R.string.cgd_txt_reply_this));
				}
				
			} else if ("0".equals(loginUserRole)) {
				// Example: a role "0" viewer opening a reply by a role "1" author gets six rows:
				// reply, delete reply, cancel manager, blocker, blacklist and report.
				if (post == targetPost) {
					if (groupDetail != null && "1".equals(groupDetail.getManagerFlag())) {
						list.add(context.getString(targetPost.getEssentialFlag() != 0 ? R.string.popwindow_cancel_elite_tx : R.string.popwindow_elite_tx));
					}
					list.add(context.getString(R.string.cgd_txt_delete_post));
					
				} else {
					list.add(context.getString(R.string.cgd_txt_reply_this));
					list.add(context.getString(R.string.cgd_txt_delete_reply));
				}
				
				list.add(context.getString("1".equals(sendUserRole) ? R.string.group_admin_cancel_manager : R.string.group_admin_set_manager));
				list.add(context.getString(R.string.cgd_txt_blocker));
				list.add(context.getString(R.string.cgd_txt_blacklist));
				list.add(context.getString(R.string.cgd_txt_report));
				
			} else if ("1".equals(loginUserRole)) {
				// A role "1" viewer gets, on the post, the elite toggle when allowed, then delete
				// if they wrote it or report if not; on a reply, delete for their own, otherwise
				// reply and report.
				if (post == targetPost) {
					if (groupDetail != null && "1".equals(groupDetail.getManagerFlag())) {
						list.add(context.getString(targetPost.getEssentialFlag() != 0 ? R.string.popwindow_cancel_elite_tx : R.string.popwindow_elite_tx));
					}
					if (sendUserId.equals(loginUserId)) {
						list.add(context.getString(R.string.cgd_txt_delete_post));
					} else {
						list.add(context.getString(R.string.cgd_txt_report));
					}
					
				} else if (sendUserId.equals(loginUserId)) {
					list.add(context.getString(R.string.cgd_txt_delete_reply));
					
				} else {
					list.add(context.getString(R.string.cgd_txt_reply_this));
					list.add(context.getString(R.string.cgd_txt_report));
				}
				
			} else {
				if (post != targetPost) {
					list.add(context.getString(R.string.cgd_txt_reply_this));
				}
				list.add(context.getString(R.string.cgd_txt_report));
			}
			
		} else {
			// Authors with any other role or none, including when the group detail is missing:
			// high-priority viewers again get delete, forbidden and reply-on-reply.
			if (GroupHelper.isHighPriorityWemeId(context, loginUserId)) {
				list.add(post == targetPost ? context.getString(R.string.cgd_txt_delete_post) : context.getString(R.string.cgd_txt_delete_reply));
				list.add(context.getString(R.string.cgd_txt_forbidden));
				if (post != targetPost) {
					list.add(context.getString(R.string.cgd_txt_reply_this));
				}
				
			} else if ("0".equals(loginUserRole)) {
				if (post == targetPost) {
					if (groupDetail != null && "1".equals(groupDetail.getManagerFlag())) {
						list.add(context.getString(targetPost.getEssentialFlag() != 0 ? R.string.popwindow_cancel_elite_tx : R.string.popwindow_elite_tx));
					}
					list.add(context.getString(R.string.cgd_txt_delete_post));
					
				} else {
					list.add(context.getString(R.string.cgd_txt_reply_this));
					list.add(context.getString(R.string.cgd_txt_delete_reply));
				}
				// Here the manager toggle also needs manager flag "1", and since sendUserRole is
				// neither "0" nor "1" in this branch, the set-manager label is the one chosen.
				if (groupDetail != null && "1".equals(groupDetail.getManagerFlag())) {
					list.add(context.getString("1".equals(sendUserRole) ? R.string.group_admin_cancel_manager : R.string.group_admin_set_manager));
				}
				list.add(context.getString(R.string.cgd_txt_blocker));
				list.add(context.getString(R.string.cgd_txt_blacklist));
				list.add(context.getString(R.string.cgd_txt_report));
				
			} else if ("1".equals(loginUserRole)) {
				// A role "1" viewer gets the same rows as role "0" minus the manager toggle.
				if (post == targetPost) {
					if (groupDetail != null && "1".equals(groupDetail.getManagerFlag())) {
						list.add(context.getString(targetPost.getEssentialFlag() != 0 ? R.string.popwindow_cancel_elite_tx : R.string.popwindow_elite_tx));
					}
					list.add(context.getString(R.string.cgd_txt_delete_post));
					
				} else {
					list.add(context.getString(R.string.cgd_txt_reply_this));
					list.add(context.getString(R.string.cgd_txt_delete_reply));
				}
				list.add(context.getString(R.string.cgd_txt_blocker));
				list.add(context.getString(R.string.cgd_txt_blacklist));
				list.add(context.getString(R.string.cgd_txt_report));
				
			} else {
				// Other viewers get reply for a reply and always get report.
				if (post != targetPost) {
					list.add(context.getString(R.string.cgd_txt_reply_this));
				}
				list.add(context.getString(R.string.cgd_txt_report));
			}
		}
		
		// The author's cached profile supplies the title; if none is cached the title is empty,
		// and showGroupListDialog then only logs and shows nothing.
		UserInfo user = GroupInfoCache.getInstance().getGroupInfo(context, sendUserId);

		// The factory receives everything a row click needs: post, target, viewer id, group id,
		// cached profile and author id.
		showGroupListDialog(context, user != null ? user.getNickname() : "", list, new PostOptionItemFactory(context, post, targetPost, loginUserId, groupId, user, sendUserId));
	}

}
