/*
 * Back handler for the feedback screen. It hides the soft keyboard first and then finishes the
 * activity with the finish enter and exit animations.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

final class FeedbackBackClickListener implements View.OnClickListener
{
  FeedbackBackClickListener(c_feedback paramc_feedback)
  {
    this.feedback = paramc_feedback;
  }

  public final void onClick(View paramView)
  {
    DeviceUtils.hideSoftInput(this.feedback);
    UiHelper.finishWithAnimation(this.feedback, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
  }

  final c_feedback feedback;
}
