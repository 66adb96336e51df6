/*
 * Click handler for the menu button: it toggles the drawer, hides the contact fragment's keyboard
 * if that fragment exists, and tells the feedback fragment about the toggle when it is the one
 * shown.
 */
package com.oblalio.group.slidingmenu;

import android.view.View;

final class HomeRefreshClickListener implements View.OnClickListener {
    final DrawerHomeActivity activity;

    HomeRefreshClickListener(DrawerHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.toggleDrawer();
        if (activity.contactFragment != null){
            activity.contactFragment.hideKeyboard();
        }
        if (activity.currentFragmentTag.equals("feedback") && activity.feedbackFragment != null) {
            activity.feedbackFragment.onMenuToggle();
        }
    }
}
