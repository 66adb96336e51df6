/*
 * Clear button handler for the feedback screen. It hides the keyboard and then empties the
 * feedback text box.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.library.util.DeviceUtils;

final class FeedbackClearClickListener implements View.OnClickListener
{
  FeedbackClearClickListener(c_feedback paramc_feedback)
  {
    this.feedback = paramc_feedback;
  }

  public final void onClick(View paramView)
  {
    DeviceUtils.hideSoftInput(this.feedback);
    this.feedback.feedbackEdit.setText("");
  }

  final c_feedback feedback;
}
