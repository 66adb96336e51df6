// Stand-in for Universal Image Loader's ImageScaleType (obfuscated name); maps onto the real UIL enum.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum e {
    IN_SAMPLE_POWER_OF_2(ImageScaleType.IN_SAMPLE_POWER_OF_2),
    IN_SAMPLE_INT(ImageScaleType.IN_SAMPLE_INT),
    EXACTLY(ImageScaleType.EXACTLY),
    EXACTLY_STRETCHED(ImageScaleType.EXACTLY_STRETCHED);

    public final ImageScaleType real;

    e(ImageScaleType real) {
        this.real = real;
    }
}
