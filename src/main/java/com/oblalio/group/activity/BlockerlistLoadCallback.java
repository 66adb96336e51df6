/*
 * Handles the outcome of loading the group's blocker list for the screen it holds. A failure only
 * shows a toast; a success updates the screen and, when there are entries, caches them.
 */
package com.oblalio.group.activity;

import com.oblalio.group.group.ResultCallback;
import com.oblalio.library.util.UiHelper;

import java.util.List;

final class BlockerlistLoadCallback implements ResultCallback
{
  BlockerlistLoadCallback(c_group_blockerlist paramc_group_blockerlist)
  {
    this.blockerlist = paramc_group_blockerlist;
  }

  @Override
  public final void onFailure(Object... paramArrayOfObject)
  {
    UiHelper.showToast(this.blockerlist.activity, "获取群禁言列表数据失败");
  }

  @Override
  public final void onSuccess(Object... paramArrayOfObject)
  {
    boolean bool = true;
    // Only a single-element result is handled, and element 0 must be a List or the cast throws;
    // any other shape leaves the views unchanged.
    if ((paramArrayOfObject != null) && (paramArrayOfObject.length == 1))
    {
      List localList = (List)paramArrayOfObject[0];
      if (localList.size() != 0)
        bool = false;
      // An empty list hides the list view (8, GONE) and shows the title and hint text (0,
      // VISIBLE); a non-empty list does the reverse and is also saved on a new thread.
      this.blockerlist.listView.setVisibility(bool ? 8 : 0);
      this.blockerlist.titleLayout.setVisibility(bool ? 0 : 8);
      this.blockerlist.hintText.setVisibility(bool ? 0 : 8);
      this.blockerlist.updateList(localList);
      if (bool == false)
        new Thread(new BlockerlistSaveRunnable(this, localList)).start();
    }
  }

  final c_group_blockerlist blockerlist;
}
