/*
 * Click listener that dismisses its dialog, then finishes the Activity held in the owner's args[0]
 * with the finish enter and exit animations. A non-Activity in args[0] makes the cast throw
 * ClassCastException.
 */
package com.oblalio.group.group;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class FinishActivityClickListener implements View.OnClickListener {
   final c_group_broadcast owner;
   final Dialog dialog;

   FinishActivityClickListener(c_group_broadcast owner, Dialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      this.dialog.dismiss();
      UiHelper.finishWithAnimation((Activity)this.owner.args[0], R.anim.activity_finish_enter, R.anim.activity_finish_exit);
   }
}
