/*
 * Sends both callbacks of the implemented interface to the activity's openSinaBind, so either
 * outcome ends in the same activity call.
 */
package com.oblalio.group.activity;

final class AuthDoneCallback implements android.b.a.a.a_2 {
    final c_user_comm_thirds_bang activity;

    AuthDoneCallback(c_user_comm_thirds_bang activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.openSinaBind();
    }

    @Override
    public void b() {
        activity.openSinaBind();
    }
}
