/*
 * Runnable that sends empty message 1 to the expression card's handler, so the handling runs on
 * that handler's thread.
 */
package com.oblalio.group.activity;

final class ExpressionInitRunnable implements Runnable {
    final c_expression_card activity;

    ExpressionInitRunnable(c_expression_card activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.handler.sendEmptyMessage(1);
    }
}
