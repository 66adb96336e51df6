package com.oblalio.group.group;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.oblalio.group.activity.c_group_notify_bridge;
import com.oblalio.group.activity.c_group_notify_center;
import com.oblalio.group.activity.chat.c_fragment_activity_chat_window_group;
import com.oblalio.group.activity.chat.c_fragment_activity_replay_post;
import com.oblalio.group.bean.ZanCaiBean;
import com.oblalio.group.at.link.MentionMarkup;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.dao.EliteTiesDao;
import com.oblalio.group.dao.FriendDao;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.group.model.GroupProfile;
import com.oblalio.group.group.model.PostDetail;
import com.oblalio.group.log.TextEscaper;
import com.oblalio.group.util.BroadcastSender;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.LogUtil;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.TimeWindowChecker;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.im.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

final class GroupNotifyHandler implements GroupUiHelper {
    @Override
    public final Bitmap loadGroupAvatar(String str) {
        Bitmap bitmap = !TextUtils.isEmpty(str) ? ImageLoader.getInstance().loadImageSync(str, new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build()) : null;
        return bitmap;
    }

    @Override
    public final synchronized void showGroupNotification(Context context, Intent intent, Bitmap largeIcon, String orig, String dest, String title, int type) {
        if (title == null || intent == null || TextUtils.isEmpty(orig) || TextUtils.isEmpty(dest)) {
            LogUtil.logStackTrace("Method parameters error");
        } else {
            String showType = GroupHelper.getMessageShowType(context);
            if (TextUtils.isEmpty(showType) || showType.equals("0") || (showType.equals("2") && TimeWindowChecker.isWithinActiveHours())) {
                PendingIntent activity = PendingIntent.getActivity(context, 0, intent.addFlags(67108864), 1207959552);
                Notification notify = new Notification(R.drawable.app_icon_notify, orig, System.currentTimeMillis());
                // 0: sound and vibration, 1: sound only, 2: vibration only, -1: neither
                int i = -1;
                if (type == 0) {
                    if (GroupHelper.isNotifySoundOn(context) && GroupHelper.isNotifyVibrateOn(context)) {
                        i = 0;
                    } else if (GroupHelper.isNotifySoundOn(context) && !GroupHelper.isNotifyVibrateOn(context)) {
                        i = 1;
                    } else if (!GroupHelper.isNotifySoundOn(context) && GroupHelper.isNotifyVibrateOn(context)) {
                        i = 2;
                    } else if (!GroupHelper.isNotifySoundOn(context) && !GroupHelper.isNotifyVibrateOn(context)) {
                        i = -1;
                    }
                } else if (type == 2) {
                    if (GroupHelper.isNotifySoundOn(context) || GroupHelper.isNotifyVibrateOn(context)) {
                        i = 2;
                    } else {
                        i = -1;
                    }
                } else if (type == -1) {
                    i = -1;
                }
                if (i == 0) {
                    notify.defaults |= 7;
                } else if (i == 1) {
                    notify.defaults |= 5;
                } else if (i == 2) {
                    notify.defaults |= 6;
                }
                notify.flags |= 17;
                notify.ledARGB = -16711936;
                notify.ledOnMS = 1;
                notify.ledOffMS = 0;
                if (Build.VERSION.SDK_INT < 11) {
                    notify.setLatestEventInfo(context, dest, title, activity);
                } else {
                    notify.contentView = new RemoteViews(context.getPackageName(), R.layout.notify);
                    if (largeIcon == null) {
                        notify.contentView.setImageViewResource(R.id.id_notify_user_picture, R.drawable.weme_team_head);
                    } else {
                        notify.contentView.setImageViewBitmap(R.id.id_notify_user_picture, largeIcon);
                    }
                    notify.contentView.setTextViewText(R.id.id_notify_user_title, dest);
                    notify.contentView.setTextViewText(R.id.id_notify_user_content, title);
                    notify.contentView.setTextViewText(R.id.id_nofify_time, new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(System.currentTimeMillis())));
                    notify.contentIntent = activity;
                }
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(Math.round(0.0f), notify);
            }
        }
    }

    @Override
    public final void showGroupHome(Context context) {
        if (context == null) {
            LogUtil.logStackTrace("Context is null");
        } else {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        }
    }

    @Override
    public final void openGroupChat(Context context, String date, String userId, String type) {
        GroupProfile p = new GroupProfile();
        p.setUserId(LoginUtil.getUserId(context));
        p.setNotifyType("1");
        try {
            JSONObject root = new JSONObject(date);
            p.setTime(root.getString("time"));
            p.setSn(root.getString("idx"));
            JSONObject content = root.getJSONObject("content");
            p.setNickname("系统通知");
            p.setGroupName(content.getString("title"));
            p.setContent(content.getString("content"));
            p.setExtra(content.getString("goto_url"));
            p.setSenderId(content.getString("goto_url_userid").equals("-1") ? p.getUserId() : content.getString("goto_url_userid"));
            p.setGroupId(content.getString("goto_url_groupid"));
            p.setAvatarUrl(content.getString("pic_for_user_avatar"));
            p.setPicUrl(content.getString("content_pic_url"));
            p.setReadFlag("0");
            p.setHandledFlag("0");
            GroupDaoHolder.dao.saveGroupInfo(context, p);
            int size = GroupDaoHolder.dao.queryGroupsByFields(context, p.getUserId(), null, null, "0", "0", null, null).size();
            c_group_broadcast.sendAction(context, new Intent().putExtra("notify_unread_num", size).putExtra("notify_update", "notify_update_add").putExtra("notify_sn", p.getSn()), "com.oblalio.group.weme_receiver_action_notify_new");
            if (!DeviceUtils.getTopActivityName(context).equals(c_group_notify_center.class.getName())) {
                PreferenceUtils.putString(context, "notify_type", p.getNotifyType());
                if (type.equals("0") || type.equals("1")) {
                    Bitmap bitmap = GroupUiHolder.ui.loadGroupAvatar(p.getAvatarUrl());
                    GroupUiHolder.ui.showGroupNotification(context, new Intent(context, c_group_notify_bridge.class).putExtra("notify_type", p.getNotifyType()).putExtra("notify_sn", p.getSn()).putExtra("notify_extra", p.getExtra()).putExtra("user_id", p.getSenderId()).putExtra("group_id", p.getGroupId()), bitmap, p.getGroupName(), "系统公告", p.getGroupName(), Integer.valueOf(userId).intValue());
                }
            }
        } catch (Exception e) {
            LogUtil.logStackTrace("Process system 1 notify error");
            e.printStackTrace();
        }
    }

    @Override
    public final void openGroupMembers(Context context, String date, String userId, String type) {
        GroupDetail group;
        GroupProfile p = new GroupProfile();
        p.setUserId(LoginUtil.getUserId(context));
        p.setNotifyType("2");
        try {
            JSONObject root = new JSONObject(date);
            p.setTime(root.getString("time"));
            p.setSn(root.getString("idx"));
            JSONObject content = root.getJSONObject("content");
            p.setGroupId(content.getString("group_id"));
            p.setGroupFlag(content.getString("group_flag"));
            p.setGroupName(content.getString("group_name"));
            p.setGroupIconUrl(content.getString("group_url_for_icon"));
            p.setSenderId(content.getString("user_id_a"));
            p.setAvatarUrl(content.getString("pic_for_user_avatar_a"));
            p.setNickname(content.getString("nickname_a"));
            p.setContent(content.getString("text"));
            // sender ids are collected as "^id^" segments
            p.setExtra("^" + p.getSenderId() + "^");
            p.setHandledFlag("0");
            GroupProfile previous = GroupDaoHolder.dao.getGroupInfo(context, (String) null, p.getNotifyType(), "0", (String) null, (String) null, p.getGroupId());
            boolean alreadyNotified = false;
            if (previous != null) {
                if (!TextUtils.isEmpty(previous.getExtra())) {
                    if (previous.getExtra().contains(p.getExtra())) {
                        p.setExtra(previous.getExtra());
                        alreadyNotified = true;
                    } else {
                        p.setExtra(previous.getExtra() + p.getSenderId() + "^");
                    }
                }
                GroupDaoHolder.dao.clearGroupMember(context, p.getUserId(), previous.getSn(), null);
            }
            group = GroupServiceHolder.service.getCategory(context, LoginUtil.getUserId(context), p.getGroupId());
            if (group == null || !group.getValidFlag().equals("1")) {
                return;
            }
            p.setReadFlag("0");
            group.setInviterId(p.getSenderId());
            GroupDaoHolder.dao.saveCategory(context, null, p.getUserId(), group);
            GroupDaoHolder.dao.saveGroupInfo(context, p);
            c_group_broadcast.sendAction(context, new Intent().putExtra("notify_unread_num", GroupDaoHolder.dao.queryGroupsByFields(context, p.getUserId(), null, null, "0", "0", null, null).size()).putExtra("notify_update", "notify_update_add").putExtra("notify_sn", p.getSn()).putExtra("notify_sn_pre", (previous == null || TextUtils.isEmpty(previous.getSn())) ? null : previous.getSn()), "com.oblalio.group.weme_receiver_action_notify_new");
            if (!alreadyNotified && !DeviceUtils.getTopActivityName(context).equals(c_group_notify_center.class.getName())) {
                PreferenceUtils.putString(context, "notify_type", p.getNotifyType());
                if (type.equals("0") || type.equals("1")) {
                    Bitmap bitmap = GroupUiHolder.ui.loadGroupAvatar(p.getGroupIconUrl());
                    GroupUiHolder.ui.showGroupNotification(context, new Intent(context, c_group_notify_bridge.class).putExtra("notify_type", p.getNotifyType()).putExtra("group_id", p.getGroupId()).putExtra("notify_sn", p.getSn()), bitmap, p.getNickname() + "邀请您加入" + p.getGroupName() + "群", p.getGroupName(), p.getNickname() + "邀请您加入此群", Integer.valueOf(userId).intValue());
                }
            }
        } catch (Exception e) {
            LogUtil.logStackTrace("Process private invite 2 notify error");
            e.printStackTrace();
        }
    }

    @Override
    public final void openGroupNotice(Context context, String date, String userId, String type) {
        GroupDetail group;
        GroupProfile p = new GroupProfile();
        p.setUserId(LoginUtil.getUserId(context));
        p.setNotifyType("4");
        try {
            JSONObject root = new JSONObject(date);
            p.setTime(root.getString("time"));
            p.setSn(root.getString("idx"));
            JSONObject content = root.getJSONObject("content");
            p.setGroupId(content.getString("group_id"));
            p.setGroupFlag(content.getString("group_flag"));
            p.setGroupName(content.getString("group_name"));
            p.setGroupIconUrl(content.getString("group_url_for_icon"));
            p.setSenderId(content.getString("user_id_a"));
            p.setAvatarUrl(content.getString("pic_for_user_avatar_a"));
            p.setNickname(content.getString("nickname_a"));
            p.setContent(content.getString("text"));
            p.setExtra("^" + p.getSenderId() + "^");
            p.setHandledFlag("0");
            GroupProfile previous = GroupDaoHolder.dao.getGroupInfo(context, (String) null, p.getNotifyType(), "0", (String) null, (String) null, p.getGroupId());
            if (previous != null) {
                if (!TextUtils.isEmpty(previous.getExtra())) {
                    if (previous.getExtra().contains(p.getExtra())) {
                        p.setExtra(previous.getExtra());
                    } else {
                        p.setExtra(previous.getExtra() + p.getSenderId() + "^");
                    }
                }
                GroupDaoHolder.dao.clearGroupMember(context, p.getUserId(), previous.getSn(), null);
            }
            group = GroupServiceHolder.service.getCategory(context, LoginUtil.getUserId(context), p.getGroupId());
            if (group == null || !group.getValidFlag().equals("1")) {
                return;
            }
            p.setReadFlag("0");
            group.setInviterId(p.getSenderId());
            GroupDaoHolder.dao.saveCategory(context, null, p.getUserId(), group);
            GroupDaoHolder.dao.saveGroupInfo(context, p);
            c_group_broadcast.sendAction(context, new Intent().putExtra("notify_unread_num", GroupDaoHolder.dao.queryGroupsByFields(context, p.getUserId(), null, null, "0", "0", null, null).size()).putExtra("notify_update", "notify_update_add").putExtra("notify_sn", p.getSn()).putExtra("notify_sn_pre", (previous == null || TextUtils.isEmpty(previous.getSn())) ? null : previous.getSn()), "com.oblalio.group.weme_receiver_action_notify_new");
            if (!DeviceUtils.getTopActivityName(context).equals(c_group_notify_center.class.getName())) {
                PreferenceUtils.putString(context, "notify_type", p.getNotifyType());
                if (type.equals("0") || type.equals("1")) {
                    Bitmap bitmap = GroupUiHolder.ui.loadGroupAvatar(p.getGroupIconUrl());
                    GroupUiHolder.ui.showGroupNotification(context, new Intent(context, c_group_notify_bridge.class).putExtra("notify_type", p.getNotifyType()).putExtra("group_id", p.getGroupId()).putExtra("notify_sn", p.getSn()), bitmap, p.getNickname() + "刚刚加入了" + p.getGroupName() + "群，欢迎您也来看看", p.getGroupName(), p.getNickname() + "刚刚加入了此群，欢迎您也来看看", Integer.valueOf(userId).intValue());
                }
            }
        } catch (Exception e) {
            LogUtil.logStackTrace("Process public tell 4 notify error");
            e.printStackTrace();
        }
    }

    @Override
    public final void openGroupVote(Context context, String date, String userId, String type) {
        GroupProfile p = new GroupProfile();
        p.setUserId(LoginUtil.getUserId(context));
        p.setNotifyType("5");
        try {
            JSONObject root = new JSONObject(date);
            p.setTime(root.getString("time"));
            p.setSn(root.getString("idx"));
            JSONObject content = root.getJSONObject("content");
            p.setGroupId(content.getString("group_id"));
            GroupDetail group = GroupDaoHolder.dao.getCategory(context, p.getUserId(), p.getGroupId(), "0");
            if (group == null || !group.getNotifyFlag().equals("1")) {
                LogUtil.logStackTrace(new StringBuilder("Notify blocked. c_group_bean->").append(group == null ? "null" : "not null").toString());
                return;
            }
            p.setGroupName(content.getString("group_name"));
            p.setGroupIconUrl(content.getString("group_url_for_icon"));
            p.setMainId(content.getString("message_id"));
            p.setMainSn(content.getString("message_sn"));
            p.setTime(content.getString("message_date"));
            p.setSenderId(content.getString("send_userid"));
            p.setNickname(content.getString("send_nickname"));
            p.setAvatarUrl(content.getString("send_pic_for_user_avatar"));
            p.setContent(p.getNickname() + "发布了新话题");
            p.setExtra("^" + p.getSenderId() + "^");
            p.setReadFlag("1");
            p.setHandledFlag("1");
            if (group.getPushFlag().equals("1")) {
                GroupDaoHolder.dao.saveGroupInfo(context, p);
                PreferenceUtils.putString(context, "notify_type", p.getNotifyType());
                if (type.equals("0") || type.equals("1")) {
                    PreferenceUtils.putString(context, "notify_post_group_id", p.getGroupId());
                    Bitmap bitmap = GroupUiHolder.ui.loadGroupAvatar(p.getAvatarUrl());
                    GroupUiHolder.ui.showGroupNotification(context, new Intent(context, c_group_notify_bridge.class).putExtra("notify_type", p.getNotifyType()).putExtra("notify_sn", p.getSn()).putExtra("group_id", p.getGroupId()), bitmap, p.getContent(), p.getGroupName(), p.getNickname() + "发布了新话题", Integer.valueOf(userId).intValue());
                }
            }
            c_group_broadcast.sendAction(context, new Intent().putExtra("group_id", p.getGroupId()).putExtra("group_adate", p.getDate(false)).putExtra("group_msg_new", "1"), "com.oblalio.group.weme_receiver_action_group_msg");
        } catch (Exception e) {
            LogUtil.logStackTrace("Process public post 5 notify error");
            e.printStackTrace();
        }
    }

    @Override
    public final void openGroupFile(Context context, String date, String userId, String type) {
        GroupProfile p = new GroupProfile();
        p.setUserId(LoginUtil.getUserId(context));
        p.setNotifyType("6");
        try {
            JSONObject root = new JSONObject(date);
            p.setTime(root.getString("time"));
            p.setSn(root.getString("idx"));
            JSONObject content = root.getJSONObject("content");
            p.setGroupId(content.getString("group_id"));
            p.setGroupName(content.getString("group_name"));
            p.setGroupIconUrl(content.getString("group_url_for_icon"));
            p.setMainId(content.getString("message_id"));
            p.setMainSn(content.getString("message_sn"));
            p.setTime(content.getString("message_date"));
            p.setSenderId(content.getString("send_userid"));
            p.setNickname(content.getString("send_nickname"));
            p.setAvatarUrl(content.getString("send_pic_for_user_avatar"));
            p.setContent(p.getNickname() + "发布了新话题");
            p.setExtra("^" + p.getSenderId() + "^");
            p.setReadFlag("1");
            p.setHandledFlag("1");
            GroupDetail group = GroupDaoHolder.dao.getCategory(context, p.getUserId(), p.getGroupId(), "0");
            if (group == null || !group.getNotifyFlag().equals("1") || !group.getPushFlag().equals("1")) {
                LogUtil.logStackTrace(new StringBuilder("Notify blocked. c_group_bean->").append(group == null ? "null" : "not null").toString());
                return;
            }
            if (!DeviceUtils.getTopActivityName(context).equals(c_fragment_activity_chat_window_group.class.getName()) || !p.getGroupId().equals(PreferenceUtils.getString2(context, "notify_chat_group_id"))) {
                GroupDaoHolder.dao.saveGroupInfo(context, p);
                c_group_broadcast.sendAction(context, new Intent().putExtra("group_id", p.getGroupId()).putExtra("group_adate", p.getDate(false)).putExtra("group_msg_new", "1"), "com.oblalio.group.weme_receiver_action_group_msg");
                PreferenceUtils.putString(context, "notify_type", p.getNotifyType());
                if (type.equals("0") || type.equals("1")) {
                    PreferenceUtils.putString(context, "notify_post_group_id", p.getGroupId());
                    Bitmap bitmap = GroupUiHolder.ui.loadGroupAvatar(p.getAvatarUrl());
                    GroupUiHolder.ui.showGroupNotification(context, new Intent(context, c_group_notify_bridge.class).putExtra("notify_type", p.getNotifyType()).putExtra("notify_sn", p.getSn()).putExtra("group_id", p.getGroupId()), bitmap, p.getContent(), p.getGroupName(), p.getNickname() + "发布了新话题", Integer.valueOf(userId).intValue());
                    return;
                }
                return;
            }
            LogUtil.logStackTrace("Current activity not need private post 6 notification");
        } catch (Exception e) {
            LogUtil.logStackTrace("Process private post 6 notify error");
            e.printStackTrace();
        }
    }

    @Override
    public final void openGroupTopic(Context context, String date, String userId, String type) {
        GroupProfile p = new GroupProfile();
        p.setUserId(LoginUtil.getUserId(context));
        try {
            JSONObject root = new JSONObject(date);
            p.setTime(root.optString("time"));
            p.setSn(root.optString("idx"));
            JSONObject content = root.getJSONObject("content");
            p.setContent(MentionMarkup.stripMarkup(TextEscaper.unescapeContent(content.getString("message_text"))) + (TextUtils.isEmpty(content.getString("message_emotion_id")) || content.getString("message_emotion_id").equals("null") ? "" : "[表情]"));
            p.setSenderId(content.getString("send_user_id"));
            if (!p.getSenderId().equals(LoginUtil.getUserId(context))) {
                p.setMainId(content.getString("message_notify_main_id"));
                p.setMainSn(content.getString("message_notify_main_sn"));
                p.setReplyId(content.getString("message_notify_reply_id"));
                p.setReplySn(content.getString("message_notify_reply_sn"));
                p.setGroupId(content.getString("group_id"));
                GroupDetail group = GroupDaoHolder.dao.getCategory(context, p.getUserId(), p.getGroupId(), "0");
                if (group == null || !group.getNotifyFlag().equals("1")) {
                    LogUtil.logStackTrace(new StringBuilder("Notify blocked. c_group_bean->").append(group == null ? "null" : "not null").toString());
                } else if (p.getMainId().equals(PreferenceUtils.getString2(context, "notify_chat_post_sn")) && DeviceUtils.getTopActivityName(context).equals(c_fragment_activity_replay_post.class.getName())) {
                    DeviceUtils.vibrate(context, 100, 300);
                } else {
                    p.setGroupName(content.getString("group_name"));
                    p.setNickname(content.getString("userid_send_nickname"));
                    p.setAvatarUrl(content.getString("userid_send_avatar"));
                    p.setGroupIconUrl(content.getString("group_url_for_icon"));
                    p.setNotifyType(content.getString("message_notify_user_flag").equals("1") ? "7" : "8");
                    p.setMainText(MentionMarkup.stripMarkup(TextEscaper.unescapeContent(content.getString("main_message_text"))));
                    String[] split = content.getString("main_mlist_message_pic").split("\\,");
                    p.setPicUrl((split == null || split.length <= 0) ? "" : split[0]);
                    p.setExtra("^" + p.getSenderId() + "^");
                    p.setReadFlag("0");
                    p.setHandledFlag("0");
                    GroupProfile previous = GroupDaoHolder.dao.getGroupInfo(context, (String) null, p.getNotifyType(), "0", "0", p.getMainSn(), p.getGroupId());
                    if (previous != null) {
                        p.setReplyId(previous.getReplyId());
                        p.setReplySn(previous.getReplySn());
                        if (!TextUtils.isEmpty(previous.getExtra())) {
                            p.setExtra(previous.getExtra() + p.getSenderId() + "^");
                        }
                        GroupDaoHolder.dao.clearGroupMember(context, p.getUserId(), previous.getSn(), null);
                    }
                    GroupDaoHolder.dao.saveGroupInfo(context, p);
                    c_group_broadcast.sendAction(context, new Intent().putExtra("notify_unread_num", GroupDaoHolder.dao.queryGroupsByFields(context, p.getUserId(), null, null, "0", "0", null, null).size()).putExtra("notify_update", "notify_update_add").putExtra("notify_sn", p.getSn()).putExtra("notify_sn_pre", (previous == null || TextUtils.isEmpty(previous.getSn())) ? null : previous.getSn()), "com.oblalio.group.weme_receiver_action_notify_new");
                    if (p.getNotifyType().equals("7") && !DeviceUtils.getTopActivityName(context).equals(c_group_notify_center.class.getName())) {
                        PreferenceUtils.putString(context, "notify_type", p.getNotifyType());
                        if (type.equals("0") || type.equals("1")) {
                            Bitmap bitmap = GroupUiHolder.ui.loadGroupAvatar(p.getAvatarUrl());
                            GroupUiHolder.ui.showGroupNotification(context, new Intent(context, c_group_notify_bridge.class).putExtra("notify_type", p.getNotifyType()).putExtra("notify_sn", p.getSn()).putExtra("notify_post_sn", p.getMainId()).putExtra("notify_reply_sn", p.getReplyId()), bitmap, p.getNickname() + "回复了您的话题", p.getNickname(), "在" + p.getGroupName() + "群回复了您:" + p.getContent(), Integer.valueOf(userId).intValue());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logStackTrace("Process reply 7,8 notify error, notify type is " + p.getNotifyType());
        }
    }

    @Override
    public final void openGroupEvent(Context context, String date, String userId, String type) {
        GroupProfile p = new GroupProfile();
        p.setUserId(LoginUtil.getUserId(context));
        try {
            JSONObject root = new JSONObject(date);
            p.setTime(root.getString("time"));
            p.setSn(root.getString("idx"));
            JSONObject content = root.getJSONObject("content");
            p.setMainId(content.getString("message_id"));
            p.setGroupId(content.getString("group_id"));
            GroupDetail group = GroupDaoHolder.dao.getCategory(context, p.getUserId(), p.getGroupId(), "0");
            if (group == null || !group.getNotifyFlag().equals("1")) {
                LogUtil.logStackTrace(new StringBuilder("Notify blocked. c_group_bean->").append(group == null ? "null" : "not null").toString());
                return;
            }
            p.setGroupName(content.getString("group_name"));
            p.setGroupIconUrl(content.getString("group_url_for_icon"));
            p.setMainSn(content.getString("message_sn"));
            p.setSenderId(content.getString("user_id_a"));
            if (p.getSenderId().equals(p.getUserId())) {
                return;
            }
            p.setNickname(content.getString("nickname_a"));
            p.setAvatarUrl(content.getString("pic_for_user_avatar_a"));
            p.setNotifyType(content.getString("message_status_type").equals("1") ? "9" : "21");
            p.setContent(p.getNotifyType().equals("9") ? "赞了您的帖子" : "踩了您的帖子");
            p.setMainText(MentionMarkup.stripMarkup(TextEscaper.unescapeContent(content.getString("main_message_text"))));
            String[] split = content.getString("main_mlist_message_pic").split("\\,");
            p.setPicUrl((split == null || split.length <= 0) ? "" : split[0]);
            p.setExtra("^" + p.getSenderId() + "^");
            List<GroupProfile> sameType = GroupDaoHolder.dao.queryGroupsByFields(context, p.getUserId(), null, p.getNotifyType(), null, "0", p.getMainSn(), p.getGroupId());
            for (int i = 0; i < sameType.size(); i++) {
                if (sameType.get(i).getExtra().contains(p.getExtra())) {
                    return;
                }
            }
            p.setReadFlag("0");
            p.setHandledFlag("0");
            GroupProfile previous = GroupDaoHolder.dao.getGroupInfo(context, (String) null, p.getNotifyType(), "0", "0", p.getMainSn(), p.getGroupId());
            if (previous != null) {
                if (!TextUtils.isEmpty(previous.getExtra())) {
                    p.setExtra(previous.getExtra() + p.getSenderId() + "^");
                }
                GroupDaoHolder.dao.clearGroupMember(context, p.getUserId(), previous.getSn(), null);
            }
            GroupDaoHolder.dao.saveGroupInfo(context, p);
            try {
                String mainMessageJson = content.getString("main_message_json");
                if (TextUtils.isEmpty(p.getMainId()) || TextUtils.isEmpty(p.getMainSn()) || TextUtils.isEmpty(mainMessageJson)) {
                    LogUtil.logStackTrace("Save post to database error");
                } else {
                    ZanCaiBean zanCai = new ZanCaiBean(Integer.parseInt(p.getMainId()), p.getMainSn(), mainMessageJson);
                    c_group_broadcast.sendAction(context, new Intent().putExtra("c_bean_zan_cai_notifycation", zanCai), "com.oblalio.groupdefine_activity_broadcast_action_update_message_zan_cai_nums");
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.logStackTrace("Save post to database error, →_→Sam");
            }
            c_group_broadcast.sendAction(context, new Intent().putExtra("notify_unread_num", GroupDaoHolder.dao.queryGroupsByFields(context, p.getUserId(), null, null, "0", "0", null, null).size()).putExtra("notify_update", "notify_update_add").putExtra("notify_sn", p.getSn()).putExtra("notify_sn_pre", (previous == null || TextUtils.isEmpty(previous.getSn())) ? null : previous.getSn()), "com.oblalio.group.weme_receiver_action_notify_new");
            if (!DeviceUtils.getTopActivityName(context).equals(c_group_notify_center.class.getName())) {
                PreferenceUtils.putString(context, "notify_type", p.getNotifyType());
                if (type.equals("0") || type.equals("1")) {
                    Bitmap bitmap = GroupUiHolder.ui.loadGroupAvatar(p.getAvatarUrl());
                    GroupUiHolder.ui.showGroupNotification(context, new Intent(context, c_group_notify_bridge.class).putExtra("notify_type", p.getNotifyType()).putExtra("notify_sn", p.getSn()).putExtra("notify_post_sn", p.getMainId()), bitmap, p.getNickname() + p.getContent(), p.getNickname(), p.getContent(), Integer.valueOf(userId).intValue());
                }
            }
        } catch (Exception e) {
            LogUtil.logStackTrace("Process post praise or criticize 9,21 notify error, notify type is " + p.getNotifyType());
            e.printStackTrace();
        }
    }

    @Override
    public final void openGroupShare(Context context, String notifyType, String json, String userId, String type) {
        GroupProfile p = new GroupProfile();
        p.setUserId(LoginUtil.getUserId(context));
        p.setNotifyType(notifyType);
        try {
            JSONObject root = new JSONObject(json);
            p.setTime(root.getString("time"));
            p.setSn(root.getString("idx"));
            JSONObject content = root.getJSONObject("content");
            p.setGroupId(content.getString("group_id"));
            GroupDetail group = GroupDaoHolder.dao.getCategory(context, p.getUserId(), p.getGroupId(), (String) null);
            if (group == null) {
                group = GroupServiceHolder.service.getCategory(context, p.getUserId(), p.getGroupId());
                if (group != null) {
                    GroupDaoHolder.dao.saveCategory(context, null, p.getUserId(), group);
                }
            }
            if (group == null || !group.getBlacklistFlag().equals("0") || !group.getNotifyFlag().equals("1")) {
                LogUtil.logStackTrace(new StringBuilder("Notify blocked or blacklist. c_group_bean->").append(group == null ? "null" : "not null").toString());
                return;
            }
            p.setGroupName(content.getString("group_name"));
            p.setGroupIconUrl(content.getString("group_url_for_icon"));
            p.setSenderId(content.getString("user_id_a"));
            if (content.has("message_reply_sn")) {
                p.setReplySn(content.getString("message_reply_sn"));
                p.setReplyId(p.getReplySn());
            }
            p.setMainSn(content.getString("message_main_sn"));
            p.setMainId(p.getMainSn());
            p.setNickname(content.getString("nickname_a"));
            p.setAvatarUrl(content.getString("pic_for_user_avatar_a"));
            p.setContent(MentionMarkup.stripMarkup(TextEscaper.unescapeContent(content.getJSONObject("text").getString("message_text"))));
            p.setMainText(MentionMarkup.stripMarkup(TextEscaper.unescapeContent(content.getString("main_message_text"))));
            String[] split = content.getString("main_mlist_message_pic").split("\\,");
            p.setPicUrl((split == null || split.length <= 0) ? "" : split[0]);
            p.setExtra("^" + p.getSenderId() + "^");
            p.setHandledFlag("0");
            p.setReadFlag("0");
            GroupProfile previous = GroupDaoHolder.dao.getGroupInfo(context, (String) null, p.getNotifyType(), "0", "0", p.getMainSn(), p.getGroupId());
            if (previous != null) {
                if (!TextUtils.isEmpty(previous.getExtra())) {
                    if (previous.getExtra().contains(p.getExtra())) {
                        p.setExtra(previous.getExtra());
                    } else {
                        p.setExtra(previous.getExtra() + p.getSenderId() + "^");
                    }
                }
                GroupDaoHolder.dao.clearGroupMember(context, p.getUserId(), previous.getSn(), null);
            }
            GroupDaoHolder.dao.saveGroupInfo(context, p);
            c_group_broadcast.sendAction(context, new Intent().putExtra("notify_unread_num", GroupDaoHolder.dao.queryGroupsByFields(context, p.getUserId(), null, null, "0", "0", null, null).size()).putExtra("notify_update", "notify_update_add").putExtra("notify_sn", p.getSn()).putExtra("notify_sn_pre", (previous == null || TextUtils.isEmpty(previous.getSn())) ? null : previous.getSn()), "com.oblalio.group.weme_receiver_action_notify_new");
            if (!DeviceUtils.getTopActivityName(context).equals(c_group_notify_center.class.getName())) {
                String mentionText = "在" + p.getGroupName() + "群的" + (p.getNotifyType().equals("10") ? "话题" : "回复") + "中@您";
                PreferenceUtils.putString(context, "notify_type", p.getNotifyType());
                if (type.equals("0") || type.equals("1")) {
                    Bitmap bitmap = GroupUiHolder.ui.loadGroupAvatar(p.getAvatarUrl());
                    GroupUiHolder.ui.showGroupNotification(context, new Intent(context, c_group_notify_bridge.class).putExtra("notify_type", p.getNotifyType()).putExtra("notify_sn", p.getSn()).putExtra("notify_post_sn", p.getMainId()).putExtra("notify_reply_sn", p.getReplySn()), bitmap, p.getNickname() + mentionText, p.getNickname(), p.getContent(), Integer.valueOf(userId).intValue());
                }
                PreferenceUtils.putString(context, "notify_last_post_mem_sn", p.getSn());
            }
        } catch (Exception e) {
            LogUtil.logStackTrace("Process post mention or reply mention 10, 11 notify error, notify type is " + p.getNotifyType());
            e.printStackTrace();
        }
    }

    @Override
    public final void openGroupPage(Context context, String json) {
        try {
            String userId = LoginUtil.getUserId(context);
            JSONObject content = new JSONObject(json).getJSONObject("content");
            String attentionFlag = content.getString("attention_flag");
            String otherUserId = content.getString("userid");
            HashMap hashMap = new HashMap();
            hashMap.put("userid_myself", userId);
            hashMap.put("userid_other", otherUserId);
            String response = HttpUtils.postForm(DispatchUrls.urlFor(DispatchUrls.command110.intValue()), hashMap);
            LogUtil.logStackTrace("Get other user's info 110: " + response);
            if (response.contains("{\"status\":0,\"id\":110,")) {
                GroupHelper.fetchUserInfo(context, response);
            }
            FriendDao.setFriendRelation(context, otherUserId, "1", attentionFlag);
            c_group_broadcast.sendAction(context, new Intent().putExtra("new_friend_id", otherUserId), "com.oblalio.group.weme_receiver_action_notify_new_fans");
        } catch (Exception e) {
            LogUtil.logStackTrace("Process new fans 12 notify error");
            e.printStackTrace();
        }
        PreferenceUtils.putString(context, "notify_redpoint_fans", "0");
        c_group_broadcast.sendAction(context, new Intent().putExtra("notify_redpoint_from", "notify_redpoint_from_contacts"), "com.oblalio.group.weme_receiver_action_notify_red_point");
    }

    @Override
    public final void openGroupRank(Context context, String date, String userId, String type) {
        GroupProfile p = new GroupProfile();
        p.setUserId(LoginUtil.getUserId(context));
        p.setNotifyType("15");
        try {
            JSONObject root = new JSONObject(date);
            p.setTime(root.getString("time"));
            p.setSn(root.getString("idx"));
            JSONObject content = root.getJSONObject("content");
            p.setGroupId(content.getString("group_id"));
            p.setGroupFlag(content.getString("group_flag"));
            p.setGroupName(content.getString("group_name"));
            p.setGroupIconUrl(content.getString("group_url_for_icon"));
            GroupDetail group = GroupDaoHolder.dao.getCategory(context, p.getUserId(), p.getGroupId(), "0");
            if (group == null) {
                group = GroupServiceHolder.service.getCategory(context, p.getUserId(), p.getGroupId());
            } else {
                group.setSuperIdInfo(content.getString("super_id_info"));
            }
            GroupDaoHolder.dao.saveCategory(context, null, p.getUserId(), group);
            p.setAvatarUrl(content.getString("pic_for_user_avatar"));
            p.setSenderId(content.getString("userid_a"));
            p.setNickname(content.getString("nickname"));
            p.setContent(content.getString("text").replace("^", "\n"));
            PostDetail member = GroupDaoHolder.dao.getGroupSummary(context, p.getGroupId(), p.getUserId());
            if (member == null) {
                member = GroupServiceHolder.service.getGroupSummary(context, p.getGroupId(), p.getUserId(), p.getUserId());
            } else {
                member.setRole("1");
            }
            p.setReadFlag("0");
            p.setHandledFlag("0");
            GroupDaoHolder.dao.saveGroupInfo(context, p);
            c_group_broadcast.sendAction(context, new Intent().putExtra("notify_unread_num", GroupDaoHolder.dao.queryGroupsByFields(context, p.getUserId(), null, null, "0", "0", null, null).size()).putExtra("notify_update", "notify_update_add").putExtra("notify_sn", p.getSn()), "com.oblalio.group.weme_receiver_action_notify_new");
            if (!DeviceUtils.getTopActivityName(context).equals(c_group_notify_center.class.getName())) {
                PreferenceUtils.putString(context, "notify_type", p.getNotifyType());
                if (type.equals("0") || type.equals("1")) {
                    Bitmap bitmap = GroupUiHolder.ui.loadGroupAvatar(p.getAvatarUrl());
                    GroupUiHolder.ui.showGroupNotification(context, new Intent(context, c_group_notify_bridge.class).putExtra("notify_type", p.getNotifyType()).putExtra("notify_sn", p.getSn()).putExtra("group_id", p.getGroupId()), bitmap, "恭喜您荣升" + p.getGroupName() + "群管理员", p.getNickname(), "恭喜您荣升" + p.getGroupName() + "群管理员", Integer.valueOf(userId).intValue());
                }
            }
            if (member != null) {
                BroadcastSender.sendMemberPermissionUpdate(context, "0", p.getUserId(), p.getGroupId());
            }
        } catch (Exception e) {
            LogUtil.logStackTrace("Process group set administrator 15 notify error");
            e.printStackTrace();
        }
    }

    @Override
    public final void openGroupSettings(Context context, String date) {
        GroupProfile p = new GroupProfile();
        p.setUserId(LoginUtil.getUserId(context));
        p.setNotifyType("16");
        try {
            JSONObject root = new JSONObject(date);
            p.setTime(root.getString("time"));
            p.setSn(root.getString("idx"));
            JSONObject content = root.getJSONObject("content");
            p.setGroupId(content.getString("group_id"));
            p.setGroupFlag(content.getString("group_flag"));
            p.setGroupName(content.getString("group_name"));
            p.setGroupIconUrl(content.getString("group_url_for_icon"));
            GroupDetail group = GroupDaoHolder.dao.getCategory(context, p.getUserId(), p.getGroupId(), "0");
            if (group == null) {
                group = GroupServiceHolder.service.getCategory(context, p.getUserId(), p.getGroupId());
            } else {
                group.setSuperIdInfo(content.getString("super_id_info"));
            }
            GroupDaoHolder.dao.saveCategory(context, null, p.getUserId(), group);
            p.setAvatarUrl(content.getString("pic_for_user_avatar"));
            p.setSenderId(content.getString("userid_a"));
            p.setNickname(content.getString("nickname"));
            p.setContent(content.getString("text"));
            PostDetail member = GroupDaoHolder.dao.getGroupSummary(context, p.getGroupId(), p.getUserId());
            if (member == null) {
                member = GroupServiceHolder.service.getGroupSummary(context, p.getGroupId(), p.getUserId(), p.getUserId());
            } else {
                member.setRole("2");
            }
            p.setReadFlag("0");
            p.setHandledFlag("0");
            GroupDaoHolder.dao.saveGroupInfo(context, p);
            c_group_broadcast.sendAction(context, new Intent().putExtra("notify_unread_num", GroupDaoHolder.dao.queryGroupsByFields(context, p.getUserId(), null, null, "0", "0", null, null).size()).putExtra("notify_update", "notify_update_add").putExtra("notify_sn", p.getSn()), "com.oblalio.group.weme_receiver_action_notify_new");
            if (member != null) {
                BroadcastSender.sendMemberPermissionUpdate(context, "1", p.getUserId(), p.getGroupId());
            }
        } catch (Exception e) {
            LogUtil.logStackTrace("Process group cancel administrator 16 notify error");
            e.printStackTrace();
        }
    }

    @Override
    public final void openGroupSearch(Context context, String date, String userId, String type) {
        GroupProfile p = new GroupProfile();
        p.setUserId(LoginUtil.getUserId(context));
        p.setNotifyType("17");
        try {
            JSONObject root = new JSONObject(date);
            p.setTime(root.getString("time"));
            p.setSn(root.getString("idx"));
            JSONObject content = root.getJSONObject("content");
            p.setGroupId(content.getString("group_id"));
            p.setGroupName(content.getString("group_name"));
            p.setGroupIconUrl(content.getString("group_url_for_icon"));
            p.setMainId(content.getString("main_message_id"));
            p.setMainSn(content.getString("main_message_sn"));
            p.setSenderId(content.getString("userid_a"));
            p.setAvatarUrl(content.getString("pic_for_user_avatar_a"));
            p.setNickname(content.getString("nickname_a"));
            p.setContent("将您的话题设为精华");
            p.setMainText(MentionMarkup.stripMarkup(TextEscaper.unescapeContent(content.getString("main_message_text"))));
            String[] split = content.getString("main_mlist_message_pic").split("\\,");
            p.setPicUrl((split == null || split.length <= 0) ? "" : split[0]);
            p.setReadFlag("0");
            p.setHandledFlag("0");
            GroupDaoHolder.dao.saveGroupInfo(context, p);
            c_group_broadcast.sendAction(context, new Intent().putExtra("notify_unread_num", GroupDaoHolder.dao.queryGroupsByFields(context, p.getUserId(), null, null, "0", "0", null, null).size()).putExtra("notify_update", "notify_update_add").putExtra("notify_sn", p.getSn()), "com.oblalio.group.weme_receiver_action_notify_new");
            if (!DeviceUtils.getTopActivityName(context).equals(c_group_notify_center.class.getName())) {
                PreferenceUtils.putString(context, "notify_type", p.getNotifyType());
                if (type.equals("0") || type.equals("1")) {
                    Bitmap bitmap = GroupUiHolder.ui.loadGroupAvatar(p.getAvatarUrl());
                    GroupUiHolder.ui.showGroupNotification(context, new Intent(context, c_group_notify_bridge.class).putExtra("notify_type", p.getNotifyType()).putExtra("notify_sn", p.getSn()).putExtra("notify_post_sn", p.getMainId()), bitmap, "您的话题被设为精华", p.getNickname(), "恭喜您的话题被设为精华", Integer.valueOf(userId).intValue());
                }
            }
        } catch (Exception e) {
            LogUtil.logStackTrace("Process post set RSS 17 notify error");
            e.printStackTrace();
        }
    }

    @Override
    public final void openGroupAlbum(Context context, String date) {
        try {
            JSONObject content = new JSONObject(date).getJSONObject("content");
            String groupId = content.getString("group_id");
            String mainMessageId = content.getString("main_message_id");
            String flag = content.getString("flag");
            if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(mainMessageId) || TextUtils.isEmpty(flag)) {
                LogUtil.logStackTrace("Process post has RSS 18 notify error: parse JSON error");
                return;
            }
            EliteTiesDao.saveTies(context, groupId, mainMessageId, Integer.valueOf(flag).intValue());
        } catch (Exception e) {
            LogUtil.logStackTrace("Process post has RSS 18 notify error");
            e.printStackTrace();
        }
    }
}
