/*
 * Ignores both the reply and failure of a tracker post; sendTrackerQuiet uses it when no follow-up
 * is wanted.
 */
package com.oblalio.group.util;

import com.oblalio.group.callback.FeaturedPostCallback;

final class EmptyTrackerCallback implements FeaturedPostCallback {
    EmptyTrackerCallback() {
    }

    @Override // com.oblalio.group.callback.FeaturedPostCallback
    public void onSuccess(String rsponseStr) {
    }

    @Override // com.oblalio.group.callback.FeaturedPostCallback
    public void onFailure() {
    }
}
