/*
 * Restores the scroll position of a c_view_chat_pull_down_ex whenever a message arrives, whatever
 * the message holds. It reads the owner's pullState and scrolls to headerScrollY when the state is
 * 0 and the header is visible, or to footerScrollY when it is 1 and the footer is visible. It then
 * calls resetState.
 */
package com.oblalio.group.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PullDownExHandler extends Handler
{
    private c_view_chat_pull_down_ex owner;

    public PullDownExHandler(c_view_chat_pull_down_ex owner_)
    {
        owner = owner_;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (null == owner)
        {
            return;
        }
        switch (owner.pullState)
        {
            case 0 :
                if (owner.stateListener!=null) {
                    PullDownExListener listener = owner.stateListener;
                }
                if (owner.headerView.getVisibility() == View.VISIBLE)
                {
                    owner.scrollTo(0, owner.headerScrollY);
                }
                break;
            case 1 :
                if (owner.stateListener!=null) {
                    PullDownExListener listener = owner.stateListener;
                }
                if (owner.footerView.getVisibility() == View.VISIBLE)
                {
                    owner.scrollTo(0, owner.footerScrollY);
                }
                break;
        }
        // This runs for every state, including values other than 0 and 1, so the owner is reset
        // once per message.
        owner.resetState();
    }
}
