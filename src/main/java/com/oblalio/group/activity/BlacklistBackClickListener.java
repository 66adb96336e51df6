/*
 * Click handler that sends a tap on its view to the blacklist screen's back-press handling, so the
 * tap closes the screen like the back key.
 */
package com.oblalio.group.activity;

import android.view.View;

final class BlacklistBackClickListener implements View.OnClickListener
{
  BlacklistBackClickListener(c_group_blacklist paramc_group_blacklist)
  {
    this.blacklist = paramc_group_blacklist;
  }

  public final void onClick(View paramView)
  {
    this.blacklist.onBackPressed();
  }

  final c_group_blacklist blacklist;
}
