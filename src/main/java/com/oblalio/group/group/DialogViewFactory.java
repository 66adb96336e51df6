/*
 * Builds the view for one position of an item list shown in a dialog.
 */
package com.oblalio.group.group;

import android.app.Dialog;
import android.view.View;

import java.util.List;

public interface DialogViewFactory {
   public View createView(Dialog dialog, List items, int position);
}
