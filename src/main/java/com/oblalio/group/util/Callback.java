/*
 * Four-way callback for cancel, failure, progress text and success events.
 */
package com.oblalio.group.util;

public interface Callback {
    void onCancel();

    void onFailure();

    void onProgress(String progress);

    void onSuccess(String event);
}
