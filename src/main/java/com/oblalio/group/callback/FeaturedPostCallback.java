/*
 * Callback contract that receives a raw response string on success, or a bare failure signal with
 * no data.
 */
package com.oblalio.group.callback;

public interface FeaturedPostCallback {
   public void onSuccess(String response);

   public void onFailure();
}
