package com.oblalio.group.activity;

import android.view.View;

/**
 * Hides the keyboard and empties the feedback text.
 */
final class FeedbackClearClickListener implements View.OnClickListener
{
  FeedbackClearClickListener(c_feedback paramc_feedback)
  {
    this.feedback = paramc_feedback;
  }

  public final void onClick(View paramView)
  {
    this.feedback.hideSoftInput();
    this.feedback.contentEdit.setText("");
  }

  final c_feedback feedback;
}
