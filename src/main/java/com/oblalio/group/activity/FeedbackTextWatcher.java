/*
 * Enables the feedback screen's confirm area only while the text box holds at least one character.
 * It swaps the area's background between transparent and the yellow button drawable to match.
 */
package com.oblalio.group.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.oblalio.im.R;

final class FeedbackTextWatcher implements TextWatcher
{
  FeedbackTextWatcher(c_feedback paramc_feedback)
  {
    this.feedback = paramc_feedback;
  }

  public final void afterTextChanged(Editable paramEditable)
  {
    // Any character counts, even whitespace, so a single space enables the area.
    if (paramEditable.toString().length() <= 0)
    {
      this.feedback.sureLayout.setEnabled(false);
      this.feedback.sureLayout.setBackgroundResource(R.color.transparent);
      return;
    }
    this.feedback.sureLayout.setEnabled(true);
    this.feedback.sureLayout.setBackgroundResource(R.drawable.comm_right_btn_yellow_bg);
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  final c_feedback feedback;
}
