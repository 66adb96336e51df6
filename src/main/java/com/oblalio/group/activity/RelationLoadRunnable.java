/*
 * Moves the group_info string from a relation reply onto the executor and calls parseGroupList
 * with it. It passes the listener's refreshRequired and showProgress flags so the parsing runs off
 * the reply callback.
 */
package com.oblalio.group.activity;

//解析群列表的线程
final class RelationLoadRunnable implements Runnable {
    final RelationResponseListener responseListener;
    final String groupInfo;

    RelationLoadRunnable(final RelationResponseListener response,
                         final String info) {
        super();
        responseListener = response;
        groupInfo = info;
    }

    @Override
    public void run() {
        responseListener.spaceActivity.parseGroupList(groupInfo, responseListener.refreshRequired,
                responseListener.showProgress);
    }
}
