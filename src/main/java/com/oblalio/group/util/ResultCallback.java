/*
 * Callback through which StringFetchTask returns its fetched text.
 */
package com.oblalio.group.util;

interface ResultCallback {
    void onResult(String str);
}
