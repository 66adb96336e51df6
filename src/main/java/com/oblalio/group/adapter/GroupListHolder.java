package com.oblalio.group.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * GroupListAdapter2 的行视图
 */
final class GroupListHolder {
    final GroupListAdapter2 adapter;
    ImageView avatarView;
    TextView nameText;
    TextView membersText;
    TextView timeText;
    ImageView msgFlagView;
    ImageView msgMoreView;
    TextView msgDigitalText;
    ImageView bottomView;

    /** byte 参数只用来区分构造函数 */
    GroupListHolder(GroupListAdapter2 adapter, byte unused) {
        // Same row fields as GroupItemHolder, but for GroupListAdapter2. The view fields start
        // null.
        this.adapter = adapter;
    }
}
