/*
 * Caches the child views of one fans/follow row so a recycled row can be rebound without repeating
 * view lookups.
 */
package com.oblalio.group.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FansFollowViewHolder {
    final FansFollowAdapter adapter;

    public FansFollowViewHolder(FansFollowAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView avatar;
    TextView nameText;
    TextView extraText;
    Button addButton;
    ImageView addImage;
    RelativeLayout layout;
}
