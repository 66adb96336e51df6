/*
 * Public int arrays of attribute resource ids in the form styleable lookups take; an attribute's
 * place in an array is its index in the typed values read with that array.
 */
package com.oblalio.res;

public final class StyleableIds {

    /**
     * One entry, so its only attribute sits at index 0.
     */
    public static final int[] MenuGroup = new int[]{2130771993};
    public static final int[] MenuItem_android_title = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978};
    /** CharIndexBar: index 0 is its text size */
    public static final int[] firstAttrs = new int[]{android.R.attr.textSize};
    public static final int[] ActionBarAttrs = new int[]{2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992};
}
