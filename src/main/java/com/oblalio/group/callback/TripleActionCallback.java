/*
 * Listener with three no-argument calls: open, close and update.
 */
package com.oblalio.group.callback;

public interface TripleActionCallback {
   public void onOpen();

   public void onClose();

   public void onUpdate();
}
