/*
 * Handles the reply to removing a member's admin role. On the success prefix it shows a toast,
 * parses the reply into a GroupDetail, stores it for the logged-in user, and broadcasts a
 * member-permission update with "1" and the groupId and userId held since construction. Two other
 * prefixes pick specific failure toasts, and anything else shows a generic failure toast.
 */
package com.oblalio.group.group;

import android.content.Context;
import android.text.TextUtils;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.BroadcastSender;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;

final class CancelAdminCallback implements StringCallback {

    final GroupApi manager;
    /**
     * The type value is passed to showToast on every path. It also decides whether the progress
     * dialog is closed, which happens only when type is 0.
     */
    final int type;

    final Context context;
    final String groupId;
    final String userId;

    CancelAdminCallback(GroupApi manager, int type, Context context, String groupId, String userId) {
        this.manager = manager;
        this.type = type;

        this.context = context;
        this.groupId = groupId;
        this.userId = userId;
    }

    @Override
    public void onResult(String response) {
        if (type == 0) {
            ProgressHelper.dismiss();
            ProgressHelper.reset();
        }

        // The try covers parsing, saving and broadcasting. An exception there is printed and
        // nothing further runs, but the success toast has already been shown.
        try {
            if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":0,\"id\":504,")) {
                manager.showToast(context, "取消管理员成功", type);

                GroupDetail detail = GroupQueryHolder.query.parseGroupDetail(response);
                GroupDaoHolder.dao.saveGroupDetail(context, null, LoginUtil.getUserId(context), detail);

                BroadcastSender.sendMemberPermissionUpdate(context, "1", groupId, userId);

            } else if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":504.2,")) {
                manager.showToast(context, "用户不是群成员！", type);

            } else if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":504.3,")) {
                manager.showToast(context, "用户不是管理员！", type);

            } else {
                manager.showToast(context, "取消管理员失败", type);

            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
        if (type == 0) {
            ProgressHelper.dismiss();
            ProgressHelper.reset();
        }

        manager.showToast(context, "取消管理员失败", type);

    }
}
