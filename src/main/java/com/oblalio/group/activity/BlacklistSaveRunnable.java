/*
 * Background task that writes a freshly loaded blacklist through the group DAO, using the activity
 * reached through the load callback's screen as context.
 */
package com.oblalio.group.activity;

import com.oblalio.group.group.GroupServices;

import java.util.List;

final class BlacklistSaveRunnable implements Runnable
{
  BlacklistSaveRunnable(BlacklistLoadCallback paramBlacklistLoadCallback, List paramList)
  {
    this.loader = paramBlacklistLoadCallback;
    this.list = paramList;
  }

  public final void run()
  {
    GroupServices.getGroupDao().saveBlacklist(this.loader.blacklist.activity, this.list);
  }

  final BlacklistLoadCallback loader;
  final List list;
}
