package com.oblalio.group.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblalio.group.service.c_message_notification_number_float_svr;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.library.util.PreferenceUtils;

/**
 * 未读通知数的悬浮窗。状态("show"/"hidden")存在 message_bell_show_type 中, 服务的 FloatNumberHandler 按它显示或隐藏。
 */
public final class c_message_notification_number_float extends LinearLayout implements View.OnClickListener {
    public static int screenWidth;
    public static int screenHeight;

    public final TextView countView;
    private final WindowManager windowManager;
    private boolean attached;

    public c_message_notification_number_float(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        countView = new TextView(context);
        countView.setTextColor(Color.WHITE);
        countView.setBackgroundColor(0xffe5483c);
        countView.setGravity(Gravity.CENTER);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        countView.setPadding(pad, pad / 2, pad, pad / 2);
        addView(countView);
        setOnClickListener(this);
    }

    public void setCount(String count) {
        countView.setText(count);
    }

    public void show() {
        if (attached) {
            setVisibility(View.VISIBLE);
            return;
        }
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        lp.format = PixelFormat.RGBA_8888;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 右下角
        lp.x = screenWidth * 4 / 5;
        lp.y = screenHeight * 4 / 5;
        try {
            windowManager.addView(this, lp);
            attached = true;
        } catch (RuntimeException e) {
            // 没有悬浮窗权限
            e.printStackTrace();
        }
    }

    public void hide() {
        if (attached) {
            windowManager.removeView(this);
            attached = false;
        }
    }

    @Override
    public void onClick(View v) {
        Activity activity = c_message_notification_number_float_svr.getActivity();
        if (activity != null) {
            IntentLauncher.openNotifyCenter(activity);
        }
    }

    public static void setFloatState(Activity activity, String state) {
        if (activity == null) {
            return;
        }
        PreferenceUtils.putString(activity.getApplicationContext(), "message_bell_show_type", state);
        c_message_notification_number_float_svr.refresh();
    }

    public static void setVisibility(Activity activity, String state) {
        setFloatState(activity, state);
    }

    public static void setDisplay(Activity activity, String state) {
        setFloatState(activity, state);
    }
}
