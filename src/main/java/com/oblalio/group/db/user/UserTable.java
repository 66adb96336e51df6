/*
 * Answers whether user_info holds a row for a user id, using a one-row existence query.
 */
package com.oblalio.group.db.user;

import android.content.Context;
import android.database.Cursor;

import com.oblalio.group.db.DbManager;

/**
 * 本地 user_info 表
 */
public final class UserTable {
    private UserTable() {
    }

    /** 该用户的资料是否已存在本地 */
    public static boolean exists(Context context, String userId) {
        Cursor cursor = DbManager.getInstance(context).getReadableDatabase()
                .rawQuery("select 1 from user_info where user_id = ?", new String[]{String.valueOf(userId)});
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }
}
