/*
 * Holds one ViewDialogClickHandler and one Dialog, both final and set at construction. Every click
 * on the view it is attached to reaches that same handler with that same dialog. Apart from its
 * name, it matches the admin and mute listeners.
 */
package com.oblalio.group.group;

import android.app.Dialog;
import android.view.View;

/**
 * Passes the click and dialog to the handler; a null handler makes the click a no-op.
 */
final class BanOptionClickListener implements View.OnClickListener {
   final ViewDialogClickHandler handler;
   final Dialog dialog;

   BanOptionClickListener(ViewDialogClickHandler handler, Dialog dialog) {
      this.handler = handler;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      if(this.handler != null) {
         this.handler.handleClick(view, this.dialog);
      }

   }
}
