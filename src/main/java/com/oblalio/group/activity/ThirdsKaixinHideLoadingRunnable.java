/*
 * Dismisses the progress dialog of the register callback's activity; ThirdsKaixinRegisterCallback
 * posts it with runOnUiThread when handling its reply throws.
 */
package com.oblalio.group.activity;

/**
 * Hides the loading progress dialog.
 */
final class ThirdsKaixinHideLoadingRunnable implements Runnable {

    final ThirdsKaixinRegisterCallback holder;

    ThirdsKaixinHideLoadingRunnable(ThirdsKaixinRegisterCallback runnable) {
        this.holder = runnable;
    }

    @Override
    public final void run() {
        holder.activity.dismissProgress();
    }

}
