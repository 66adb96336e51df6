/*
 * Click handler that asks the item's data callback to remove the friend with the item bean's user
 * id. Nothing happens when no callback is set.
 */
package com.oblalio.group.view;

import android.view.View;

final class ContactItemClickListener implements android.view.View.OnClickListener {

    final ContactListItem item;

    ContactItemClickListener(ContactListItem contactlistitem)
    {
        item = contactlistitem;
    }

    public final void onClick(View view)
    {
        if (item.dataCallback != null)
        {
            item.dataCallback.removeFriend(item.bean.getUserId());
        }
    }
}
