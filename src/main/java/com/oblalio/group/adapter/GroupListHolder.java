/*
 * Holds the views of one MyGroupListAdapter row. They are filled once at inflation and stored as
 * the row's tag, so later binds skip findViewById.
 */
package com.oblalio.group.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * MyGroupListAdapter 的行视图
 */
final class GroupListHolder {
    final MyGroupListAdapter adapter;
    ImageView avatarView;
    TextView nameText;
    TextView membersText;
    TextView timeText;
    ImageView msgFlagView;
    ImageView msgMoreView;
    TextView msgDigitalText;
    ImageView bottomView;

    /** byte 参数只用来区分构造函数 */
    GroupListHolder(MyGroupListAdapter adapter, byte unused) {
        this.adapter = adapter;
    }
}
