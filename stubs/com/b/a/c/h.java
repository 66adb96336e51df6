// Stand-in for Universal Image Loader's StorageUtils (obfuscated name); hands on to the real UIL class.
package com.b.a.c;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public final class h {
    private h() {
    }

    /** getOwnCacheDirectory */
    public static File a(Context context, String cacheDir) {
        return StorageUtils.getOwnCacheDirectory(context, cacheDir);
    }
}
