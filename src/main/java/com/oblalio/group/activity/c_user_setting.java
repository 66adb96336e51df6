/*
 * Builds the personal settings screen: preferences decide whether the update hint shows,
 * GroupHelper decides the sound and vibration toggle icons, and each row gets its own listener
 * object built with this activity. showAboutPopup, a static helper taking the activity, drops the
 * about popup under its row and posts dismissRunnable on handler after 1.5 seconds, while
 * dismissPopup dismisses and nulls it. The back key finishes with a custom animation, and
 * onDestroy empties the shared c_app_exit.activities list when it holds fewer than two entries.
 */
package com.oblalio.group.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblalio.group.layout.AboutPopup;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

/**
 * 个人信息设置页面
 */
public class c_user_setting extends c_comm_activity_base{

    TextView titleText;
    TextView nicknameText;
    ImageView headImage;
    ImageView backImage;
    
    Resources resources;
    String emptyString = "";

    TextView touch08Text;
    TextView touch09Text;
    ImageView touch08Image;
    ImageView touch09Image;
    
    AboutPopup aboutPopup;

    /**
     * Handler and runnable pair that showAboutPopup uses for its delayed follow-up.
     */
    Handler handler = new SettingHandler(this);
    Runnable dismissRunnable = new SettingDelayRunnable(this);

    // Shows the about popup below its row, with a larger offset on taller screens, and hides it later
    static void showAboutPopup(c_user_setting activity) {
        // Created lazily and reused until dismissPopup nulls it.
        if (activity.aboutPopup == null) {
            activity.aboutPopup = new AboutPopup(activity);
        }
        // Displays at most 800 pixels tall get a 10dp offset and taller ones 20dp, converted with
        // DeviceUtils.dip2px; e.g. a 1280-pixel display uses 20dp.
        int offsetY = ((WindowManager) activity.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight() <= 800
                ? DeviceUtils.dip2px(activity.getApplicationContext(), 10.0F)
                : DeviceUtils.dip2px(activity.getApplicationContext(), 20.0F);
        activity.aboutPopup.showAsDropDown(activity.findViewById(R.id.setting_aboutweme_relat), 0, offsetY);
        // Each call posts another 1.5-second run of dismissRunnable; earlier posts are not
        // removed.
        activity.handler.postDelayed(activity.dismissRunnable, 1500L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiHelper.setFullScreen(this);
        setContentView(R.layout.c_user_setting);
        
        resources = getResources();
   
        headImage = (ImageView)findViewById(R.id.user_info_head);
        nicknameText = (TextView)findViewById(R.id.user_info_nickname);
        titleText = (TextView)findViewById(R.id.comm_tops_text);
        backImage = (ImageView)findViewById(R.id.comm_img_change_view);
        
        findViewById(R.id.comm_top_right_relat).setVisibility(View.GONE);
        
        backImage.setImageResource(R.drawable.comm_back);

        // The update hint appears only when the stored value is exactly "0".
        if(PreferenceUtils.getString2(this, "notify_redpoint_version")
        		.equals("0")){
        	findViewById(R.id.setting_update_hint).setVisibility(View.VISIBLE);
        }else{
        	findViewById(R.id.setting_update_hint).setVisibility(View.GONE);
        }
        
        touch08Text = (TextView)findViewById(R.id.setting_text_touch_08);
        touch08Image = (ImageView)findViewById(R.id.setting_img_touch_08);
        
        touch09Text = (TextView)findViewById(R.id.setting_text_touch_09);
        touch09Image = (ImageView)findViewById(R.id.setting_img_touch_09);
        
        titleText.setText(resources.getString(R.string.setting_text_new));

        // The plain icon marks an enabled setting and the _down variant a disabled one; vibration
        // below uses the same pair.
        if (GroupHelper.isNotifySoundOn(this)) {
            touch08Image.setImageResource(R.drawable.setting_userfrieng_img);
        } else {
            touch08Image.setImageResource(R.drawable.setting_userfrieng_img_down);
        }
        
        if (GroupHelper.isNotifyVibrateOn(this)) {
            touch09Image.setImageResource(R.drawable.setting_userfrieng_img);
        } else {
            touch09Image.setImageResource(R.drawable.setting_userfrieng_img_down);
        }
        
        findViewById(R.id.comm_back_relat).setOnClickListener(
				new SettingBackListener(this));
        findViewById(R.id.setting_check_relat).setOnClickListener(
				new SettingUpdateListener(this));
        findViewById(R.id.setting_aboutweme_relat).setOnClickListener(
				new SettingAboutListener(this));
        findViewById(R.id.setting_exit_relat).setOnClickListener(
				new SettingExitListener(this));
        findViewById(R.id.setting_user_xin_message_relat).setOnClickListener(
				new SettingFriendToggleListener(this));
        findViewById(R.id.setting_user_xin_voic_relat).setOnClickListener(
				new SettingVoiceToggleListener(this));
        findViewById(R.id.setting_show_message_relat).setOnClickListener(
				new SettingMessageListener(this));
        
        // With update checks off, the check row is hidden and the about row takes the rounded
        // selector background.
        if (!GroupHelper.isUpdateCheckEnabled(getApplicationContext())) {
            findViewById(R.id.setting_check_relat).setVisibility(View.GONE);
            findViewById(R.id.setting_aboutweme_relat).setBackgroundResource(R.drawable.view_round_bg_selector);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean bol = false;
        // Back is consumed by returning true after starting the exit animation; other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter,
                    R.anim.activity_finish_exit);
        	bol = true;
        } else {
        	bol = super.onKeyDown(keyCode, event);
        }
        return bol;
    }

    final void dismissPopup() {
        if (aboutPopup != null) {
            aboutPopup.dismiss();
            aboutPopup = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the window goes away.
        if (aboutPopup != null) {
            dismissPopup();
        }
        // c_app_exit.activities is a static list shared across screens; with one entry or none it
        // is emptied.
        if(c_app_exit.activities.size() < 2){
        	c_app_exit.activities.clear();
        }
        super.onDestroy();
    }
}
