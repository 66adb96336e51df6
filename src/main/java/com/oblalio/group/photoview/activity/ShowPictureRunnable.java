/*
 * Runs on the UI thread after PictureLoadThread. It replaces paths with the single prepared file,
 * hides the pager and shows the send-picture layout. It then decodes the display bitmap and
 * computes the thumbnail width and height for the upload result. Finally it wires the finish
 * button to UploadFinishClickListener.
 */
package com.oblalio.group.photoview.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

final class ShowPictureRunnable implements Runnable {

    final PictureLoadThread loadThread;

    ShowPictureRunnable(PictureLoadThread loadThread) {
        this.loadThread = loadThread;
    }

    @Override
    public final void run() {
        // From here on paths holds only localTag.
        loadThread.activity.paths.clear();
        loadThread.activity.paths.add(loadThread.activity.localTag);

        loadThread.activity.findViewById(R.id.send_picture_layout).setVisibility(View.VISIBLE);
        loadThread.activity.findViewById(R.id.send_picture_iamge).setVisibility(View.VISIBLE);
        loadThread.activity.hideProgress();
        loadThread.activity.findViewById(R.id.HackyViewPager).setVisibility(View.GONE);

        ImageView customImageView = (ImageView) loadThread.activity.findViewById(R.id.send_picture_iamge);
        customImageView.setVisibility(View.VISIBLE);
        // The previous bitmap is recycled before the new one is decoded, so two full bitmaps are
        // not held at once.
        if (loadThread.activity.bitmap != null) {
            ImageUtil.recycle(loadThread.activity.bitmap);
            loadThread.activity.bitmap = null;
        }
        loadThread.activity.bitmap = ImageUtil.decodeScaled(loadThread.activity.localTag,600, loadThread.activity.statusBarHeight);
        
        List<Integer> t = null;
        Context context = loadThread.activity.getApplicationContext();
        String picPath = loadThread.activity.localTag;
        // The value compared below as densityDpi is taken from statusBarHeight.
        int densityDpi = loadThread.activity.statusBarHeight;
        BitmapDrawable drawable = ImageUtil.loadBitmapDrawable(context, picPath, -1, DeviceUtils.getDensity(loadThread.activity), densityDpi);
        if (drawable != null) {
            Bitmap picBitmap = drawable.getBitmap();
            if (picBitmap != null) {
                t = new ArrayList<Integer>();
                Rect rect = new Rect();
                rect.left = 0;
                rect.right = picBitmap.getWidth();
                rect.top = 0;
                rect.bottom = picBitmap.getHeight();
                // Width over height: a 1200x800 picture gives 1.5.
                float ratio = (float) rect.width() / rect.height();
                // 按屏幕密度确定缩略图宽度，高度按图片宽高比计算
                int width = 600;
                // At 480, a ratio above 1.5 keeps width 600; a ratio of exactly 1.5 or less gives
                // 500.
                if (densityDpi == 480) {
                    if (!(ratio > 1.5)) {
                        width = 500;
                    }
                } else if (densityDpi == 320) {
                    width = 300;
                } else if (densityDpi == 240) {
                    width = 250;
                } else if (densityDpi == 160) {
                    width = 100;
                } else {
                    // Any other value uses half the picture width: 1200 gives 600.
                    width = picBitmap.getWidth() / 2;
                }
                // Height follows the aspect ratio, truncated: width 300 with ratio 1.5 gives 200.
                int height = (int) (width / ratio);
                t.add(width);
                t.add(height);
            }
        }
        // If no drawable or bitmap loaded, thumbWidth and thumbHeight keep their previous values.
        if (t != null) {
            loadThread.activity.thumbWidth = t.get(0);
            loadThread.activity.thumbHeight = t.get(1);
        }

        customImageView.setImageBitmap(loadThread.activity.bitmap);

        // 完成
        View finishUpload = loadThread.activity.findViewById(R.id.switch_top_title_img_upload_finish);
        // The listener reads localTag and the thumbnail size when clicked, not now.
        finishUpload.setOnClickListener(new UploadFinishClickListener(this));
    }
}
