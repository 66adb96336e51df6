/*
 * Footer click handler that asks the activity for the next page through its static loadMore, as
 * scrolling to the end does.
 */
package com.oblalio.group.activity;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
    final c_user_fans_or_follow activity;

    LoadMoreClickListener(c_user_fans_or_follow activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        c_user_fans_or_follow.loadMore(activity);
    }
}
