/*
 * Opens the chat for a tapped recommended group. It reads the fragment's recommendGroups list at
 * the tapped position and passes that group's id to IntentLauncher.openGroupChat, along with the
 * fragment's activity, true and the string DrawerHomeActivity. The list is read at tap time, so it
 * must still match what the adapter shows.
 */
package com.oblalio.group.slidingmenu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.IntentLauncher;

/**
 * 
 * 类描述：推荐群
 * 
 * 
 */
final class RecommendGroupItemClickListener implements OnItemClickListener {
    /**
     * Fragment whose activity and list supply the group that was tapped.
     */
    final RecommendGroupFragment fragment;

    RecommendGroupItemClickListener(RecommendGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i,
            long l) {
        // Set before the group chat opens, so the home activity keeps its notify float.
        DrawerHomeActivity.keepNotifyFloat = true;
        // The position is used as a direct index into the list; this assumes the list has no
        // header view.
        IntentLauncher.openGroupChat(fragment.activity,
                ((GroupDetail) fragment.recommendGroups.get(i))
                        .getId(), true,"DrawerHomeActivity");
    }
}
