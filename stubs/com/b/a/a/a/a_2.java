// Stand-in for Universal Image Loader's DiskCache (obfuscated name), as far as the app reads it.
package com.b.a.a.a;

import java.io.File;

public interface a_2 {
    /** get: the cached file of an image URI, or null */
    File a(String imageUri);
}
