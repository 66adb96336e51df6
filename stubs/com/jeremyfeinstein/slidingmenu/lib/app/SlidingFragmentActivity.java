// Stand-in for jfeinstein10's SlidingFragmentActivity: a support FragmentActivity that keeps a SlidingMenu with the menu view.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
    private SlidingMenu slidingMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This menu is never put on screen, unlike the library's.
        slidingMenu = new SlidingMenu(this);
    }

    public void setBehindContentView(View view) {
        slidingMenu.setMenu(view);
    }

    /** getSlidingMenu */
    public SlidingMenu a() {
        return slidingMenu;
    }

    /** Views of the menu are found too, as the library does, so fragments can be added into it. */
    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);
        if (view == null && slidingMenu != null) {
            view = slidingMenu.findViewById(id);
        }
        return view;
    }
}
