/*
 * Handles a click given the clicked view and the dialog passed along with it.
 */
package com.oblalio.group.group;

import android.app.Dialog;
import android.view.View;

public interface ViewDialogClickHandler {
   public void handleClick(View view, Dialog dialog);
}
