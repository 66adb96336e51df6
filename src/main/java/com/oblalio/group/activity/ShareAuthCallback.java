/*
 * Holds the share content and, in both a() and b(), opens the Sina activity with that same
 * content, so both callbacks lead to the same screen.
 */
package com.oblalio.group.activity;

final class ShareAuthCallback implements android.b.a.a.a_2 {
    final c_user_group_share shareActivity;
    final String shareContent;

    ShareAuthCallback(c_user_group_share activity, String shareContent) {
        this.shareActivity = activity;
        this.shareContent = shareContent;
    }

    @Override
    public final void a() {
        this.shareActivity.openSinaActivity(this.shareContent);
    }

    @Override
    public final void b() {
        this.shareActivity.openSinaActivity(this.shareContent);
    }
}
