package com.oblalio.group.service;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Message;

import com.oblalio.group.group.GroupServices;
import com.oblalio.group.layout.c_message_notification_number_float;
import com.oblalio.group.util.LoginUtil;

import java.lang.ref.WeakReference;

/**
 * 未读通知数悬浮窗服务: 收到 notify_new 广播时更新数字, FloatNumberHandler 决定显示或隐藏。
 */
public class c_message_notification_number_float_svr extends Service {
    public static Context appContext;
    private static WeakReference<Activity> activityRef;
    private static c_message_notification_number_float_svr instance;

    public c_message_notification_number_float floatWindow;
    private FloatNumberHandler handler;
    private final BroadcastReceiver countReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("notify_unread_num")) {
                sendCount(intent.getIntExtra("notify_unread_num", 0));
            }
        }
    };

    public static void setContext(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
        appContext = activity.getApplicationContext();
    }

    public static Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    /** 按当前状态重新显示或隐藏 */
    public static void refresh() {
        if (instance != null) {
            instance.handler.sendEmptyMessage(0);
        }
    }

    void sendCount(int count) {
        Message msg = handler.obtainMessage(5);
        msg.arg1 = count;
        handler.sendMessage(msg);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (appContext == null) {
            appContext = getApplicationContext();
        }
        instance = this;
        handler = new FloatNumberHandler(this);
        floatWindow = new c_message_notification_number_float(appContext);
        registerReceiver(countReceiver, new IntentFilter("com.oblalio.group.weme_receiver_action_notify_new"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sendCount(GroupServices.getGroupService().queryUnread(appContext, LoginUtil.getUserId(appContext),
                null, null, "0", "0", null, null).size());
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(countReceiver);
        handler.removeCallbacksAndMessages(null);
        floatWindow.hide();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
