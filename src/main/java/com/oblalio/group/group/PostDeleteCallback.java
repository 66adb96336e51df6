/*
 * Reacts to a failed post lookup. Types 1 and 2 show a toast saying the main post or the reply was
 * deleted, and every type then calls the shared GroupDao's clearGroupMember with threadId, postId
 * and null. onComplete only shows a failed-to-get-post toast.
 */
package com.oblalio.group.group;

import android.content.Context;

import com.oblalio.group.util.StatusCallback;
import com.oblalio.library.util.UiHelper;

final class PostDeleteCallback implements StatusCallback {
  final c_group_broadcast broadcast;
  final Context context;
  final String threadId;
  final String postId;

  PostDeleteCallback(c_group_broadcast broadcast, Context context, String threadId,
      String postId) {
    this.broadcast = broadcast;
    this.context = context;
    this.threadId = threadId;
    this.postId = postId;
  }

  @Override
  public final void onFailed(int type) {
    if (type == 1) {
      UiHelper.showToast(context, "主贴已被删除");
    } else if (type == 2) {
      UiHelper.showToast(context, "回复已被删除");
    }
    // Runs for any type, including types that show no toast.
    GroupDaoHolder.dao.clearGroupMember(context, threadId, postId, null);
  }

  @Override
  public final void onComplete() {
    UiHelper.showToast(context, "获取帖子失败");
  }
}
