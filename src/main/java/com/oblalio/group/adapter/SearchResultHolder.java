/*
 * Holds view references for one search result row; the constructor ignores both arguments, so
 * every field starts null.
 */
package com.oblalio.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 记录listview item view 的组件的持有者
 *
 */
final class SearchResultHolder {
    ImageView avatarView;
    TextView nameView;
    ImageView markView;
    View dividerView;
    TextView infoView;
    View view;

    SearchResultHolder(GroupMemberAtAdapter adapter, byte unused) {
    }
}
