/*
 * Runnable that reads the UserProfile stored as the tag of a contact item's action layout and logs
 * it. It then tells the item's data callback that friends changed, and dismisses the invite for
 * that user id.
 */
package com.oblalio.group.view;

import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.util.LogUtil;

final class AddFriendTask implements Runnable
{

    final ContactListItem item;

    AddFriendTask(ContactListItem contactlistitem)
    {
        item = contactlistitem;
    }

    public final void run()
    {
        UserProfile userprofile = (UserProfile)item.actionLayout.getTag();
        LogUtil.logWithTag(ContactListItem.TAG, (new StringBuilder("addFriendSuccess mLayoutAdd.getTag() : ")).append(userprofile.toString()).toString());
        userprofile.getUserId();
        item.dataCallback.notifyFriendChanged();
        item.inviteCallback.onDismiss(userprofile.getUserId());
    }
}
