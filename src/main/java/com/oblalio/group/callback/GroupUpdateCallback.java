/*
 * Listener with two calls: one carrying a BindInfo, one carrying nothing.
 */
package com.oblalio.group.callback;

import com.oblalio.group.bean.BindInfo;

public interface GroupUpdateCallback {
   public void onUpdateType(BindInfo info);

   public void onDone();
}
