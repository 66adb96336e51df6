/*
 * Holds the row of avatar image views that GroupHeadStrip builds.
 */
package com.oblalio.group.chat.adapter;

import android.widget.ImageView;

final class GroupHeadHolder
{
		public ImageView[] heads;
}
