/*
 * Click listener built with only a dialog. The constructor sets the handler to null, so the check
 * in onClick skips the call and clicks have no effect.
 */
package com.oblalio.group.group;

import android.app.Dialog;
import android.view.View;

final class NullOptionClickListener implements View.OnClickListener {
   final ViewDialogClickHandler handler;
   final Dialog dialog;

   NullOptionClickListener(Dialog dialog) {
      this.handler = null;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      if(this.handler != null) {
         this.handler.handleClick(view, this.dialog);
      }

   }
}
