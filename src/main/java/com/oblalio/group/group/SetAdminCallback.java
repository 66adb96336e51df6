/*
 * Handles the reply to granting a member the admin role. On the success prefix it shows a toast,
 * parses the reply into a GroupDetail, saves it for the logged-in user, and broadcasts a
 * member-permission update with "0" and the stored groupId and userId. A reply with the
 * not-a-member id shows that toast, and anything else shows a generic failure toast.
 */
package com.oblalio.group.group;

import android.content.Context;
import android.text.TextUtils;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.BroadcastSender;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;

final class SetAdminCallback implements StringCallback {

    final GroupApi manager;
    final int type;

    final Context context;
    final String groupId;
    final String userId;

    SetAdminCallback(GroupApi manager, int type, Context context, String groupId, String userId) {
        this.manager = manager;
        this.type = type;

        this.context = context;
        this.groupId = groupId;
        this.userId = userId;
    }

    @Override
    public void onResult(String response) {
        // The progress dismissal is also inside this try. An exception from parsing, saving or
        // broadcasting is printed and swallowed after the success toast has already shown.
        try {
            if (type == 0) {
                ProgressHelper.dismiss();
                ProgressHelper.reset();
            }

            if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":0,\"id\":503,")) {
                manager.showToast(context, "设置管理员成功", type);

                GroupDetail detail = GroupQueryHolder.query.parseGroupDetail(response);
                GroupDaoHolder.dao.saveGroupDetail(context, null, LoginUtil.getUserId(context), detail);

                BroadcastSender.sendMemberPermissionUpdate(context, "0", groupId, userId);

            } else if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":503.2,")) {
                manager.showToast(context, "用户不是群成员！", type);

            } else {
                manager.showToast(context, "设置管理员失败", type);

            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
        // Progress is closed only when type is 0, and type is also passed through to every
        // showToast call.
        if (type == 0) {
            ProgressHelper.dismiss();
            ProgressHelper.reset();
        }

        manager.showToast(context, "设置管理员失败", type);

    }
}
