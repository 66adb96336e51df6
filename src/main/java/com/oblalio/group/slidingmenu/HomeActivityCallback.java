/*
 * FeaturedPostCallback bound to DrawerHomeActivity whose success and failure handlers both do
 * nothing, so any result delivered to it is ignored.
 */
package com.oblalio.group.slidingmenu;

import com.oblalio.group.callback.FeaturedPostCallback;

final class HomeActivityCallback implements FeaturedPostCallback {

    final DrawerHomeActivity activity;

    HomeActivityCallback(DrawerHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onFailure() {
    }
}
