/*
 * Builds one row of the post options dialog for each option label, and wires a
 * PostMenuClickListener that carries the label, the dialog and the post details stored in this
 * factory.
 */
package com.oblalio.group.group;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.im.R;

import java.util.List;

final class PostOptionItemFactory implements DialogViewFactory {

	final Context context;
	final MessageBean post;
	/**
	 * As passed by showPostOptionsDialog: item is targetPost, userId is the viewer's login id,
	 * member is the author's cached profile, and ownerId is the author's id.
	 */
	final MessageBean item;
	final String groupId;
	final String userId;
	final UserInfo member;
	final String ownerId;

	PostOptionItemFactory(Context context, MessageBean post, MessageBean item, String userId, String groupId, UserInfo user, String ownerId) {
		this.context = context;
		this.post = post;
		this.item = item;
		this.groupId = groupId;
		this.userId = userId;
		this.member = user;
		this.ownerId = ownerId;
	}

	@Override
	public final View createView(Dialog dialog, List list, int position) {
		// The label string itself is handed to the click listener, which gets no position.
		String s = list.get(position).toString();
		
		// Same last-row layout choice as the report list.
		View view = LayoutInflater.from(dialog.getContext()).inflate(position == list.size() - 1 ? R.layout.item_group_list_dialog1 : R.layout.item_group_list_dialog, null);
		((TextView) view).setText(s);
		
		view.setOnClickListener(new PostMenuClickListener(this, s, dialog));

		return view;
	}

}
