/*
 * Handles the reply to the password-recovery request sent by SearchPasswordSubmitListener. Both
 * outcomes first dismiss the loading popup that the listener opened. Success then hands the raw
 * response to the activity; failure shows an error toast and resets the window's soft-input mode.
 */
package com.oblalio.group.activity;

import com.oblalio.im.R;
import com.oblalio.library.callback.StringCallback;
import com.oblalio.library.util.UiHelper;

final class SearchPasswordCallback implements StringCallback {
    final SearchPasswordSubmitListener searchListener;

    SearchPasswordCallback(SearchPasswordSubmitListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public final void onResult(String result) {
        c_user_search_password.dismissLoadingPopup(this.searchListener.activity);
        this.searchListener.activity.handleResponse(result);
    }

    @Override
    public final void onError() {
        c_user_search_password.dismissLoadingPopup(this.searchListener.activity);
        UiHelper.showToast(this.searchListener.activity.getApplicationContext(), this.searchListener.activity.resources
                .getString(R.string.searchp_show_error));
        this.searchListener.activity.getWindow().setSoftInputMode(16);
    }
}
