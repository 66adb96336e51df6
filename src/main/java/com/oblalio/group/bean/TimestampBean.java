package com.oblalio.group.bean;

/**
 * Wraps one long timestamp in a public, mutable field.
 */
public final class TimestampBean {

    public long timestamp;

    public TimestampBean(long timestamp) {
        this.timestamp = timestamp;
    }

}
