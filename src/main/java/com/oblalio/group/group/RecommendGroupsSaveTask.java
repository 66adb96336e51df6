/*
 * A Runnable that writes a recommended-groups reply into the cache through
 * GroupDaoHolder.dao.saveCache, taking context and groupId from the RecommendGroupsCallback that
 * created it.
 */
package com.oblalio.group.group;

final class RecommendGroupsSaveTask implements Runnable {
    final RecommendGroupsCallback outer;
    final String result;

    RecommendGroupsSaveTask(RecommendGroupsCallback outer, String result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
        GroupDaoHolder.dao.saveCache(outer.context, outer.groupId, result, "3");
    }
}
