/*
 * Click handler for the action button, whose effect depends on the activity's currentFragmentTag.
 * Home opens the notification center, contact opens search, myspace switches to the setting
 * fragment, and feedback posts a LevelHolder event on the default EventBus.
 */
package com.oblalio.group.slidingmenu;

import android.view.View;

import com.oblalio.group.bean.LevelHolder;
import com.oblalio.group.util.IntentLauncher;

import de.greenrobot.event.EventBus;

final class HomeActionClickListener implements View.OnClickListener {
    final DrawerHomeActivity activity;

    HomeActionClickListener(DrawerHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Any other tag, such as setting, makes the click do nothing.
        if (activity.currentFragmentTag.equals("home")) {
            IntentLauncher.openNotifyCenter(activity);
        } else if (activity.currentFragmentTag.equals("contact")) {
            IntentLauncher.openSearchResult(activity);
        } else if (activity.currentFragmentTag.equals("myspace")) {
            activity.showFragment("setting");
        } else if (activity.currentFragmentTag.equals("feedback")) {
            EventBus.getDefault().post(new LevelHolder());
        }
    }
}
