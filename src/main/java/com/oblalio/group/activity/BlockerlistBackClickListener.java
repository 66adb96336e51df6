/*
 * Click handler that sends a tap on its view to the blocker-list screen's back-press handling, so
 * the tap closes the screen like the back key.
 */
package com.oblalio.group.activity;

import android.view.View;

final class BlockerlistBackClickListener implements View.OnClickListener
{
  BlockerlistBackClickListener(c_group_blockerlist paramc_group_blockerlist)
  {
    this.blockerlist = paramc_group_blockerlist;
  }

  public final void onClick(View paramView)
  {
    this.blockerlist.onBackPressed();
  }

  final c_group_blockerlist blockerlist;
}
