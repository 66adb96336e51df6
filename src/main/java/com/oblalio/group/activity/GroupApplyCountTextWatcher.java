/*
 * Shows how many of 255 characters remain in the group request text box, and reruns the form's
 * input check on every change.
 */
package com.oblalio.group.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class GroupApplyCountTextWatcher implements TextWatcher
{
  GroupApplyCountTextWatcher(c_group_apply paramc_group_apply)
  {
    this.groupApply = paramc_group_apply;
  }

  public final void afterTextChanged(Editable paramEditable)
  {
    // An empty box resets the counter straight to the full 255.
    if (paramEditable.toString().length() <= 0)
    {
      this.groupApply.numberText.setText("255");
      this.groupApply.checkInput();
      return;
    }
    // remaining characters out of 255
    int i = 255 - paramEditable.toString().length();
    // For example, 40 typed characters show "215".
    this.groupApply.numberText.setText("" + i);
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
