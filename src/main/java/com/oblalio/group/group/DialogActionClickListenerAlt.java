/*
 * Works the same way as DialogActionClickListener: a click runs the stored DialogAction on the
 * stored Dialog. A null action makes the click a no-op.
 */
package com.oblalio.group.group;

import android.app.Dialog;
import android.view.View;

final class DialogActionClickListenerAlt implements View.OnClickListener {
   final DialogAction action;
   final Dialog dialog;

   DialogActionClickListenerAlt(DialogAction action, Dialog dialog) {
      this.action = action;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      if(this.action != null) {
         this.action.run(this.dialog);
      }

   }
}
