/*
 * Static helpers that each build an Intent with a fixed action string and a few string or int
 * extras, then send it with Context.sendBroadcast to any receiver registered for that action.
 * Receivers must read the exact extra keys used here, including keys that differ from the
 * parameter names.
 */
package com.oblalio.group.util;

import android.content.Context;
import android.content.Intent;

public final class BroadcastSender {
    public static void sendUserInfoChange(Context context, String content, String type) {
        Intent intent = new Intent("com.oblalio.groupdefine_broadcast_user_info_change");
        intent.putExtra("user_info_param", content);
        intent.putExtra("change_type", type);
        context.sendBroadcast(intent);
    }

    public static void sendGroupRemove(Context context, String content) {
        Intent intent = new Intent("com.oblalio.groupdefine_broadcast_user_group_remove");
        intent.putExtra("content_ok", content);
        context.sendBroadcast(intent);
    }

    public static void sendFollowUpdate(Context context) {
        Intent intent = new Intent("com.oblalio.groupdefine_broadcast_user_follow_fans_update");
        // The only extra is the constant "ok", so receivers learn only that an update happened.
        intent.putExtra("update_statue", "ok");
        context.sendBroadcast(intent);
    }

    public static void sendTiesTypeUpdate(Context context, String messagesvrsn, String type_id, String hasElite) {
        Intent intent = new Intent("com.oblalio.groupdefine_activity_broadcast_action_update_group_ties_type");
        intent.putExtra("message_svr_sn", messagesvrsn);
        // type_id goes under tlite_type and hasElite under db_update_type, and receivers must read
        // those keys.
        intent.putExtra("tlite_type", type_id);
        intent.putExtra("db_update_type", hasElite);
        context.sendBroadcast(intent);
    }

    public static void sendPraiseUpdate(Context context, String messagesvrsn, String accessorystate, int praiseNum) {
        Intent intent = new Intent("com.oblalio.groupdefine_activity_broadcast_action_update_praise_on");
        intent.putExtra("message_svr_sn", messagesvrsn);
        intent.putExtra("type", accessorystate);
        // praiseNum is an int extra, so receivers need getIntExtra with a default value to read
        // it.
        intent.putExtra("i_data", praiseNum);
        context.sendBroadcast(intent);
    }

    public static void sendMemberPermissionUpdate(Context context, String type, String userId, String groupId) {
        Intent intent = new Intent("com.oblalio.groupdefine_acitivty_broadcast_action_update_member_list_permission");
        intent.putExtra("type", type);
        intent.putExtra("userId", userId);
        intent.putExtra("groupId", groupId);
        context.sendBroadcast(intent);
    }

    public static void sendEliteTiesNew(Context context, String groupId) {
        Intent intent = new Intent("com.oblalio.groupdefine_acitivty_broadcast_action_elite_ties_new");
        intent.putExtra("groupId", groupId);
        context.sendBroadcast(intent);
    }
}
