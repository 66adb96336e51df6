/*
 * Builds and starts Intents for the app's screens, writing extras under fixed string keys that the
 * target activities read, so the keys must stay spelled exactly as they are. Most helpers hand the
 * Intent to UiHelper.startActivity with a Boolean chosen per call. Others call startActivity
 * directly and then overridePendingTransition with the open and close animations. The Context
 * variants add FLAG_ACTIVITY_NEW_TASK for a non-Activity context. Parameter names often differ
 * from the extras they fill, so go by the key each value is written under.
 */
package com.oblalio.group.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.oblalio.group.activity.ContactListActivity;
import com.oblalio.group.activity.c_group_notify_center;
import com.oblalio.group.activity.c_user_basic_settings;
import com.oblalio.group.activity.c_user_choose_login;
import com.oblalio.group.activity.c_user_fans_or_follow;
import com.oblalio.group.activity.c_user_group_share;
import com.oblalio.group.activity.c_user_head_dialog;
import com.oblalio.group.activity.c_user_info_setting_bang_phone;
import com.oblalio.group.activity.c_user_info_space;
import com.oblalio.group.activity.c_user_login;
import com.oblalio.group.activity.c_user_registe;
import com.oblalio.group.activity.c_user_search_result;
import com.oblalio.group.activity.chat.c_fragment_activity_chat_window_group;
import com.oblalio.group.activity.chat.c_fragment_activity_replay_post;
import com.oblalio.group.activity.thirds_party_bang_success;
import com.oblalio.group.activity.thirds_party_sina;
import com.oblalio.group.activity.thirds_party_tengweibo;
import com.oblalio.group.photoview.activity.photo_pager_activity;
import com.oblalio.group.slidingmenu.DrawerHomeActivity;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

import java.util.ArrayList;

public final class IntentLauncher {
    /**
     * Sends the three request extras as empty strings rather than leaving them absent.
     */
    public static void openLogin(Activity sender) {
        Intent intent = new Intent(sender, c_user_choose_login.class);
        intent.putExtra("request_friend_id", "");
        intent.putExtra("request_friend_type", "");
        intent.putExtra("request_user_id", "");
        UiHelper.startActivity(sender, Boolean.valueOf(true), intent);
    }

    public static void openRegist(Activity sender, String friendId, String friendType, String requestUserId) {
        Intent intent = new Intent(sender, c_user_registe.class);
        intent.putExtra("request_friend_id", friendId);
        intent.putExtra("request_friend_type", friendType);
        intent.putExtra("request_user_id", requestUserId);
        // The sender is added to c_user_basic_settings.activityStack before the start, so that
        // static list keeps a reference to it.
        c_user_basic_settings.activityStack.add(sender);
        UiHelper.startActivity(sender, Boolean.valueOf(false), intent);
    }

    public static void openLoginActivity(Activity sender) {
        Intent intent = new Intent(sender, c_user_login.class);
        intent.putExtra("request_friend_id", "");
        intent.putExtra("request_friend_type", "");
        // Same pattern with c_user_login.activityList; unlike openLogin, request_user_id is not
        // set.
        c_user_login.activityList.add(sender);
        UiHelper.startActivity(sender, Boolean.valueOf(false), intent);
    }

    /**
     * Values map to keys by position, not by name: ticket fills is_thirds_type, requestedChatId
     * fills request_friend_type and viewMode fills i_check_sex. fromAlbum and uploadSuccess fill
     * the two avatar keys, ticketForConnected fills is_thirds_ids and originViewAvatarPic fills
     * thirds_goto_type.
     */
    public static void openBasicSettings(Activity sender, int originType,
                                         int ticket, String requestedUserId, String requestedChatId,
                                         int viewMode, String fromAlbum, String uploadSuccess,
                                         String ticketForConnected, String originViewAvatarPic, String thirdsJson) {
        Intent intent = new Intent(sender, c_user_basic_settings.class);
        intent.putExtra("goto_frome_type", originType);
        intent.putExtra("is_thirds_type", ticket);
        intent.putExtra("request_friend_id", requestedUserId);
        intent.putExtra("request_friend_type", requestedChatId);
        intent.putExtra("i_check_sex", viewMode);
        intent.putExtra("pic_for_user_avatar", fromAlbum);
        intent.putExtra("pic_for_user_avatar_big", uploadSuccess);
        intent.putExtra("is_thirds_ids", ticketForConnected);
        intent.putExtra("thirds_goto_type", originViewAvatarPic);
        intent.putExtra("json_str", thirdsJson);
        UiHelper.startActivity(sender, Boolean.valueOf(true), intent);
    }

    public static void openSearchResult(Activity sender) {
        Intent intent = new Intent(sender, c_user_search_result.class);
        UiHelper.startActivity(sender, Boolean.valueOf(false), intent);
    }

    /**
     * Builds the same Intent as openHomeTab(activity, "home"), including the two raw flag values.
     */
    public static void openHome(Activity activity) {
        Intent intent = new Intent(activity, DrawerHomeActivity.class);
        intent.putExtra("fragment_tag", "home");
        intent.addFlags(131072).addFlags(67108864);
        UiHelper.startActivity(activity, Boolean.valueOf(true), intent);
    }

    public static void openHomeTab(Activity sender, String tag) {
        Intent intent = new Intent(sender, DrawerHomeActivity.class);
        intent.putExtra("fragment_tag", tag);
        intent.addFlags(131072).addFlags(67108864);
        UiHelper.startActivity(sender, Boolean.valueOf(true), intent);
    }

    /**
     * Starts directly, with no UiHelper step and no transition override.
     */
    public static void openNotifyCenter(Activity sender) {
        Intent intent = new Intent(sender, c_group_notify_center.class);
        intent.addFlags(131072).addFlags(67108864);
        sender.startActivity(intent);
    }

    /**
     * source is sent as message_md5, messageId as n_id and thirdsType as from.
     */
    public static void openReplyPost(String source, Activity origin,
                                     int messageId, String thirdsType) {
        Intent intent = new Intent(origin, c_fragment_activity_replay_post.class);
        intent.putExtra("n_id", messageId);
        intent.putExtra("from", thirdsType);
        intent.putExtra("message_md5", source);
        UiHelper.startActivity(origin, Boolean.valueOf(true), intent);
    }

    /**
     * Works from any Context; the finish and transition steps apply only when it is an Activity.
     */
    public static void openReplyPostFromContext(String source, Context ctx, boolean shouldFinish,
                                                int messageId, String thirdsType) {
        LogUtil.logStackTrace("======>>Notify Read--->Type=Enter reply");
        Intent intent = new Intent(ctx, c_fragment_activity_replay_post.class);
        intent.putExtra("n_id", messageId);
        intent.putExtra("from", thirdsType);
        intent.putExtra("message_md5", source);
        boolean isActivityCtx = ctx instanceof Activity;
        if (!isActivityCtx) {
            // Android requires this flag when an activity is started from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
        // The order is: start, then finish if requested, then the transition override.
        if (shouldFinish && isActivityCtx) {
            ((Activity) ctx).finish();
        }
        if (isActivityCtx) {
            ((Activity) ctx).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
        }
    }

    public static void openContactList(Activity activity, String title, String groupId, String groupName, Boolean hasGroup) {
        Intent intent = new Intent(activity, ContactListActivity.class);
        intent.putExtra("backTitle", title);
        intent.putExtra("group_id", groupId);
        // A null groupName becomes an empty string. hasGroup is a Boolean object, so it goes
        // through the Serializable overload and a null is stored rather than unboxed.
        intent.putExtra("group_name", groupName == null ? "" : groupName);
        intent.putExtra("group_exist", hasGroup);
        UiHelper.startActivity(activity, Boolean.valueOf(false), intent);
    }

    public static void openUserSpace(Activity sender, String target) {
        Intent intent = new Intent(sender, c_user_info_space.class);
        intent.putExtra("show_user_id", target);
        UiHelper.startActivity(sender, Boolean.valueOf(false), intent);
    }

    public static void openGroupChat(Activity source, String gameId,
                                     boolean newTask, String gameName) {
        Intent intent = new Intent(source, c_fragment_activity_chat_window_group.class);
        intent.putExtra("key_chat_window_user_receive_id", gameId);
        intent.putExtra("activity_name", gameName);
        // newTask only adds the two raw flag values used by openHome; it does not add
        // FLAG_ACTIVITY_NEW_TASK.
        if (newTask) {
            intent.addFlags(131072).addFlags(67108864);
        }
        source.startActivity(intent);
        source.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }

    /**
     * Context form of openGroupChat; FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity
     * context, independent of newTask.
     */
    public static void openGroupChatFromContext(Context source, String gameId,
                                                boolean newTask, String gameName) {
        Intent intent = new Intent(source, c_fragment_activity_chat_window_group.class);
        intent.putExtra("key_chat_window_user_receive_id", gameId);
        intent.putExtra("activity_name", gameName);
        if (newTask) {
            intent.addFlags(131072).addFlags(67108864);
        }
        boolean flag = source instanceof Activity;
        if (!flag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        source.startActivity(intent);
        if (flag) {
            ((Activity) source).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
        }
    }

    /**
     * Always adds the two raw flag values, and writes black_activity_name instead of
     * activity_name.
     */
    public static void openBlackActivityChat(Activity source, boolean shouldFinish,
                                             String gameId, String blackTitle, boolean hasBlackActivity) {
        Intent intent = new Intent(source, c_fragment_activity_chat_window_group.class);
        intent.putExtra("key_chat_window_user_receive_id", gameId);
        intent.putExtra("black_activity_name", blackTitle);
        intent.putExtra("is_black_activity", hasBlackActivity);
        intent.addFlags(131072).addFlags(67108864);
        // The sender finishes before the new activity starts, the reverse of the order in
        // openReplyPostFromContext.
        if (shouldFinish) {
            source.finish();
        }
        source.startActivity(intent);
        source.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }

    /**
     * messageId fills message_md5 and replyId fills n_id; no from extra is written.
     */
    public static void openReplyPostWithInput(String messageId, Activity sender,
                                              int replyId, boolean showInput) {
        Intent intent = new Intent(sender, c_fragment_activity_replay_post.class);
        intent.putExtra("n_id", replyId);
        intent.putExtra("b_show_input_method", showInput);
        intent.putExtra("message_md5", messageId);
        sender.startActivity(intent);
        sender.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }

    /**
     * The link combines token with the current user id. groupAvatar picks the text: "0" gives the
     * discussion-group message and "1" the group message, while any other value, say "2", leaves
     * share_content empty. groupAvatar is also sent as group_type and token as group_id.
     */
    public static void shareGroup(Activity activity, String groupName, String token,
                                  String groupAvatar, String origin, String shareSource) {
        String strLink =
                "http://share.example/g/2_0_4_" + token +
                        "_" + LoginUtil.getUserId(activity) + ".html";
        String strShareContent;
        if ("0".equals(groupAvatar)) {
            strShareContent =
                    "嗨，我在小圈的" +
                            "“" + groupName + "”" +
                            "讨论组里，一起来聊天吧，试试这个简单有趣的群聊工具！" +
                            "扫描下面二维码，或用手机打开：" + strLink;
        } else {
            // Empty for any value other than "0"; the "1" branch below then overwrites it.
            strShareContent = "";
        }
        if ("1".equals(groupAvatar)) {
            strShareContent =
                    "嗨，我在小圈的" +
                            "“" + groupName + "”" +
                            "群里，这里都是志趣相投的小伙伴，一起来聊天吧，试试这个简单有趣的群聊工具！" +
                            "扫描下面二维码，或用手机打开：" + strLink;
        }
        // Logs the link, not the message, under the share_content tag.
        Log.e("share_content", strLink);
        Intent intent = new Intent(activity, c_user_group_share.class);
        intent.putExtra("frome_type", origin);
        intent.putExtra("share_content", strShareContent);
        intent.putExtra("share_url_copy", strLink);
        intent.putExtra("group_type", groupAvatar);
        intent.putExtra("share_type", shareSource);
        intent.putExtra("group_id", token);
        UiHelper.startActivity(activity, Boolean.valueOf(false), intent);
    }

    /**
     * The link is built from token alone, without the user id; group_type and group_id are sent
     * empty.
     */
    public static void shareGroupInvite(Activity activity, String token,
                                        String origin, String shareSource) {
        String strLink = "http://share.example/p/2_0_4_" + token + ".html";
        String strShareContent = "嗨，我在玩小圈，这里有很多热闹的小圈群，一起来聊天吧，试试这个简单有趣的群聊工具！扫描下面二维码，或用手机打开：" + strLink;
        Log.e("share_group_url", strLink);
        // Logs only the message length.
        Log.e("share_content", "" + strShareContent.length());
        Intent intent = new Intent(activity, c_user_group_share.class);
        intent.putExtra("frome_type", origin);
        intent.putExtra("share_content", strShareContent);
        intent.putExtra("share_url_copy", strLink);
        intent.putExtra("group_type", "");
        intent.putExtra("share_type", shareSource);
        intent.putExtra("group_id", "");
        UiHelper.startActivity(activity, Boolean.valueOf(false), intent);
    }

    /**
     * is_request_data carries optData only when originViewAvatar and uploadSuccess are both
     * non-null and non-empty; for example "a" with "" sends an empty string. Those two values are
     * also sent as request_friend_id and request_friend_type.
     */
    public static void openTengWeiboAuth(Activity activity, String thirdsType,
                                         String optData, String originViewAvatar, String uploadSuccess) {
        Intent intent = new Intent(activity, thirds_party_tengweibo.class);
        intent.putExtra("goto_status", thirdsType);
        if (originViewAvatar == null || uploadSuccess == null || "".equals(originViewAvatar) || "".equals(uploadSuccess)) {
            intent.putExtra("is_request_data", "");
        } else {
            intent.putExtra("is_request_data", optData);
        }
        intent.putExtra("request_friend_id", originViewAvatar);
        intent.putExtra("request_friend_type", uploadSuccess);
        UiHelper.startActivity(activity, Boolean.valueOf(false), intent);
    }

    /**
     * Same extras and rule as openTengWeiboAuth, but for thirds_party_sina.
     */
    public static void openSinaAuth(Activity activity, String thirdsType,
                                    String optData, String originViewAvatar, String uploadSuccess) {
        Intent intent = new Intent(activity, thirds_party_sina.class);
        intent.putExtra("goto_status", thirdsType);
        if (originViewAvatar == null || uploadSuccess == null || "".equals(originViewAvatar) || "".equals(uploadSuccess)) {
            intent.putExtra("is_request_data", "");
        } else {
            intent.putExtra("is_request_data", optData);
        }
        intent.putExtra("request_friend_id", originViewAvatar);
        intent.putExtra("request_friend_type", uploadSuccess);
        UiHelper.startActivity(activity, Boolean.valueOf(false), intent);
    }

    /**
     * filter must not be null, since its size fills all_picture_count. avatar is sent as
     * selector_index, sender as type, target as userid and viewing as b_pic_update.
     */
    public static void openPhotoPager(Activity activity, String target, boolean viewing,
                                      ArrayList filter, int avatar, String sender) {
        Intent intent = new Intent(activity, photo_pager_activity.class);
        intent.putExtra("pathes", filter);
        intent.putExtra("selector_index", avatar);
        intent.putExtra("all_picture_count", filter.size());
        intent.putExtra("type", sender);
        intent.putExtra("userid", target);
        intent.putExtra("b_pic_update", viewing);
        activity.startActivity(intent);
        // Passes 0 for both animations instead of the open and close pair used elsewhere.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * close is passed straight to UiHelper.startActivity as its Boolean.
     */
    public static void openBangSuccess(Activity activity, boolean close, String type) {
        Intent intent = new Intent(activity, thirds_party_bang_success.class);
        intent.putExtra("thirds_type", type);
        UiHelper.startActivity(activity, Boolean.valueOf(close), intent);
    }

    /**
     * Uses startActivityForResult with type as the request code, so the result returns to
     * activity's onActivityResult under that code. viewing, target, sender and avatar fill
     * goto_flag, upload_type, top_title_type and activity_from.
     */
    public static void openHeadDialog(Activity activity, String viewing, String target,
                                      String sender, String avatar, int type, boolean openAvatar) {
        Intent intent = new Intent(activity, c_user_head_dialog.class);
        intent.putExtra("goto_flag", viewing);
        intent.putExtra("upload_type", target);
        intent.putExtra("top_title_type", sender);
        intent.putExtra("activity_from", avatar);
        intent.putExtra("activity_avatar_flag", openAvatar);
        activity.startActivityForResult(intent, type);
    }

    public static void openFansOrFollow(Activity sender, String selectForGotoType) {
        Intent intent = new Intent(sender, c_user_fans_or_follow.class);
        intent.putExtra("goto_type", selectForGotoType);
        UiHelper.startActivity(sender, Boolean.valueOf(false), intent);
    }

    /**
     * Calls openBangPhone with an empty phone_str and goto_flag "0".
     */
    public static void openBindMobile(Activity activity) {
        openBangPhone(activity, "", "0");
    }

    public static void openBangPhone(Activity activity, String loginInfo, String thirdsLoginType) {
        Intent intent = new Intent(activity, c_user_info_setting_bang_phone.class);
        intent.putExtra("phone_str", loginInfo);
        intent.putExtra("goto_flag", thirdsLoginType);
        UiHelper.startActivity(activity, Boolean.valueOf(false), intent);
    }
}
