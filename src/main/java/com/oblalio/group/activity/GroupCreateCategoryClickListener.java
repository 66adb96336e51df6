/*
 * Opens the category picker from the group-creation screen and waits for its result. It hides the
 * soft keyboard first if shown, and passes the current category id as the "category_id" extra.
 */
package com.oblalio.group.activity;

import android.content.Intent;
import android.view.View;

import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

final class GroupCreateCategoryClickListener implements View.OnClickListener
{
  GroupCreateCategoryClickListener(c_group_create paramc_group_create)
  {
    this.create = paramc_group_create;
  }

  public final void onClick(View paramView)
  {
    if (DeviceUtils.isInputMethodActive(this.create.activity))
      DeviceUtils.hideSoftInput(this.create.activity, this.create.nextButton);
    // Request code 1 identifies this result when it comes back to the creation screen.
    UiHelper.startActivityForResult(this.create.activity, Boolean.valueOf(false), new Intent(this.create.activity, c_group_category.class).putExtra("category_id", this.create.categoryId), 1);
  }

  final c_group_create create;
}
