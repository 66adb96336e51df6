package com.oblalio.group.activity;

/**
 * Hands a text to the renren client, then calls dismissLater.
 */
final class ThirdsRenrenLoginRunnable implements Runnable {

    final thirds_party_renren activity;

    final String text;

    ThirdsRenrenLoginRunnable(thirds_party_renren target, String text) {
        this.activity = target;
        this.text = text;
    }

    @Override
    public final void run() {
        // The text is handed on first, and then dismissLater is called.
        activity.renrenClient.setMessage(text);
        activity.dismissLater();
    }

}
