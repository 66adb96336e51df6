// Stand-in for Universal Image Loader's ImageScaleType (half de-obfuscated name); each value maps by name onto e and so onto the real UIL enum.
package com.b.a.b.a;

public enum ImageScaleType {
    EXACTLY_STRETCHED
}
