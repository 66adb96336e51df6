/*
 * Reruns the creation screen's next-button check after every edit of the description box, so the
 * button state follows the current text. The other callbacks do nothing.
 */
package com.oblalio.group.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class GroupCreateDescTextWatcher implements TextWatcher
{
  GroupCreateDescTextWatcher(c_group_create paramc_group_create)
  {
    this.create = paramc_group_create;
  }

  public final void afterTextChanged(Editable paramEditable)
  {
    this.create.updateNextButtonState();
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  final c_group_create create;
}
