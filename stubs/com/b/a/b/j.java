// Stand-in for Universal Image Loader's ImageLoaderConfiguration.Builder (obfuscated name); hands on to the real UIL builder.
package com.b.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class j {
    private final ImageLoaderConfiguration.Builder builder;

    public j(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    // a() to f(): setters whose constant argument the obfuscator dropped; which ones is not known, so UIL's defaults stay.
    public j a() {
        return this;
    }

    public j b() {
        return this;
    }

    public j c() {
        return this;
    }

    public j d() {
        return this;
    }

    public j e() {
        return this;
    }

    public j f() {
        return this;
    }

    /** tasksProcessingOrder */
    public j a(com.b.a.b.a.h type) {
        builder.tasksProcessingOrder(type.real);
        return this;
    }

    /** diskCache */
    public j a(DiskCache cache) {
        builder.diskCache(cache);
        return this;
    }

    /** diskCacheFileNameGenerator */
    public j a(FileNameGenerator generator) {
        builder.diskCacheFileNameGenerator(generator);
        return this;
    }

    /** build */
    public h g() {
        return new h(builder.build());
    }
}
