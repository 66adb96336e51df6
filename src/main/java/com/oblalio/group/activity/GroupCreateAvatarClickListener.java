/*
 * Click handler that applies the edit style to the create screen's name box, passing true.
 */
package com.oblalio.group.activity;

import android.view.View;

final class GroupCreateAvatarClickListener implements View.OnClickListener
{
  GroupCreateAvatarClickListener(c_group_create paramc_group_create)
  {
    this.create = paramc_group_create;
  }

  public final void onClick(View paramView)
  {
    this.create.applyEditStyle(this.create.nameEdit, true);
  }

  final c_group_create create;
}
