/*
 * Runnable that passes a raw server reply to the shared GroupDao's four-argument deleteGroup,
 * together with its owner callback's context, groupId and tag.
 */
package com.oblalio.group.group;

final class CategorySaveTask implements Runnable {
  final GetCategories530Callback owner;
  final String json;

  CategorySaveTask(GetCategories530Callback owner, String json) {
    this.owner = owner;
    this.json = json;
  }

  @Override
  public final void run() {
    GroupDaoHolder.dao.deleteGroup(owner.context, owner.groupId, json, owner.tag);
  }
}
