/*
 * Parses text into a JSONObject and returns null instead of throwing on any parse failure.
 */
package com.oblalio.library.util;

import org.json.JSONObject;

public final class JsonUtils {
	public static JSONObject parse(String str) {
		JSONObject obj = null;
		try {
			obj = new JSONObject(str);
		} catch (Exception e) {
		}
		return obj;
	}
}
