/*
 * Click handler that sends a tap to the group-creation screen's back-press handling.
 */
package com.oblalio.group.activity;

import android.view.View;

final class GroupCreateBackClickListener implements View.OnClickListener
{
  GroupCreateBackClickListener(c_group_create paramc_group_create)
  {
    this.create = paramc_group_create;
  }

  public final void onClick(View paramView)
  {
    this.create.onBackPressed();
  }

  final c_group_create create;
}
