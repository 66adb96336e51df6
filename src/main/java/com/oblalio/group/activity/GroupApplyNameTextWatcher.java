/*
 * Reruns the group request form's input check after each edit of the name box, so the check always
 * sees the current text. The other two callbacks do nothing.
 */
package com.oblalio.group.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class GroupApplyNameTextWatcher implements TextWatcher
{
  GroupApplyNameTextWatcher(c_group_apply paramc_group_apply)
  {
    this.groupApply = paramc_group_apply;
  }

  public final void afterTextChanged(Editable paramEditable)
  {
    this.groupApply.checkInput();
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  final c_group_apply groupApply;
}
