/*
 * Mutable pair of an int code and a text label, with getters and setters; the two start as 0 and
 * null.
 */
package com.oblalio.group.bean;

public final class CodeLabel {

    private int code;

    private String label;

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

}
