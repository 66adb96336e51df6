/*
 * GroupListCallback starts this Runnable on a new thread to write the whole fetched group list to
 * the local store, using the callback's context and group type.
 */
package com.oblalio.group.slidingmenu;

import com.oblalio.group.group.GroupServices;

import java.util.List;

final class SaveGroupsTask
    implements Runnable
{

    public final void run()
    {
        GroupServices.getGroupDao().saveGroups(owner.context, owner.groupType, groups);
    }

    final List groups;
    final GroupListCallback owner;

    SaveGroupsTask(GroupListCallback grouplistcallback, List list)
    {
        owner = grouplistcallback;
        groups = list;
    }
}
