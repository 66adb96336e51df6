/*
 * Shows one group's profile with admin, member or join controls chosen by the user's join status,
 * and also holds static helpers for inviting friends and joining a group. onCreate needs a
 * group_id extra; with one it renders the locally stored GroupDetail, registers a
 * c_group_broadcast for eight group actions and asks GroupServices to fetch fresh info through a
 * callback that receives this activity. showGroupInfo binds most views once and restyles them on
 * every call, so onRestart can rerun it after the record or member count changes, while updateUi
 * patches only the count label. Exit and dismiss go through showProcessDialog and
 * requestGroupAction; invites either create a group first or post straight to the invite endpoint.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.group.GroupNumType;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.ResultCallback;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.group.util.LogUtil;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.ImageLoader;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import java.util.HashMap;
import java.util.List;

public class c_group_info extends c_comm_activity_base {

    private View     iconLayout;
    ImageView   iconImage;
    private TextView nameText;
    private TextView signatureText;
    private View topRightView;
    private TextView memberCountText;
    private View numLayout;
    private TextView notifyText;
    private TextView processText;
    
    /**
     * Created in onCreate and sized to the screen width; null until then, which loadIcon checks.
     */
    private ImageLoader imageLoader; 
    
    /**
     * Current group record, first from the local DAO, then replaced by onRestart and patched by
     * updateUi and onActivityResult; null when nothing was stored.
     */
    GroupDetail groupInfo;
    
    String groupId;
    String userId;
    Activity activity;
    Resources resources;
     
    /**
     * Registered for eight group actions in onCreate and released in onDestroy.
     */
    private c_group_broadcast broadcast;//通知广播

    
    /**
     * Neither flag is assigned anywhere else in this class, so an admin's process text is always
     * hidden for public groups and the signature view always ends up hidden.
     */
    private boolean hideProcessOnPublic = true;
    private boolean hideSignature = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        groupId = this.getIntent().getStringExtra("group_id");
        activity = c_group_info.this;
        
        // Without a group id the screen shows a toast and finishes before setContentView, so no
        // view is bound and no fetch or broadcast registration happens.
        if(TextUtils.isEmpty(groupId)){
            UiHelper.showToast(activity, getString(R.string.group_settings_error_ini_param));
            UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
        }else{
            userId = LoginUtil.getUserId(activity);
             
            resources = getResources();
            
            setContentView(R.layout.c_group_info);
            
            TextView title = (TextView) this.findViewById(R.id.comm_tops_text);
            title.setText(getString(R.string.group_info_title));
            
            topRightView = this.findViewById(R.id.comm_top_right_relat);
            topRightView.setVisibility(View.GONE);
            
            ImageView topRightIcon = (ImageView) this.findViewById(R.id.comm_img_change_view);
            topRightIcon.setImageResource(R.drawable.comm_back);
            
            View topLeftView = this.findViewById(R.id.comm_back_relat);
            topLeftView.setOnClickListener(new BackClickListener(this));
             
            imageLoader = ImageLoader.getInstance((int) DeviceUtils.getScreenWidth(activity));
             
            // Stored record for the logged-in user; when it is null showGroupInfo returns at once
            // and the views stay unbound.
            groupInfo = GroupServices.getGroupDao().getGroup(activity, userId, groupId, "0");
            showGroupInfo(groupInfo);
            
            broadcast = c_group_broadcast.register(
                activity, new String[]{
                    "com.oblalio.group.weme_receiver_action_group_join",
                    "com.oblalio.group.weme_receiver_action_group_dismiss",
                    "com.oblalio.group.weme_receiver_action_group_removed",
                    "com.oblalio.group.weme_receiver_action_group_exit",
                    "com.oblalio.group.weme_receiver_action_group_avatar",
                    "com.oblalio.group.weme_receiver_action_group_ui",
                    "com.oblalio.group.weme_receiver_action_group_blacklist",
                    "com.oblalio.group.weme_receiver_action_group_no_exist"
                }, activity, groupId);
            
            // The fourth argument tells the service whether no stored copy existed; the callback
            // gets this activity, the user id and the group id.
            GroupServices.getGroupService().fetchGroupInfo(
                activity, userId, groupId, groupInfo == null, 
                new GroupInfoUpdateCallback(this, activity, userId, groupId));
        }
    }
    
 
     
    /**
     * The first non-null call looks up the views and attaches the icon, member-list and notify
     * listeners, which therefore keep the GroupDetail from that call; later calls only restyle the
     * views and rebind share, settings, list and process listeners for the current record.
     */
    public final void showGroupInfo(GroupDetail info) {
        if (info == null) {
            return;
        }
        if(iconLayout==null){
            iconLayout=findViewById(R.id.group_settings_fl_icon);
            iconImage=(ImageView)findViewById(R.id.group_settings_iv_icon);
            // Bound only when the first rendered record has join status "0"; a later status change
            // neither adds nor removes it.
            if(info.getJoinStatus().equals("0")){// 管理
                iconImage.setOnClickListener(new OpenGroupSettingClickListener(this));
            }
            nameText=(TextView)findViewById(R.id.group_settings_tv_name);
            signatureText=(TextView)findViewById(R.id.group_settings_tv_signature);
            numLayout=findViewById(R.id.group_settings_rl_num);
            numLayout.setOnClickListener(new MemberListClickListener(c_group_info.this, info));
            
            memberCountText=(TextView)findViewById(R.id.group_settings_tv_num2);
            notifyText=(TextView)findViewById(R.id.group_settings_tv_notify);
            notifyText.setOnClickListener(new NotifySettingsClickListener(c_group_info.this));
            processText=(TextView)findViewById(R.id.group_settings_tv_process);
        }
        
        TextView share=(TextView) findViewById(R.id.group_settings_tv_share);//分享
        // Share is hidden for a non-public group with enter mode "1"; otherwise it is made visible
        // only for public flag "1", keeps its layout visibility for other flags, and gets a
        // listener for the current record.
        if(info.getPublicFlag().equals("0")&&
            info.getEnterMode().equals("1")) {
            share.setVisibility(View.GONE);
        } else {
            if(info.getPublicFlag().equals("1")){
                share.setVisibility(View.VISIBLE);
            }
            View.OnClickListener listener = new ShareGroupClickListener(this, info);
            share.setOnClickListener(listener);
        }
        
        if("0".equals(info.getJoinStatus())){//管理员
            // Admins get the right-hand settings entry, the camera badge, the dismiss text and
            // both blacklist and blocklist entries.
            View sure = findViewById(R.id.comm_right_btn_sure);
            sure.setVisibility(View.GONE);
            findViewById(R.id.comm_right_linear_ok).setVisibility(View.VISIBLE);
            findViewById(R.id.comm_righ_linear_sure).setOnClickListener(new SettingsClickListener(this));
            
            topRightView.setVisibility(View.VISIBLE);
            
            ImageView topRightIcon = (ImageView) this.findViewById(R.id.comm_right_ok_img);
            topRightIcon.setImageResource(R.drawable.my_space_setting_img);
            
            findViewById(R.id.group_settings_iv_camera).setVisibility(View.VISIBLE);
            processText.setText(activity.getString(R.string.groud_info_dismiss));
            // Because hideProcessOnPublic is set, a public group hides the dismiss entry for
            // admins.
            if(hideProcessOnPublic && info.getPublicFlag().equals("1"))
            {
                processText.setVisibility(View.GONE);
            }
            //黑名单
            View tv = findViewById(R.id.group_settings_tv_blacklist);
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(new BlacklistClickListener(c_group_info.this));
            
           
            tv = findViewById(R.id.group_settings_tv_msg_blocklist);
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(new BlockerListOpenClickListener(c_group_info.this));
        } else {
            topRightView.setVisibility(View.GONE);
            
            // Statuses "1" and "2" in enter mode "0" get the exit styling; status "1" also gets
            // the blacklist and blocklist entries, bound to listeners other than the admin's.
            // Every other case, such as "-1" or enter mode "1", gets the join button styling.
            if((info.getJoinStatus().equals("2") ||
                info.getJoinStatus().equals("1")) && info.getEnterMode().equals("0")) {
                //退出群聊按钮
                if("1".equals(info.getJoinStatus())){
                    View tv = findViewById(R.id.group_settings_tv_blacklist);
                    tv.setVisibility(View.VISIBLE);
                    tv.setOnClickListener(new GroupInfoBlacklistListener(c_group_info.this));
                    tv=findViewById(R.id.group_settings_tv_msg_blocklist);
                    tv.setVisibility(View.VISIBLE);
                    tv.setOnClickListener(new BlockerListClickListener(c_group_info.this));
                }
                
                processText.setText(resources.getString(R.string.groud_info_exit));
                processText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tab_arrow, 0);
                processText.setGravity(Gravity.CENTER_VERTICAL);
                processText.setBackgroundResource(R.drawable.view_round_bg_selector);
                processText.setTextColor(getResources().getColor(R.color.color_text_bg));
                int padding = (int) resources.getDimension(R.dimen.dp_10);
                processText.setPadding(padding, padding, padding, padding);
                
            } else {
                processText.setText(getString(R.string.groud_info_join));
                processText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                processText.setGravity(Gravity.CENTER);
                processText.setBackgroundResource(R.drawable.comm_yellow_bg_selector);
                processText.setTextColor(Color.WHITE);
            }
        }
        
        // Downloads into iconImage, which the first non-null call has already bound.
        imageLoader.download(
            getApplicationContext(), info.getIconUrl(), 
            new GroupHeadImageCallback(this), iconImage);
        nameText.setText(info.getName());
        // An empty signature falls back to a fixed placeholder, though the next line hides the
        // view in that case and hideSignature hides it in every case.
        signatureText.setText(info.getSignature().length() == 0 ? "未设置" : info.getSignature());
        
        signatureText.setVisibility(info.getSignature().length() == 0 ? View.GONE : View.VISIBLE);
        if(hideSignature){
            signatureText.setVisibility(View.GONE);
        }
        
        // Example: a member count of "12" is shown as 共12人.
        memberCountText.setText("共" + info.getMemberCount() + "人");
        // Non-members ("-1") and enter mode "1" lose the notify row, so the member row takes the
        // fully rounded background; otherwise it uses the top-rounded one above the notify row.
        if(info.getJoinStatus().equals("-1") || info.getEnterMode().equals("1")) {
            numLayout.setBackgroundResource(R.drawable.view_round_bg_selector);
            notifyText.setVisibility(View.GONE);
        } else {
            numLayout.setBackgroundResource(R.drawable.view_up_bg_selector);
            notifyText.setVisibility(View.VISIBLE);
        }
        
        // Rebound on every render so the process click sees the latest record.
        processText.setOnClickListener(new JoinGroupClickListener(c_group_info.this, info));
    }


    /**
     * Does nothing when the url is empty or before the icon view and loader exist.
     */
    public final void loadIcon(String url) {
        if (!TextUtils.isEmpty(url) && iconImage != null && imageLoader != null) {
            imageLoader.download(activity, url, new GroupIconRefreshCallback(this), iconImage);
        }
    }
    
    /**
     * 退出或解散群组的确认对话框
     * 
     * @param type  2为退出群组，3为解散群组
     */
    void showProcessDialog(int type) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle_alpha);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_group_process, null);
        TextView title = (TextView) root.findViewById(R.id.dagc_tv_title);
        RadioButton radio = (RadioButton) root.findViewById(R.id.dagc_rb_share);
        // Any type other than 2 or 3 keeps the layout's own title text.
        if (type == 2) {
            title.setText("\u9000\u51fa\u7fa4\u7ec4\u540e\uff0c\u5c06\u4e0d\u4f1a\u6536\u5230\u672c\u7fa4\u7ec4\u7684\u6d88\u606f\u63d0\u9192\u3002\u786e\u5b9a\u9000\u51fa\u672c\u7fa4\u7ec4\uff1f");
        } else if (type == 3) {
            title.setText("\u89e3\u6563\u7fa4\u7ec4\u540e\uff0c\u5173\u4e8e\u672c\u7fa4\u7ec4\u7684\u6d88\u606f\u5c06\u88ab\u6e05\u7a7a\u3002\u786e\u5b9a\u89e3\u6563\u672c\u7fa4\u7ec4\uff1f");
        }
        // The share radio and single confirm button give way to the two-button row; cancel only
        // dismisses, and the second confirm passes type on to DismissGroupDialogClickListener.
        radio.setVisibility(View.GONE);
        root.findViewById(R.id.dagc_btn_comfirm1).setVisibility(View.GONE);
        root.findViewById(R.id.dagc_ll).setVisibility(View.VISIBLE);
        
        Button cancel = (Button) root.findViewById(R.id.dagc_btn_reject);
        cancel.setText("\u53d6\u6d88");
        cancel.setOnClickListener(new DismissDialogClickListener(this, dialog));
        root.findViewById(R.id.dagc_btn_comfirm2).setOnClickListener(
            new DismissGroupDialogClickListener(this, dialog, type));
        
        // Width fixed by the dp_313 dimension, height wraps the content.
        dialog.addContentView(root, new ViewGroup.LayoutParams(
            (int) resources.getDimension(R.dimen.dp_313), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }
    
    /**
     * Posts group_id and userid to the group action endpoint behind a progress dialog;
     * ExitGroupCallback receives this activity with the reply.
     */
    void requestGroupAction() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("group_id", groupId);
        params.put("userid", userId);
        ProgressHelper.getInstance().show(activity, true);
        HttpUtils.postAsync(DispatchUrls.urlFor(DispatchUrls.GROUP_ACTION), params, 
            new ExitGroupCallback(this));
    }
    
    /**
     * A null context is only logged and an empty group id shows a toast; otherwise the contact
     * chooser opens for that group with a null argument and a true flag.
     */
    public static void openInviteChooser(Activity context, String groupId){
        if(context == null){
            LogUtil.logPrintln("Invite friends to join a group error", "context is null");
        } else {
            if(TextUtils.isEmpty(groupId)){
                UiHelper.showToast(context, "邀请好友失败：参数错误");
            }else{
                // 选择群成员人员
                IntentLauncher.openContactList(
                    context, 
                    context.getString(R.string.contactlistchoose_title), 
                    groupId, 
                    null, Boolean.valueOf(true));
            }
        }
    }
    
    /**
     * 邀请好友加入群组，群ID为空时先创建群
     * 
     * @param activity      上下文
     * @param groupId       群ID
     * @param friendIdList  好友ID列表
     * @param groupName     群名称
     */
    public static void inviteFriendsToGroup(
        Activity activity, 
        String groupId, 
        List friendIdList,
        String groupName){
        
        // Invalid input is reported by toast when there is an activity, otherwise only logged;
        // nothing is sent.
        if(activity == null || friendIdList == null || friendIdList.size() == 0){
            if(activity != null){
                UiHelper.showToast(
                    activity, activity.getString(R.string.group_info_invite_error_para));
            }else{
                LogUtil.logPrintln("Invite friends to group", "Error: paramenter error");
            }
        } else {
            // Without a group id the friend ids are joined and handed to createGroup, and
            // CreateGroupCallback receives the activity, user id and friend list.
            if(TextUtils.isEmpty(groupId)){
                String userId = LoginUtil.getUserId(activity);
                String name = groupName == null ? "" : groupName;
                String hb = "";
                for(Object _id : friendIdList){
                    hb += (String) _id + "|";
                }
                // Example: ["a","b"] builds "a|b|" and the last bar is cut to give "a|b"; the list
                // is non-empty here, so lastIndexOf always finds a bar.
                hb = hb.substring(0, hb.lastIndexOf("|"));
                GroupServices.getGroupService().createGroup(activity, userId, name, "", "0", "0", hb, 
                    new CreateGroupCallback(activity, userId, friendIdList));
            }  else  {
                // An existing group goes straight to the invite request with openOrInvite false.
                sendInviteRequest(activity, groupId, friendIdList, false);
            }
        }
        
    }
    
    /**
     * Posts userid, group_id and the friend ids to the invite endpoint behind a progress dialog;
     * InviteFriendsCallback gets the activity, group id and openOrInvite.
     */
    static void sendInviteRequest(
        Activity activity, String groupId, 
        List friendIdList, boolean openOrInvite) {
        
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userid", LoginUtil.getUserId(activity));
        params.put("group_id", groupId);
        
        // Unlike the create path, the trailing bar is kept: ["a","b"] is sent as "a|b|"; each
        // entry is cast to String.
        StringBuilder sb = new StringBuilder();
        for(int i = 0;i < friendIdList.size();i ++){
            sb.append((String) friendIdList.get(i) + "|");
        }
        params.put("userid_friends", sb.toString());
        ProgressHelper.getInstance().show(activity,true);
        HttpUtils.postAsync(DispatchUrls.urlFor(DispatchUrls.GROUP_INVITE_FRIENDS), params, 
            new InviteFriendsCallback(activity, groupId, openOrInvite));
    }
    
    /**
     * Invalid arguments are only logged. uid is the logged-in user and userId the caller's
     * argument; both go to ConfirmActionClickListener together with the dialog, action, radio and
     * callback.
     */
    public static void showJoinGroupDialog(
        Context context, String userId, String action, ResultCallback callback) {
        if (context == null || TextUtils.isEmpty(userId) || TextUtils.isEmpty(action) || callback == null) {
            LogUtil.logPrintln("Join group error", "Method parameters error");
        } else {
            final String uid = LoginUtil.getUserId(context);
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle_alpha);
            View root = LayoutInflater.from(context).inflate(R.layout.dialog_group_process, null);
            TextView title = (TextView) root.findViewById(R.id.dagc_tv_title);
            title.setText("加入本群，开始发布您的信息");
            
            RadioButton radio = (RadioButton) root.findViewById(R.id.dagc_rb_share);
            // Action "1" shows the share radio with a toggle listener; any other action unchecks
            // it and leaves its layout visibility as is.
            if (action.equals("1")) {
                radio.setVisibility(View.VISIBLE);
                radio.setOnClickListener(new CheckToggleClickListener(radio));
            } else {
                radio.setChecked(false);
            }
            
            root.findViewById(R.id.dagc_btn_comfirm1).setOnClickListener(new ConfirmActionClickListener(
            dialog, action, context, uid, userId, radio, callback));
            
            dialog.addContentView(root, new ViewGroup.LayoutParams((int) context.getResources()
                .getDimension(R.dimen.dp_313), ViewGroup.LayoutParams.WRAP_CONTENT));
            // Unlike showProcessDialog, this dialog also closes on a touch outside it.
            dialog.setCanceledOnTouchOutside(true);
            
            dialog.show();
        }
    }
   
 
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1001 only needs a non-null result intent; resultCode is not checked.
        if (requestCode == 1001 && data != null) {
            // A non-empty head_url_small replaces the icon url, is saved and is redrawn through
            // c_group_settings.loadGroupIcon; an empty one only shows a toast.
            if (!TextUtils.isEmpty(data.getStringExtra("head_url_small"))) {
                groupInfo.setIconUrl(data.getStringExtra("head_url_small"));
              //直接保存数据库
                GroupServices.getGroupDao().saveGroup(activity, null, userId, groupInfo);
                c_group_settings.loadGroupIcon(activity, groupInfo, imageLoader, iconImage);
            } else {
                UiHelper.showToast(activity, "新群组头像地址错误");
            }
        }
    }
   
    @Override
    protected void onRestart() {
        super.onRestart();
        
        // A non-empty update_group_info value acts as a one-shot signal: it is cleared, the record
        // reloaded and shown, or the screen shows a toast and finishes if the record is gone.
        String string = PreferenceUtils.getString2(activity, "update_group_info");
        if (string.length() != 0) {
            GroupDetail group = GroupServices.getGroupDao().getGroup(activity, userId, groupId, "0");
            PreferenceUtils.putString(activity, "update_group_info", "");
            
            if (group != null) {
                groupInfo = group;
                showGroupInfo(group);
            } else {
                UiHelper.showToast(activity, "获取群组信息失败");
                UiHelper.finishWithAnimation(
                    activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
            }
        }
        
        // Same one-shot pattern for the member count: the stored count is copied into groupInfo,
        // cleared and the view re-rendered.
        String userCount = PreferenceUtils.getString2(activity, "update_group_number_count");
        if (userCount.length() != 0 && groupInfo != null) {
            // The count stays stored while nothing was cached and no fetch has filled groupInfo yet.
            groupInfo.setMemberCount(PreferenceUtils.getString2(activity, "update_group_number_count"));
            PreferenceUtils.putString(activity, "update_group_number_count", "");
            showGroupInfo(groupInfo);
        }
    }

    /**
     * Finishes with the custom animation without calling super.
     */
    @Override
    public void onBackPressed() {
        UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }
 
    @Override
    protected void onDestroy() {
        // Pairs with the registration made in onCreate.
        c_group_broadcast.unregister(activity, broadcast);
        
        super.onDestroy();
    }
    
    /**
     * Only GROUP_NUM is handled, using args[0] as the new member count for both the record and the
     * label; other types do nothing.
     */
    public final synchronized void updateUi(GroupNumType type, String... args){
        // The else at the end pairs with this if, because the try/catch is its whole body; null or
        // empty args are only logged.
        if(args != null && args.length != 0)
        try{
            switch(type){
            case GROUP_NUM:
                groupInfo.setMemberCount(args[0]);
                memberCountText.setText("共" + args[0] + "人");
                break;
            }
        }catch(Exception e){
            // Any failure, e.g. groupInfo still null, is logged with the type's class and name and
            // printed.
            LogUtil.logPrintln("Update c_group_info UI error", type.getClass() + "." + type.name());
            e.printStackTrace();
        }
        else
            LogUtil.logPrintln("Update c_group_info UI error", "Parameters error");
    }
    
}
