package com.oblalio.library.util;

import android.database.DatabaseUtils;

public final class StringUtil {

	/** id 写成 SQL 字面量: 加引号并转义, null 写成 '' */
	public static String formatId(String id) {
		// The result already carries its quotes, so it can go into SQL as is.
		return DatabaseUtils.sqlEscapeString(id == null ? "" : id);
	}
}
