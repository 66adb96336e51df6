/*
 * Background task that writes a freshly loaded blocker list through the group DAO, using the
 * activity reached through the load callback's screen as context.
 */
package com.oblalio.group.activity;

import com.oblalio.group.group.GroupServices;

import java.util.List;

final class BlockerlistSaveRunnable implements Runnable
{
  BlockerlistSaveRunnable(BlockerlistLoadCallback paramBlockerlistLoadCallback, List paramList)
  {
    this.loader = paramBlockerlistLoadCallback;
    this.list = paramList;
  }

  public final void run()
  {
    GroupServices.getGroupDao().saveBlockerlist(this.loader.blockerlist.activity, this.list);
  }

  final BlockerlistLoadCallback loader;
  final List list;
}
