/*
 * Result of an update check: either an update exists or none is needed.
 */
package com.oblalio.group.activity;

public interface UpdateCheckCallback {
    void onUpdateAvailable();

    void onNoUpdate();
}
