/*
 * Delivers loaded group categories to the category screen. A failure shows a toast, and a success
 * passes the single List result to updateCategories.
 */
package com.oblalio.group.activity;

import com.oblalio.group.group.ResultCallback;
import com.oblalio.library.util.UiHelper;

import java.util.List;

final class CategoryLoadCallback implements ResultCallback
{
  CategoryLoadCallback(c_group_category paramc_group_category)
  {
    this.category = paramc_group_category;
  }

  @Override
  public final void onFailure(Object... paramArrayOfObject)
  {
    UiHelper.showToast(this.category.activity, "获取群分类信息失败");
  }

  @Override
  public final void onSuccess(Object... paramArrayOfObject)
  {
    // A null result or one whose length is not exactly one is dropped with no message.
    if ((paramArrayOfObject != null) && (paramArrayOfObject.length == 1))
      this.category.updateCategories((List)paramArrayOfObject[0]);
  }

  final c_group_category category;
}
