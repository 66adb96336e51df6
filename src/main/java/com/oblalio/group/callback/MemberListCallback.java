/*
 * Listener handed a raw List with an int count, or told the result is empty.
 */
package com.oblalio.group.callback;

import java.util.List;

public interface MemberListCallback {
   public void onItemsLoaded(List items, int count);

   public void onEmpty();
}
