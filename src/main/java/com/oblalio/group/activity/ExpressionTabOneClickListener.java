/*
 * Tab click handler that moves the expression card's pager to page 1 and calls showPage with the
 * same index, so both use one page.
 */
package com.oblalio.group.activity;

import android.view.View;

final class ExpressionTabOneClickListener implements View.OnClickListener
{
  ExpressionTabOneClickListener(c_expression_card paramc_expression_card)
  {
    this.card = paramc_expression_card;
  }

  public final void onClick(View paramView)
  {
    this.card.viewPager.setCurrentItem(1);
    this.card.showPage(1);
  }

  final c_expression_card card;
}
