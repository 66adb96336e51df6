/*
 * Tab click handler that moves the expression card's pager to page 2 and calls showPage with the
 * same index, so both use one page.
 */
package com.oblalio.group.activity;

import android.view.View;

final class ExpressionTabTwoClickListener implements View.OnClickListener
{
  ExpressionTabTwoClickListener(c_expression_card paramc_expression_card)
  {
    this.card = paramc_expression_card;
  }

  public final void onClick(View paramView)
  {
    this.card.viewPager.setCurrentItem(2);
    this.card.showPage(2);
  }

  final c_expression_card card;
}
