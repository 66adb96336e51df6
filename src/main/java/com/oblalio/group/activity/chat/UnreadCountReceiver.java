/*
 * Applies one good or bad count change from a broadcast to the first chat item whose draft serial
 * equals the "message_svr_sn" extra, then redraws the list. The "type" extra picks the counter
 * ("0" good, "1" bad) and "i_data" is the signed amount added to it; a positive amount sets the
 * matching flag and zero or less clears it.
 */
package com.oblalio.group.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.group.bean.MessageSet;

final class UnreadCountReceiver extends BroadcastReceiver
{
    final GroupChatFragment owner;

    UnreadCountReceiver(GroupChatFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if(owner.getActivity() == null || owner.getActivity().isFinishing())
        {
            return;
        }
        if(intent != null)
        {
            String s = intent.getStringExtra("message_svr_sn");
            String data_type = intent.getStringExtra("type");
            // A missing i_data reads as -1 and counts as a removal.
            int data_int = intent.getIntExtra("i_data", -1);
            for(int i = 0; i < owner.items.size(); i++)
            {
                MessageSet item = (MessageSet)owner.items.get(i);
                // getServerSn is called on each item up to the match, so those drafts need a
                // non-null serial.
                if(item.getDraft().getServerSn().equals(s))
                {
                    if("0".equals(data_type))
                    {
                        // A counter at 0 does not go below zero on a removal. Example: count 0,
                        // amount -1 stays 0; count 3, amount -1 gives 2 and clears the flag; count
                        // 3, amount 1 gives 4 and sets it.
                        if(item.getDraft().getGoodCount() != 0 || data_int > 0)
                        {
                            if(data_int <= 0)
                            {
                                item.getDraft().setHadGood(false);
                            } else
                            {
                                item.getDraft().setHadGood(true);
                            }
                            item.getDraft().setGoodCount(item.getDraft().getGoodCount() + data_int);
                        } else
                        {
                            item.getDraft().setHadGood(false);
                            item.getDraft().setGoodCount(0);
                        }
                    }
                    if("1".equals(data_type))
                    {
                        if(item.getDraft().getBadCount() != 0 || data_int > 0)
                        {
                            if(data_int <= 0)
                            {
                                item.getDraft().setHadBad(false);
                            } else
                            {
                                item.getDraft().setHadBad(true);
                            }
                            item.getDraft().setBadCount(item.getDraft().getBadCount() + data_int);
                        } else
                        {
                            item.getDraft().setHadBad(false);
                            item.getDraft().setBadCount(0);
                        }
                    }
                    break;
                }
            }
            // The list is redrawn even when no item matched.
            owner.adapter.notifyDataSetChanged();
        }
    }
}
