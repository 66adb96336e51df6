/*
 * Callback contract: an item selected or deleted by a string key, and a reset.
 */
package com.oblalio.group.view;

public interface ContactActionListener {
    void onItemSelected(String s);

    void onItemDeleted(String s);

    void onReset();
}
