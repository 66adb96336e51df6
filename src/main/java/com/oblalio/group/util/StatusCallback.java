/*
 * Completion callback with a success hook and a failure hook that takes an int argument.
 */
package com.oblalio.group.util;

public interface StatusCallback {
    void onComplete();

    void onFailed(int i);
}
