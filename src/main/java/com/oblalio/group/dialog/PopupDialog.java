/*
 * A Dialog subclass that inflates a given layout as full-screen-width content anchored to the
 * bottom of its window. It exposes the inflated view so callers can find and wire its children.
 */
package com.oblalio.group.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.oblalio.group.util.GroupHelper;
import com.oblalio.im.R;

public final class PopupDialog extends Dialog {
    private View contentView;

    public PopupDialog(Context context, int resLayout) {
        super(context, R.style.MyDialogStyle_alpha);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 80 is Gravity.BOTTOM.
        lp.gravity = 80;
        dialogWindow.setAttributes(lp);
        this.contentView = LayoutInflater.from(context).inflate(resLayout, null);
        // The width is the full screen width, and -2 (WRAP_CONTENT) lets the height follow the
        // layout.
        setContentView(this.contentView, new ViewGroup.LayoutParams(GroupHelper.getScreenWidth(context), -2));
    }

    public final void centerInScreen() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 17 is Gravity.CENTER, written into the params object returned by getAttributes.
        lp.gravity = 17;
    }

    public final View getContentView() {
        return this.contentView;
    }
}
