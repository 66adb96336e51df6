/*
 * An activity base that inflates the left-menu frame as the view behind the content, adds a
 * LeftMenuFragment into that frame, configures the SlidingMenu and records daily activity.
 * Subclasses reach the added fragment through menuFragment.
 */
package com.oblalio.group.slidingmenu;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.oblalio.group.util.DeviceTracker;
import com.oblalio.group.util.LogUtil;
import com.oblalio.im.R;

public class BaseSlidingMenuActivity
        extends SlidingFragmentActivity {
    
    /**
     * The tag is taken from HomeBaseFragment's simple name, so log lines from this class share
     * that tag.
     */
    public static final String logTag    = HomeBaseFragment.class.getSimpleName();
    
    protected LeftMenuFragment menuFragment;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 实例化侧边栏
        setBehindContentView(getLayoutInflater().inflate(R.layout.slidingmenu_left_frame, null));
        // The fragment can only be added after the behind view is set, because its container id
        // lives in that inflated frame.
        FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
        menuFragment = new LeftMenuFragment();
        t.add(R.id.slidingmenu_left_frame, menuFragment).commit();
        SlidingMenu sm = a();
        sm.b(R.dimen.slidingmenu_behind_width); // 设置滑动边距
        sm.i();
        sm.a(0.35f); // 设置遮罩层
        sm.a(0);
        sm.c(1);
        
        DeviceTracker.trackDailyActive(this);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // This override only logs the bundle and two values from a(), and does not call the
        // superclass.
        LogUtil.logWithTag(logTag, "BaseSlidingMenuActivity::onSaveInstanceState" + outState);
        LogUtil.logWithTag(logTag, "BaseSlidingMenuActivity::getSlidingMenu"
                + a().g() + ", " + a().h());
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.a.a_2.a(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.a.a_2.b(this);
    }
    
}
