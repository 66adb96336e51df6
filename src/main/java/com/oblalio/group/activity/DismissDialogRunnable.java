/*
 * Posts message 0 to the space screen's handler, which dismisses addDialog, so the dismissal
 * happens in the handler and not on the calling thread.
 */
package com.oblalio.group.activity;

// 关闭显示的加载的dilog线程
final class DismissDialogRunnable implements Runnable {
    final c_user_info_space spaceActivity;

    DismissDialogRunnable(final c_user_info_space space) {
        super();
        spaceActivity = space;
    }

    @Override
    public void run() {
        spaceActivity.handler.sendEmptyMessage(0);
    }
}
