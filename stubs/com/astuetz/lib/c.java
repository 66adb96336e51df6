// Stand-in for PagerSlidingTabStrip's IconTabProvider (obfuscated name).
package com.astuetz.lib;

public interface c {
    /** getPageIconResId: 0 for none */
    int a(int position);
}
