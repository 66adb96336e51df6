/*
 * Runnable that hands a ToastShowTask for the given toast to the given Timer with zero delay, so
 * showing and cancelling happen on the timer's thread.
 */
package com.oblalio.group.activity.chat.photo_gallery;

import android.widget.Toast;

import java.util.Timer;

final class ToastScheduler implements Runnable
{
    final Timer timer;
    final Toast toast;

    ToastScheduler(Timer timer1, Toast toast1)
    {
        timer = timer1;
        toast = toast1;
    }

    @Override
    public final void run()
    {
        timer.schedule(new ToastShowTask(toast), 0L);
    }
}
