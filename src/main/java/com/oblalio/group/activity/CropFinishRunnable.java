/*
 * Runs on the UI thread after CropWriteThread has written the image. It hides the progress
 * indicator and appends the written file path to the static picture list of the chat input screen.
 * It then announces the updated list and a UI state change over EventBus, and closes the crop
 * activity.
 */
package com.oblalio.group.activity;

import com.oblalio.group.activity.chat.c_fragment_activity_input;
import com.oblalio.group.bean.ItemList;
import com.oblalio.group.bean.UiStateEvent;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

import de.greenrobot.event.EventBus;

final class CropFinishRunnable implements Runnable {
    final CropWriteThread task;

    CropFinishRunnable(CropWriteThread task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.parent.activity.dismissProgress();
        // The path is added only when the shared list exists and the output path is non-null and
        // non-empty. Otherwise no events are posted, but the activity still closes.
        if (!(c_fragment_activity_input.selectedPictures == null
                || this.task.parent.activity.outputPath == null || ""
                .equals(this.task.parent.activity.outputPath))) {
            c_fragment_activity_input.selectedPictures
                    .add(this.task.parent.activity.outputPath);
            EventBus.getDefault()
                    .post(
                            new ItemList(
                                    c_fragment_activity_input.selectedPictures,
                                    "c_fragment_activity_input"));
            EventBus.getDefault().post(new UiStateEvent(false, true, true));
        }
        UiHelper.finishWithAnimation(this.task.parent.activity,
                R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }
}
