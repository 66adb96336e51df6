/*
 * Runnable that stores the raw category JSON through the shared group DAO. It reads context, user
 * id and group id from the GroupCategoryCallback that created it.
 */
package com.oblalio.group.group;

final class GroupCategoryTask implements Runnable {
   final GroupCategoryCallback callback;
   final String json;

   GroupCategoryTask(GroupCategoryCallback callback, String json) {
      this.callback = callback;
      this.json = json;
   }

   @Override
   public final void run() {
      GroupDaoHolder.dao.saveCategories(this.callback.context, this.callback.userId, this.json, this.callback.groupId);
   }
}
