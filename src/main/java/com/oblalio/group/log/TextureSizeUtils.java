/*
 * Reads the largest GL texture size through GLES10, asking a second time if the first read gives 0
 * or less. The query uses the GL context current on the calling thread, and a second result of 0
 * or less is returned as it is.
 */
package com.oblalio.group.log;

import android.opengl.GLES10;

/**
 * public class TextureSizeUtils<br>
 * <br>
 * 描 述：获取手机最大纹理范围的工具类
 */
public final class TextureSizeUtils {

    private static String TAG = "BitmapUtils";

    public static int getMaxTextureSize() {
        int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);

        if (maxTextureSize[0] <= 0) {
            GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);

        }

        return maxTextureSize[0];
    }
}
