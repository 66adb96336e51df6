/*
 * Click handler that removes the picture keyed by messageKey from the input activity's static
 * selectedPictures and hides the long-press panel. It then feeds the reduced selection back to the
 * activity's onEvent, tagged with the input activity's name.
 */
package com.oblalio.group.activity.chat;

import android.view.View;

import com.oblalio.group.bean.ItemList;

final class ClearDraftClickListener implements View.OnClickListener {

    final c_fragment_activity_input inputActivity;
    final String messageKey;

    ClearDraftClickListener(c_fragment_activity_input inputActivity, String messageKey) {
        this.inputActivity = inputActivity;
        this.messageKey = messageKey;
    }

    @Override
    public final void onClick(View view) {
        c_fragment_activity_input.selectedPictures.remove(this.messageKey);
        ItemList event = new ItemList(c_fragment_activity_input.selectedPictures, "c_fragment_activity_input");
        this.inputActivity.longPressPicLayout.setVisibility(8);
        this.inputActivity.onEvent(event);
    }
}
