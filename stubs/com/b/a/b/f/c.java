// Stand-in for Universal Image Loader's PauseOnScrollListener (obfuscated name; pauseOnFling, always true, was dropped); is the real UIL class.
package com.b.a.b.f;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public final class c extends PauseOnScrollListener {
    public c(com.b.a.b.f_2 loader, boolean pauseOnScroll, AbsListView.OnScrollListener customListener) {
        super(ImageLoader.getInstance(), pauseOnScroll, true, customListener);
    }
}
