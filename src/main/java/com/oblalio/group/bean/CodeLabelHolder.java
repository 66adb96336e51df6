package com.oblalio.group.bean;

/**
 * Pair of an int code and a label, set once in the constructor and only read afterwards, since
 * there are no setters.
 */
public final class CodeLabelHolder {

    private int code;

    private String label;

    public CodeLabelHolder(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public final int getCode() {
        return code;
    }

    public final String getLabel() {
        return label;
    }

}
