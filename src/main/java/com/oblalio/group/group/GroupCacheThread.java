/*
 * Thread whose run saves one GroupDetail under the given group id through the shared group DAO,
 * with null as the second argument. Starting it keeps that write off the caller's thread.
 */
package com.oblalio.group.group;

import android.content.Context;

import com.oblalio.group.group.model.GroupDetail;

final class GroupCacheThread extends Thread {
    final c_group_broadcast owner;
    final Context context;
    final String groupId;
    final GroupDetail detail;

    GroupCacheThread(c_group_broadcast owner, Context context, String groupId, GroupDetail detail) {
        this.owner = owner;
        this.context = context;
        this.groupId = groupId;
        this.detail = detail;
    }

    @Override
    public final void run() {
        GroupDaoHolder.dao.saveGroupDetail(this.context, null, this.groupId, this.detail);
    }
}
