// Stand-in for the Sina Weibo SDK's WeiboParameters: ordered request parameters.
package com.weibo.sdk.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {
    final Map<String, String> values = new LinkedHashMap<String, String>();

    public void add(String key, String value) {
        values.put(key, value);
    }

    public Map<String, String> asMap() {
        return values;
    }
}
