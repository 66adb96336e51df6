/*
 * Runnable that applies one MessageUpdate to the first item in the chat fragment's list whose
 * draft serial matches either the update's serverSn or its replySn, then stops. The matching draft
 * takes the new good, bad and reply counts, and the update type picks which flag is flipped.
 */
package com.oblalio.group.activity.chat;

import com.oblalio.group.bean.MessageSet;
import com.oblalio.group.bean.MessageUpdate;
import com.oblalio.library.util.DeviceUtils;

import java.util.ArrayList;

final class GroupStateUpdater
    implements Runnable
{
    final GroupChatFragment chat;
    final MessageUpdate update;

    GroupStateUpdater(GroupChatFragment fragment, MessageUpdate stateUpdate)
    {
        chat = fragment;
        update = stateUpdate;
    }

    @Override
    public final void run()
    {
        for(MessageSet item : (ArrayList<MessageSet>)chat.items)
        {
            // serverSn is checked before replySn for each item, so an item matching both takes
            // this branch.
            if(update.serverSn != null && update.serverSn.equals(item.getDraft().getServerSn()))
            {
                item.getDraft().setGoodCount(update.goodCount);
                item.getDraft().setBadCount(update.badCount);
                item.getDraft().setReplyCount(update.replyCount);
                // Type 0 toggles the good flag and type 1 the bad flag; other types change only
                // the counts.
                if(update.updateType == 0)
                {
                    item.getDraft().setHadGood(!item.getDraft().isHadGood());
                }
                if(update.updateType == 1)
                {
                    item.getDraft().setHadBad(true ^ item.getDraft().isHadBad());
                }
                break;
            }
            if(update.replySn != null && update.replySn.equals(item.getDraft().getServerSn()))
            {
                item.getDraft().setGoodCount(update.goodCount);
                item.getDraft().setBadCount(update.badCount);
                item.getDraft().setReplyCount(update.replyCount);
                if(update.updateType == 0)
                {
                    item.getDraft().setHadGood(!item.getDraft().isHadGood());
                }
                if(update.updateType == 1)
                {
                    item.getDraft().setHadBad(true ^ item.getDraft().isHadBad());
                }
                // On a replySn match the draft also adopts serverSn, but only when that value is
                // numeric.
                if(DeviceUtils.isNumeric(update.serverSn))
                {
                    item.getDraft().setServerSn(update.serverSn);
                }
                break;
            }
        }

    }
}
