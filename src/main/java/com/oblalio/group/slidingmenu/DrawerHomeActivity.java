/*
 * Hosts the home screen: a DrawerLayout with a left menu fragment and one content frame that
 * switches among five tagged fragments ("home", "contact", "setting", "myspace", "feedback").
 * currentFragmentTag is the shared state that showFragment, updateTopBar, onKeyDown and the
 * lifecycle methods read to choose the visible fragment, the top-bar layout and whether the
 * floating message-count notice is shown or hidden. onCreate picks the first fragment from the
 * launching intent, registers broadcast and EventBus receivers that onDestroy releases, and
 * restarts the float service. The static keepNotifyFloat lets another screen ask onPause to keep
 * the float shown.
 */
package com.oblalio.group.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblalio.group.activity.chat.c_fragment_activity_base;
import com.oblalio.group.bean.IntValue;
import com.oblalio.group.comm.c_app_application;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.layout.c_message_notification_number_float;
import com.oblalio.group.log.TextureSizeUtils;
import com.oblalio.group.service.c_message_notification_number_float_svr;
import com.oblalio.group.util.DeviceTracker;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.LogUtil;
import com.oblalio.group.util.PhoneContacts;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Home界面
 */
public class DrawerHomeActivity extends c_fragment_activity_base {
    /**
     * Log tag for this activity, also used by the static logMessage helper.
     */
    public static final String DRAWER_TAG = DrawerHomeActivity.class.getSimpleName();
    /**
     * 通知浮标标识 <br>
     * 启动新activity时设置为true避免隐藏浮标
     */
    public static boolean keepNotifyFloat = false;
    /**
     * Set true at the start of onCreate, before the superclass runs.
     */
    public static boolean isActive;

    private DrawerLayout drawerLayout;

    /**
     * Menu fragment in the drawer's left frame; onKeyDown resets its selection when back returns
     * to the home tab.
     */
    LeftMenuFragment leftMenuFragment;
    /**
     * Content fragments, one per tag, each null until onCreate or showFragment first creates it;
     * once created a fragment is kept and switched with hide/show rather than replaced, so it
     * keeps its state.
     */
    private HomePagerFragment homeFragment;
    ContactListFragment contactFragment;
    private UserInfoFragment settingFragment;
    private MySpaceFragment mySpaceFragment;
    FeedbackFragment feedbackFragment;

    /**
     * Same object as this; passed where a plain Activity is wanted, such as checkRedpointUpdate.
     */
    Activity hostActivity;

    private TextView titleView;
    /**
     * rightLayout is the same view that updateTopBar looks up again by id; both updateTopBar and
     * onEvent set its enabled state and background.
     */
    private View topBarFrame, okButton, rightLayout;
    private View createButton, searchButton, addContactButton, settingButton,
            leftLayout;
    private ImageView newMessageImage;
    private ImageView homeImage;

    /**
     * 应用内消息的接收器 <br>
     * 包括: 新消息提示, 好友移除通知
     */
    private HomeBroadcastReceiver notifyReceiver;
    /**
     * Tag of the fragment shown in the content frame, one of the five tags; it starts as "home".
     */
    public String currentFragmentTag = "home";
    SlideDrawable navigationDrawable;

    /**
     * Registered in onCreate for the notify-read and red-point actions and unregistered in
     * onDestroy.
     */
    private com.oblalio.group.group.c_group_broadcast groupBroadcastReceiver;

    final void debug(String message) {
        logMessage(message);
    }

    static void logMessage(String message) {
        LogUtil.logWithTag(DRAWER_TAG, message);
    }

    /**
     * The context is set on the service class before startService is called; onCreate and onResume
     * both call this only after updateScreenSize.
     */
    private void startNotifyService() {
        // 启动提示浮标服务
        c_message_notification_number_float_svr.setContext(this);
        Intent intent1 = new Intent();
        intent1.setClass(this, c_message_notification_number_float_svr.class);
        this.startService(intent1);
    }

    /**
     * Receives IntValue events from the default EventBus, such as those SearchTextWatcher posts. A
     * value of 0 (empty text) disables the right top-bar button and gives it the plain background;
     * any other value enables it with the yellow one. Events arrive only between the register call
     * in onCreate and the unregister call in onDestroy.
     */
    public void onEvent(IntValue value) {
        if (value.value == 0) {
            rightLayout.setEnabled(false);
            rightLayout.setBackgroundResource(R.drawable.actionbar_item_background);
        } else {
            rightLayout.setEnabled(true);
            rightLayout.setBackgroundResource(R.drawable.comm_right_btn_yellow_bg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs.
        isActive = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_layout_home_activity_frame);

        hostActivity = this;

        LogUtil.logWithTag(DRAWER_TAG, "onCreate");

        /*
         * 清理残留的碎片
         */
        FragmentManager temp = getSupportFragmentManager();
        // Fragments that super.onCreate restored from saved state are removed in one transaction,
        // so the fresh left-menu and content fragments added below are not layered over stale
        // copies. getFragments can return null or hold null entries, hence both checks, and commit
        // is skipped when nothing was queued.
        List<Fragment> frags = temp.getFragments();
        if (frags != null) {
            LogUtil.logWithTag(DRAWER_TAG, "onCreate cleasHistoryFragment size: " + frags.size());
            if (frags.size() > 0) {
                FragmentTransaction transaction = temp.beginTransaction();
                boolean isTransAction = false;
                for (Fragment fment : frags) {
                    if (fment != null) {
                        transaction.remove(fment);
                        isTransAction = true;
                    }
                }
                if (isTransAction) {
                    transaction.commit();
                }
            }
        }
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        newMessageImage = (ImageView) findViewById(R.id.home_top_bar_img_new_message);
        homeImage = (ImageView) findViewById(R.id.home_top_bar_img_home);

        drawerLayout.setDrawerListener(new DrawerStateListener(this));

        topBarFrame = findViewById(R.id.home_top_bar_fl);
        okButton = findViewById(R.id.comm_right_linear_ok);
        createButton = findViewById(R.id.home_top_bar_create);
        rightLayout = findViewById(R.id.home_top_bar_right_layout);
        createButton.setOnClickListener(new CreateGroupClickListener(this));

        searchButton = findViewById(R.id.home_top_bar_search);
        searchButton.setOnClickListener(new SearchAllClickListener(this));

        addContactButton = findViewById(R.id.contact_menu_layout_add);

        settingButton = findViewById(R.id.setting_menu_layout_setting);
        titleView = (TextView) findViewById(R.id.home_top_bar_tv_title);

        leftLayout = findViewById(R.id.home_top_bar_left_layout);
        leftLayout.setOnClickListener(new HomeRefreshClickListener(this));
        rightLayout.setOnClickListener(new HomeActionClickListener(this));

        Resources res = getApplicationContext().getResources();
        Drawable indicator = res.getDrawable(R.drawable.home_top_navigation);
        navigationDrawable = new SlideDrawable(this, indicator, (byte) 0);
        navigationDrawable.setArrowScale();
        homeImage.setImageDrawable(navigationDrawable);

        // 启动通讯录同步
        PhoneContacts.startContactSync(getApplicationContext());

        // Also catches the new-message notice; unregistered in onDestroy.
        notifyReceiver = new HomeBroadcastReceiver(this, (byte) 0);
        IntentFilter filter = new IntentFilter(
                "com.oblalio.group.weme_receiver_action_notify_new");
        // 监听有人被删除好友
        filter.addAction("com.oblalio.groupdefine_broadcast_user_delete_friend");
        registerReceiver(notifyReceiver, filter);

        FragmentManager fm;
        FragmentTransaction ft;

        LogUtil.logWithTag(DRAWER_TAG, "initLeftFragment");
        fm = this.getSupportFragmentManager();
        ft = fm.beginTransaction();
        // The left menu fragment is added whatever the intent tag is.
        leftMenuFragment = new LeftMenuFragment();
        ft.add(R.id.slidingmenu_left_frame, leftMenuFragment);
        ft.commit();

        LogUtil.logWithTag(DRAWER_TAG, "initHomeFragment");
        fm = this.getSupportFragmentManager();
        ft = fm.beginTransaction();

        // The launching intent must carry a fragment_tag extra, since getStringExtra returns null
        // when it is absent and equals would then throw. A tag outside the five known values adds
        // no content fragment and leaves currentFragmentTag at "home".
        String tag = getIntent().getStringExtra("fragment_tag");
        if (tag.equals("home")) {
            homeFragment = new HomePagerFragment();
            ft.add(R.id.slidingmenu_home_activity_frame, homeFragment, tag);
            ft.commit();
            currentFragmentTag = "home";
        }

        if (tag.equals("contact")) {
            contactFragment = new ContactListFragment();
            ft.add(R.id.slidingmenu_home_activity_frame, contactFragment, tag);
            ft.commit();
            currentFragmentTag = "contact";
        }

        if (tag.equals("setting")) {
            settingFragment = new UserInfoFragment();
            ft.add(R.id.slidingmenu_home_activity_frame, settingFragment,
                    tag);
            ft.commit();
            currentFragmentTag = "setting";
        }

        if (tag.equals("myspace")) {
            mySpaceFragment = new MySpaceFragment();
            ft.add(R.id.slidingmenu_home_activity_frame, mySpaceFragment, tag);
            ft.commit();
            currentFragmentTag = "myspace";
        }

        if (tag.equals("feedback")) {
            feedbackFragment = new FeedbackFragment();
            ft.add(R.id.slidingmenu_home_activity_frame, feedbackFragment, tag);
            ft.commit();
            currentFragmentTag = "feedback";
        }

        // Enables onEvent; balanced by the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        // FLAG_NEEDS_MENU_KEY is read by reflection; where LayoutParams has no such field, or it
        // cannot be read, the exception is ignored and no flag is added.
        try {
            getWindow()
                    .addFlags(
                            WindowManager.LayoutParams.class
                                    .getField("FLAG_NEEDS_MENU_KEY").getInt(
                                            null));
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
        DeviceTracker.trackDailyActive(this);

        // The returned handle is needed for c_group_broadcast.unregister in onDestroy.
        groupBroadcastReceiver = c_group_broadcast.register(this, new String[]{
                "com.oblalio.group.weme_receiver_action_notify_read",
                "com.oblalio.group.weme_receiver_action_notify_red_point"}, this);

        // Any running float service is stopped, then the screen size is stored and the service is
        // started again; an exception from stopService is printed and does not stop onCreate.
        try {
            Intent it = new Intent(this, c_message_notification_number_float_svr.class);
            stopService(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateScreenSize();
        startNotifyService();

        ((c_app_application) getApplication()).setState(Math.max(TextureSizeUtils.getMaxTextureSize(), 2048));

        // 打开新消息通知栏
        Bundle b = getIntent().getBundleExtra("notify_bridge_bundle");
        // When the activity is opened with a notify bridge bundle, that bundle is re-sent with the
        // notify-read action, which groupBroadcastReceiver registered above also listens for.
        if (null != b) {
            sendBroadcast(new Intent("com.oblalio.group.weme_receiver_action_notify_read").putExtras(b));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.logWithTag(DRAWER_TAG, "onResume");

        // The field is made unfocusable before requestFocus, so requestFocus cannot give it focus,
        // and the keyboard is then hidden.
        if (null != feedbackFragment) {
            /*
             * 将反馈输入框设为不获得焦点并隐藏键盘
             */
            feedbackFragment.feedbackEdit.setFocusable(false);
            feedbackFragment.feedbackEdit.requestFocus();
            feedbackFragment.hideKeyboard();
        }

        // 页面统计
        com.umeng.a.a_2.b(this);
        // For the feedback tab this shows the keyboard again and disables the right button.
        updateTopBar();

        ImageLoader.getInstance().clearMemoryCache();

        // The float is shown only on the home tab, where red-point updates are also checked; other
        // tabs hide it.
        if (currentFragmentTag.equals("home")) {
            keepNotifyFloat = false;
            c_message_notification_number_float.setFloatState(DrawerHomeActivity.this, "show");
            c_app_application.checkRedpointUpdate(hostActivity);
        } else {
            c_message_notification_number_float.setFloatState(DrawerHomeActivity.this, "hidden");
        }

        // Cleared again so a flag set by a screen launched earlier does not carry into the next
        // pause.
        keepNotifyFloat = false;
        // Display size is read again on each resume before the service restarts, so a 720x1280
        // size read in portrait is stored as 1280x720 if the activity resumes in landscape.
        updateScreenSize();
        startNotifyService();
    }

    /**
     * isDrawerVisible is also true while the drawer is only partly open, so a drawer in mid-slide
     * is closed rather than opened. onKeyDown calls this for the menu key.
     */
    final void toggleDrawer() {
        if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Hides the float without touching keepNotifyFloat, so onPause still decides from that flag.
     */
    public final void hideNotifyFloat() {
        c_message_notification_number_float.setFloatState(DrawerHomeActivity.this, "hidden");
    }

    /**
     * 群组分页切换时更新顶栏按钮
     */
    public final void onPageTabSelected(int position) {
        // Called from HomePagerFragment.onPageSelected. Page 0 shows search, hides create and
        // sends tracking event "1422" with a callback; page 1 does the reverse and sends nothing.
        // Any other position leaves both buttons as they were.
        if (position == 0) {
            searchButton.setVisibility(View.VISIBLE);
            createButton.setVisibility(View.GONE);
            Context applicationContext = getApplicationContext();
            LoginUtil.getUserId(getApplicationContext());
            DeviceTracker.sendTrackerWithCallback(applicationContext, "1422", new HomeActivityCallback(this));
        } else if (position == 1) {
            searchButton.setVisibility(View.GONE);
            createButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the content frame to fragTag. The fragment being left is taken from
     * currentFragmentTag before that tag changes, and the target is created on first use and then
     * reused. A target not yet added is added under fragTag while the current one is hidden; an
     * added but hidden target is shown instead; a target already visible gets no transaction. For
     * example, going from home to contact the first time adds contactFragment and hides
     * homeFragment, and going back to home then only hides and shows.
     */
    public final void showFragment(String fragTag) {
        try {
            HomeBaseFragment targetFrag = null;

            if (fragTag.equals("home")) {
                c_message_notification_number_float.setFloatState(DrawerHomeActivity.this, "show");
            } else {
                c_message_notification_number_float.setFloatState(DrawerHomeActivity.this, "hidden");
            }

            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            HomeBaseFragment currentFrag = null;

            if (currentFragmentTag.equals("home")) {
                currentFrag = homeFragment;
            } else {
                if (currentFragmentTag.equals("contact")) {
                    currentFrag = contactFragment;
                } else {
                    if (currentFragmentTag.equals("setting")) {
                        currentFrag = settingFragment;
                    } else {
                        if (currentFragmentTag.equals("myspace")) {
                            currentFrag = mySpaceFragment;
                        } else {
                            if (currentFragmentTag.equals("feedback")) {
                                currentFrag = feedbackFragment;
                            }
                        }
                    }
                }
            }

            // Choosing the tab already on screen only closes the drawer and refreshes the top bar.
            if (currentFragmentTag.equals(fragTag)) {
                drawerLayout.closeDrawer(GravityCompat.START);
                updateTopBar();
                return;
            }

            if (fragTag.equals("home")) {
                c_message_notification_number_float.setFloatState(DrawerHomeActivity.this, "show");
            } else {
                c_message_notification_number_float.setFloatState(DrawerHomeActivity.this, "hidden");
            }

            // currentFragmentTag is changed here, before the transaction, so updateTopBar below
            // reads the new tab.
            if (fragTag.equals("home")) {
                currentFragmentTag = "home";
                if (null == homeFragment)
                    homeFragment = new HomePagerFragment();
                targetFrag = homeFragment;
            } else {
                if (fragTag.equals("contact")) {
                    currentFragmentTag = "contact";
                    if (null == contactFragment)
                        contactFragment = new ContactListFragment();
                    targetFrag = contactFragment;
                } else {
                    if (fragTag.equals("setting")) {
                        currentFragmentTag = "setting";
                        if (null == settingFragment)
                            settingFragment = new UserInfoFragment();
                        targetFrag = settingFragment;
                    } else {
                        if (fragTag.equals("myspace")) {
                            currentFragmentTag = "myspace";
                            if (null == mySpaceFragment)
                                mySpaceFragment = new MySpaceFragment();
                            targetFrag = mySpaceFragment;
                        } else {
                            if (fragTag.equals("feedback")) {
                                currentFragmentTag = "feedback";
                                if (null == feedbackFragment)
                                    feedbackFragment = new FeedbackFragment();
                                targetFrag = feedbackFragment;
                            }
                        }
                    }
                }
            }

            // An unknown fragTag leaves targetFrag null, so this line throws; the catch below
            // prints it, and the drawer stays open, the top bar is not refreshed and
            // currentFragmentTag keeps its old value, while the float has already been hidden.
            LogUtil.logWithTag(DRAWER_TAG, "showFragment " + targetFrag.isAdded() + ", isvisible: " + targetFrag.isVisible());
            if (!targetFrag.isAdded()) {
                ft.hide(currentFrag);
                ft.add(R.id.slidingmenu_home_activity_frame, targetFrag,
                        fragTag);
                ft.commit();
            } else {
                if (!targetFrag.isVisible()) {
                    ft.hide(currentFrag);
                    ft.show(targetFrag);
                    ft.commit();
                }
            }
            drawerLayout.closeDrawer(GravityCompat.START);
            updateTopBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out the top bar for currentFragmentTag. On the feedback tab the right button starts
     * disabled until onEvent sees text; on every other tab it is enabled with the plain
     * background. Home shows the top-bar frame and the saved "nickname", contact shows the
     * add-contact button, myspace hides the right layout, shows settings and reloads the space
     * fragment's groups, feedback shows the ok button, and setting hides the extra buttons.
     */
    private void updateTopBar() {
        if (currentFragmentTag.equals("feedback")) {
            /*
             * 反馈界面要弹出键盘
             */
            if (feedbackFragment != null && feedbackFragment.feedbackEdit != null) {
                DeviceUtils.showSoftInput2(this,
                        feedbackFragment.feedbackEdit);
            }

            rightLayout.setBackgroundResource(R.drawable.actionbar_item_background);
            rightLayout.setEnabled(false);
        } else {
            rightLayout.setBackgroundResource(R.drawable.actionbar_item_background);
            rightLayout.setEnabled(true);
        }

        if (currentFragmentTag.equals("home")) {
            topBarFrame.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.GONE);
            findViewById(R.id.home_top_bar_right_layout).setVisibility(View.VISIBLE);
            addContactButton.setVisibility(View.GONE);
            settingButton.setVisibility(View.GONE);

            titleView.setText(PreferenceUtils.getString2(this, "nickname"));
        } else {
            if (currentFragmentTag.equals("contact")) {
                topBarFrame.setVisibility(View.GONE);
                okButton.setVisibility(View.GONE);
                findViewById(R.id.home_top_bar_right_layout).setVisibility(View.VISIBLE);
                addContactButton.setVisibility(View.VISIBLE);
                settingButton.setVisibility(View.GONE);
                titleView.setText(R.string.app_name);
            } else {
                if (currentFragmentTag.equals("myspace")) {
                    topBarFrame.setVisibility(View.GONE);
                    okButton.setVisibility(View.GONE);
                    findViewById(R.id.home_top_bar_right_layout).setVisibility(View.GONE);
                    addContactButton.setVisibility(View.GONE);
                    settingButton.setVisibility(View.VISIBLE);
                    titleView.setText(R.string.setting_top_text_me);

                    // mySpaceFragment is non-null here because currentFragmentTag becomes
                    // "myspace" only next to code that creates that fragment or finds it already
                    // created.
                    mySpaceFragment.refreshGroups();
                } else {
                    if (currentFragmentTag.equals("feedback")) {
                        topBarFrame.setVisibility(View.GONE);
                        okButton.setVisibility(View.VISIBLE);
                        findViewById(R.id.home_top_bar_right_layout).setVisibility(View.VISIBLE);
                        addContactButton.setVisibility(View.GONE);
                        settingButton.setVisibility(View.GONE);
                        titleView.setText(R.string.title_feedback);
                    } else {
                        if (currentFragmentTag.equals("setting")) {
                            topBarFrame.setVisibility(View.GONE);
                            findViewById(R.id.home_top_bar_right_layout).setVisibility(View.GONE);
                            addContactButton.setVisibility(View.GONE);
                            settingButton.setVisibility(View.GONE);
                            titleView.setText(R.string.title_setting);
                        }
                    }
                }
            }
        }
    }

    /**
     * Back is handled in onKeyDown instead; this empty override stops the default finish.
     */
    @Override
    public void onBackPressed() { // 屏蔽返回键的响应
    }

    /**
     * super.onKeyDown runs first but its return value is ignored. Menu toggles the drawer. Back on
     * a non-home tab resets the left menu selection and returns to home, while back on home sends
     * tracking event "1352" and starts the launcher home screen, leaving this activity alive.
     * Returns true for those two keys and false for all others.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        super.onKeyDown(keyCode, event);

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleDrawer();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!currentFragmentTag.equals("home")) {
                leftMenuFragment.resetSelection();
                leftMenuFragment.updateSelection();
                showFragment("home");
            } else {
                DeviceTracker.sendTrackerLogged(this, "1352");

                Intent it = new Intent(Intent.ACTION_MAIN);
                it.addCategory(Intent.CATEGORY_HOME);
                startActivity(it);
            }
        } else
            result = false;
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 页面统计
        com.umeng.a.a_2.a(this);

        // Tracking event "1352" is sent only when GroupHelper reports the launcher active.
        if (GroupHelper.isLauncherActive(getApplicationContext())) {
            DeviceTracker.sendTrackerLogged(this, "1352");
        }
        // 根据标识显示或隐藏消息通知悬浮窗
        if (!keepNotifyFloat) {
            c_message_notification_number_float.setFloatState(this, "hidden");
        } else {
            c_message_notification_number_float.setFloatState(this, "show");
        }
        keepNotifyFloat = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.logWithTag(DRAWER_TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        // Releases the receiver, the EventBus subscription and the group broadcast registration
        // made in onCreate; without the EventBus unregister the bus would keep a reference to the
        // destroyed activity.
        super.onDestroy();

        c_message_notification_number_float.setFloatState(DrawerHomeActivity.this, "hidden");

        LogUtil.logWithTag(DRAWER_TAG, "onDestroy");
        unregisterReceiver(notifyReceiver);
        EventBus.getDefault().unregister(this);

        c_group_broadcast.unregister(this,groupBroadcastReceiver);
    }

    @Override
    protected void onSaveInstanceState(Bundle writeBundle) {
        super.onSaveInstanceState(writeBundle);
        LogUtil.logWithTag(DRAWER_TAG, "onSaveInstanceState");
        // onRestoreInstanceState only logs this value, since onCreate picks the fragment from the
        // intent and removes restored fragments.
        writeBundle.putString("current_fragment", currentFragmentTag);
    }

    @Override
    protected void onRestoreInstanceState(Bundle readBundle) {
        super.onRestoreInstanceState(readBundle);
        if (readBundle != null) {
            String curFragmentTag = readBundle.getString("current_fragment");
            LogUtil.logWithTag(DRAWER_TAG, "showFragmentByIntent " + curFragmentTag);
        }
    }

    public static void resetState() {
    }

    /**
     * 更新屏幕尺寸
     */
    private void updateScreenSize() {
        // Writes the width and height of the display in its current orientation into static fields
        // of the float class.
        c_message_notification_number_float.screenWidth = this.getWindowManager()
                .getDefaultDisplay().getWidth();
        c_message_notification_number_float.screenHeight = this.getWindowManager()
                .getDefaultDisplay().getHeight();
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public final void setNewMessageVisibility(int visibility) {
        newMessageImage.setVisibility(visibility);
    }
}
