/*
 * Declares the UI actions of the group feature: loading a group avatar, showing the group home and
 * notifications, and opening the group's pages. GroupUiHolder supplies a GroupNotifyHandler as the
 * package's instance, reached through GroupServices.getGroupUi.
 */
package com.oblalio.group.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Every abstract method except loadGroupAvatar takes a Context, so those calls need a usable
 * Context from the caller.
 */
public interface GroupUiHelper {
  Bitmap loadGroupAvatar(String paramString);

  /**
   * Also the target of refreshNotifyCount and clearNotify, so changing it changes both.
   */
  void showGroupHome(Context paramContext);

  void showGroupNotification(Context paramContext, Intent paramIntent, Bitmap paramBitmap, String paramString1, String paramString2, String paramString3, int paramInt);

  void openGroupPage(Context paramContext, String paramString);

  void openGroupChat(Context paramContext, String paramString1, String paramString2, String paramString3);

  void openGroupShare(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4);

  void openGroupSettings(Context paramContext, String paramString);

  void openGroupMembers(Context paramContext, String paramString1, String paramString2, String paramString3);

  void openGroupAlbum(Context paramContext, String paramString);

  void openGroupNotice(Context paramContext, String paramString1, String paramString2, String paramString3);

  void openGroupVote(Context paramContext, String paramString1, String paramString2, String paramString3);

  void openGroupFile(Context paramContext, String paramString1, String paramString2, String paramString3);

  void openGroupTopic(Context paramContext, String paramString1, String paramString2, String paramString3);

  void openGroupEvent(Context paramContext, String paramString1, String paramString2, String paramString3);

  void openGroupRank(Context paramContext, String paramString1, String paramString2, String paramString3);

  void openGroupSearch(Context paramContext, String paramString1, String paramString2, String paramString3);

  /** Clears the shown notifications once the user is looking at them (showGroupHome). */
  default void refreshNotifyCount(Context context) { showGroupHome(context); }

  /**
   * Makes the same call as refreshNotifyCount; the two names are interchangeable.
   */
  default void clearNotify(Context context) { showGroupHome(context); }
}
