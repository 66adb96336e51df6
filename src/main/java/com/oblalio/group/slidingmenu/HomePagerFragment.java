/*
 * Home tab content: a ViewPager of group pages with a tab strip. Page changes are forwarded to
 * DrawerHomeActivity.onPageTabSelected, which swaps the search and create buttons in the top bar.
 * It must be hosted by DrawerHomeActivity, since onPageSelected casts the host to that class.
 */
package com.oblalio.group.slidingmenu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.lib.PagerSlidingTabStrip;
import com.oblalio.group.adapter.GroupPagerAdapter;
import com.oblalio.im.R;
import com.oblalio.library.util.PreferenceUtils;

/**
 * Home界面分页Fragment
 */
public final class HomePagerFragment extends HomeBaseFragment implements OnPageChangeListener {
    private View rootView;

    private FragmentActivity hostActivity;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.slidingmenu_group_frame, null);

        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        hostActivity = getActivity();

        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.group_pages_tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.group_viewpage);

        // GroupPagerAdapter gets the activity's fragment manager rather than this fragment's child
        // manager.
        GroupPagerAdapter galleryAdapter = new GroupPagerAdapter(hostActivity.getSupportFragmentManager(), hostActivity);

        viewPager.setAdapter(galleryAdapter);

        // Opens on the second page, index 1.
        viewPager.setCurrentItem(1);

        tabStrip.a();
        tabStrip.a(viewPager);
        tabStrip.a(this);
        tabStrip.b();
        tabStrip.a(1);
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int arg0) {
        ((DrawerHomeActivity) hostActivity).onPageTabSelected(arg0);
        // Debug log of whether the "notify_redpoint_version" preference equals "0"; it changes no
        // state.
        Log.d("SAM", "GroupFragment =" + PreferenceUtils.getString2(hostActivity, "notify_redpoint_version").equals("0"));
    }
}
