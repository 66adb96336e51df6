/*
 * DialogAction whose only effect is to dismiss the dialog it is given.
 */
package com.oblalio.group.group;

import android.app.Dialog;

final class DismissDialogAction implements DialogAction {
   final PostMenuClickListener menu;

   DismissDialogAction(PostMenuClickListener menu) {
      this.menu = menu;
   }

   @Override
   public final void run(Dialog dialog) {
      dialog.dismiss();
   }
}
