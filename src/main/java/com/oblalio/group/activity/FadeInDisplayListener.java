package com.oblalio.group.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class FadeInDisplayListener extends com.b.a.b.f.d {
    /**
     * The list is static and synchronized, so a URI is recorded once per process. It is never
     * trimmed.
     */
    static final List loadedUris = Collections.synchronizedList(new LinkedList());

    protected FadeInDisplayListener() {
    }

    @Override
    public final void a(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap records nothing, so a later successful load of the same URI still counts
        // as first.
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstTime = !loadedUris.contains(imageUri);
            if (firstTime) {
                com.b.a.b.c.b.a(imageView, 500);
                loadedUris.add(imageUri);
            }
        }
    }
}
