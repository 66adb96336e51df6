/*
 * Listener with four no-argument calls: start, stop, pause and resume.
 */
package com.oblalio.group.callback;

public interface QuadActionCallback {
   public void onStart();

   public void onStop();

   public void onPause();

   public void onResume();
}
