// Stand-in for Universal Image Loader's HashCodeFileNameGenerator (obfuscated name); is the real UIL class.
package com.b.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

public final class b extends HashCodeFileNameGenerator {
}
