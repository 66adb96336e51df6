/*
 * Single-method action run against the Dialog whose button was clicked.
 */
package com.oblalio.group.group;

import android.app.Dialog;

public interface DialogAction {
   public void run(Dialog dialog);
}
