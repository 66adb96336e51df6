/*
 * May run off the UI thread. It hands ShowPopupTask to runOnUiThread so the loading popup is shown
 * on the UI thread.
 */
package com.oblalio.group.activity;

/* 操作加载展示菜单的线程 
 * */
final class PopupRunnable implements Runnable {
    final c_user_info_space spaceActivity;

    PopupRunnable(final c_user_info_space space) {
        super();
        spaceActivity = space;
    }

    @Override
    public void run() {
        spaceActivity.runOnUiThread(new ShowPopupTask(this));
    }
}
