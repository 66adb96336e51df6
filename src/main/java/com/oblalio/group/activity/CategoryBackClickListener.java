/*
 * Click handler that finishes the category screen's activity directly, playing the shared finish
 * enter and exit animations rather than calling onBackPressed.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class CategoryBackClickListener implements View.OnClickListener
{
  CategoryBackClickListener(c_group_category paramc_group_category)
  {
    this.category = paramc_group_category;
  }

  public final void onClick(View paramView)
  {
    UiHelper.finishWithAnimation(this.category.activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
  }

  final c_group_category category;
}
