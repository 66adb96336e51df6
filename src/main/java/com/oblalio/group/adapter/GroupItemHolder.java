/*
 * Caches the child views of one GroupListAdapter row together with the adapter it belongs to. The
 * view fields start null and are filled by whoever builds the row.
 */
package com.oblalio.group.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * GroupListAdapter 的行视图
 */
final class GroupItemHolder {
    final GroupListAdapter adapter;
    ImageView avatarView;
    TextView nameView;
    TextView membersView;
    TextView timeView;
    ImageView flagView;
    ImageView moreView;
    TextView digitalView;
    ImageView bottomView;

    GroupItemHolder(GroupListAdapter adapter) {
        this.adapter = adapter;
    }
}
