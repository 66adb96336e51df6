/*
 * Caches the child views of one notify row, so NotifyCenterAdapter.getView looks them up only when
 * it inflates the row and reuses them through the row's tag.
 */
package com.oblalio.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class NotifyViewHolder {
	final NotifyCenterAdapter adapter;

	NotifyViewHolder(NotifyCenterAdapter adapter) {
		this.adapter = adapter;
	}

	View headerView;
	View centerView;
	View detailView;
	TextView nameText;
	ImageView senderAvatar;
	ImageView groupAvatar;
	ImageView groupFlag;
	TextView contentText;
	TextView senderNameText;
	TextView timeText;
	View lineView;
	TextView extraText;
	TextView detailsText;
	ImageView extraImage;
}
