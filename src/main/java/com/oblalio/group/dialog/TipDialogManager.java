/*
 * Shows one tip popup whose message is picked by a numeric type, through a lazily created shared
 * manager that keeps the current popup in a field. A new popup is built only when none exists or
 * the last one is hidden. It is then shown and its text set, while a popup already showing is left
 * untouched.
 */
package com.oblalio.group.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.oblalio.im.R;

public final class TipDialogManager {
    public static TipDialogManager instance = null;
    public PopupDialog popup;

    public static TipDialogManager getInstance() {
        if (instance == null) {
            instance = new TipDialogManager();
        }
        return instance;
    }

    /**
     * Types 0 to 3 pick a message, and any other value shows empty text. The context must be an
     * Activity, or the cast throws ClassCastException.
     */
    public final void showTip(Context context, int tip_type) {
        if (!((Activity) context).isFinishing()) {
            if (this.popup == null || !this.popup.isShowing()) {
                this.popup = new PopupDialog(context, R.layout.c_user_pund_down);
                this.popup.centerInScreen();
                this.popup.getContentView().findViewById(R.id.dialog_btn_ok).setOnClickListener(new TipOkListener(this));
            }
            this.popup.setCanceledOnTouchOutside(false);
            if (this.popup != null) {
                // A visible popup keeps its text, so a type 2 call while type 0 is shown changes
                // nothing.
                if (!this.popup.isShowing()) {
                    this.popup.show();
                    String msg = "";
                    if (tip_type == 0) {
                        msg = context.getResources().getString(R.string.user_not_look);
                    } else if (tip_type == 1) {
                        msg = context.getResources().getString(R.string.user_not_look_group_power);
                    } else if (tip_type == 2) {
                        msg = context.getResources().getString(R.string.group_not_exist);
                    } else if (tip_type == 3) {
                        msg = context.getResources().getString(R.string.not_network_validate_error);
                    }
                    ((TextView) this.popup.getContentView().findViewById(R.id.dialog_content)).setText(msg);
                }
            }
        }
    }
}
