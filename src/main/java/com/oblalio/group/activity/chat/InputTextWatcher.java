/*
 * Keeps the send button in step with the input: text or a pending emotion enables it, and every
 * edit triggers an input height check.
 */
package com.oblalio.group.activity.chat;

import android.text.Editable;
import android.text.TextWatcher;

final class InputTextWatcher
	implements TextWatcher
{
	final ReplyInputFragment fragment;
	
	InputTextWatcher(ReplyInputFragment fragment)
	{
		this.fragment=fragment;
	}

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {
    	// A pendingEmotionId of -1 means no emotion is queued, so an emotion alone still allows
    	// sending; for example, empty text with an emotion id of 3 enables the button.
    	if((s != null && s.length() > 0) || ((c_fragment_activity_replay_post)fragment.getActivity()).pendingEmotionId != -1)
    		fragment.setSendEnabled(true);
    	else
    		fragment.setSendEnabled(false);
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {
    }

    @Override
    public final void afterTextChanged(final Editable s)
    {
		fragment.measureInputHeight();
    }
}
