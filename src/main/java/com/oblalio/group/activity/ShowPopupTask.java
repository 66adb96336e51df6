/*
 * Runs on the UI thread, posted by PopupRunnable. It shows the space screen's popupWindow with the
 * loading-data message, centred with zero offsets against the window of comm_img_change_view. When
 * popupWindow is null, nothing is shown.
 */
package com.oblalio.group.activity;

import android.view.Gravity;
import android.view.View;

import com.oblalio.im.R;

/**
 * 在主线程中显示菜单的线程
 */
final class ShowPopupTask implements Runnable {
    final PopupRunnable popupRunnable;

    ShowPopupTask(final PopupRunnable popup) {
        super();
        popupRunnable = popup;
    }

    public void run() {
        // 显示加载提示
        if (popupRunnable.spaceActivity.popupWindow != null) {
            popupRunnable.spaceActivity.popupWindow.setMessage(popupRunnable.spaceActivity.resources
                    .getString(R.string.popwindow_show_get_data));
            popupRunnable.spaceActivity.popupWindow
                    .showAtLocation((View) popupRunnable.spaceActivity.findViewById(R.id.comm_img_change_view),
                            Gravity.CENTER, 0, 0);
        }
    }
}
