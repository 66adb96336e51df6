/*
 * Timer task that shows a toast, keeps it visible for about 500 ms, and then cancels it.
 */
package com.oblalio.group.activity.chat.photo_gallery;

import android.widget.Toast;

import java.util.TimerTask;

final class ToastShowTask extends TimerTask
{
    Toast toast;
    boolean shown;

    public ToastShowTask(Toast toast1)
    {
        toast = null;
        shown = false;
        toast = toast1;
    }

    @Override
    public final void run()
    {
        if(toast != null)
        {
            toast.show();
            shown = true;
        }
        try
        {
            // The sleep blocks the Timer's thread rather than the caller's, and it sets how long
            // the toast stays up.
            Thread.sleep(500L);
        }
        catch(InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
        // Because of shown, cancel runs only after a show made in this run; a null toast skips
        // both steps.
        if(toast != null && shown)
        {
            toast.cancel();
            shown = false;
        }
    }
}
