package com.oblalio.group.bean;

/**
 * Public label and value strings, set together by the constructor.
 */
public final class LabelValue {

    public String label;

    public String value;

    public LabelValue(String label, String value) {
        this.label = label;
        this.value = value;
    }

}
