/*
 * Copies a ZanCaiUpdateBean from the broadcast onto the first chat item whose draft local id
 * matches the "id" extra, then redraws the list.
 */
package com.oblalio.group.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.group.bean.MessageSet;
import com.oblalio.group.bean.ZanCaiUpdateBean;

final class ZanCaiUpdateReceiver extends BroadcastReceiver
{
    final GroupChatFragment owner;

    ZanCaiUpdateReceiver(GroupChatFragment fragment)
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
            ZanCaiUpdateBean update = (ZanCaiUpdateBean)intent.getSerializableExtra("c_bean_update_zan_cai");
            // A missing id reads as 0 and matches only an item whose local id is 0.
            int i = intent.getIntExtra("id", 0);
            int j = update.getGoodCount();
            int k = update.getBadCount();
            for(int l = 0; l < owner.items.size(); l++)
            {
                if(((MessageSet)owner.items.get(l)).getDraft().getLocalId() != i)
                {
                    continue;
                }
                // Counts are copied only when positive, so zero keeps the item's current value,
                // while both flags are always copied. Example: counts 5 and 0 set good to 5 and
                // leave bad unchanged.
                if(j > 0)
                {
                    ((MessageSet)owner.items.get(l)).getDraft().setGoodCount(j);
                }
                if(k > 0)
                {
                    ((MessageSet)owner.items.get(l)).getDraft().setBadCount(k);
                }
                ((MessageSet)owner.items.get(l)).getDraft().setHadBad(update.isHadBad());
                ((MessageSet)owner.items.get(l)).getDraft().setHadGood(update.isHadGood());
                break;
            }

            owner.adapter.notifyDataSetChanged();
            return;
        }
    }
}
