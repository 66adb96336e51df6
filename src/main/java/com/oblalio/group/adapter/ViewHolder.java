/*
 * Caches the views of one member list row for GroupMemberListAdapter.
 */
package com.oblalio.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
	
    View firstDivider;
	View categoryLayout;
    TextView categoryText;
    ImageView avatar;
    TextView nicknameText;
    TextView signatureText;
	View itemLayout;
	final GroupMemberListAdapter adapter;

	private ViewHolder(GroupMemberListAdapter adapter)
	{
		this.adapter = adapter;
	}

	/**
	 * The byte argument is ignored; this constructor only makes the private one callable from the
	 * package.
	 */
	ViewHolder(GroupMemberListAdapter adapter, byte b)
	{
		this(adapter);
	}
	
}
