/*
 * Single-method listener that is handed one ToggleItem.
 */
package com.oblalio.group.callback;

import com.oblalio.group.bean.ToggleItem;

public interface GroupInfoCallback {
   public void onGroupInfo(ToggleItem item);
}
