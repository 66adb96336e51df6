/*
 * Listener that receives a String result, or a cancel signal with no data.
 */
package com.oblalio.group.callback;

public interface StringResultCallback {
   public void onResult(String result);

   public void onCancel();
}
