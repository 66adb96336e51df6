// Stand-in for Universal Image Loader's QueueProcessingType (obfuscated name); maps onto the real UIL enum.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum h {
    FIFO(QueueProcessingType.FIFO);

    public final QueueProcessingType real;

    h(QueueProcessingType real) {
        this.real = real;
    }
}
