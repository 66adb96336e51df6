// Stand-in for the Sina Weibo SDK's Utility: URL query encoding and parsing.
package com.weibo.sdk.android.util;

import android.net.Uri;
import android.os.Bundle;

import com.weibo.sdk.android.WeiboParameters;

import java.util.Map;

public final class Utility {
    private Utility() {
    }

    /** the query and fragment parameters of a URL */
    public static Bundle parseUrl(String url) {
        Bundle values = new Bundle();
        Uri uri = Uri.parse(url);
        decode(values, uri.getEncodedQuery());
        decode(values, uri.getEncodedFragment());
        return values;
    }

    private static void decode(Bundle values, String query) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // A pair without '=' or with an empty key is skipped here, where the SDK's decodeUrl
            // splits each pair on '=' and fails.
            if (eq > 0) {
                values.putString(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
            }
        }
    }

    public static String encodeUrl(WeiboParameters params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.asMap().entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
        }
        return sb.toString();
    }
}
