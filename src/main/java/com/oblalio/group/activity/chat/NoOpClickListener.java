/*
 * Click listener with an empty body, attached to the reply input box.
 */
package com.oblalio.group.activity.chat;

import android.view.View;

final class NoOpClickListener
	implements View.OnClickListener
{
	final ReplyInputFragment fragment;
	
	NoOpClickListener(ReplyInputFragment fragment) {
		this.fragment=fragment;
	}
	@Override
    public final void onClick(final View v)
    {
    }
}
