/*
 * Pager adapter that serves the expression card's prebuilt page views. Each page's view is also
 * its key object: it is added to the pager when instantiated and removed when destroyed.
 */
package com.oblalio.group.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class ExpressionPagerAdapter extends PagerAdapter
{
  ExpressionPagerAdapter(c_expression_card paramc_expression_card)
  {
    this.card = paramc_expression_card;
  }

  public final int getCount()
  {
    // The count is read live from pageViews, so positions always index that same list.
    return this.card.pageViews.size();
  }

  @Override
  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    // This identity test works because instantiateItem returns the page view itself as the key.
    return paramView == paramObject;
  }

  public final Object instantiateItem(View paramView, int paramInt)
  {
    ((ViewPager)paramView).addView((View)this.card.pageViews.get(paramInt));
    return this.card.pageViews.get(paramInt);
  }

  public final void destroyItem(View paramView, int paramInt, Object paramObject)
  {
    ((ViewPager)paramView).removeView((View)this.card.pageViews.get(paramInt));
  }

  final c_expression_card card;
}
