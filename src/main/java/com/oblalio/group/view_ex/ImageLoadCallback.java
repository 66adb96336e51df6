/*
 * Stores a loaded bitmap in the owning c_view_ex_for_pic's cache under that view's currentUrl,
 * then invalidates the view so the next onDraw finds a cache hit and draws it.
 */
package com.oblalio.group.view_ex;

import android.graphics.Bitmap;
import android.util.Log;

import com.oblalio.library.callback.BitmapCallback;

/**
 * <p>图片加载完成后回调</p>
 */
final class ImageLoadCallback implements BitmapCallback {

    final c_view_ex_for_pic owner;
    ImageLoadCallback(c_view_ex_for_pic owner_){
        this.owner = owner_;
    }

    @Override
    public void onBitmapLoaded(final Bitmap img) {
        Log.d("c_view_ex_for_pic", "load_by_url("+this.owner.currentUrl+")");
        owner.bitmapCache.put(this.owner.currentUrl, img);
        owner.invalidate();
    }

}
