/*
 * Holds the card's views, which CreateGroupInfoItem.createView sets once and OwnerInfoListener and
 * bindGroup read.
 */
package com.oblalio.group.chat.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class GroupInfoViewHolder
{
		public Button shareButton;
		public ImageView headImage;
		public TextView titleText;
		public TextView timeText;
		final CreateGroupInfoItem owner;
		GroupInfoViewHolder(CreateGroupInfoItem this$0){
		  super();
			owner=this$0;
		}
}
