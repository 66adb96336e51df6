package com.oblalio.group.keyword;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.oblalio.group.db.DbManager;

/**
 * 敏感词过滤: 把 weme_keyword 表中的词替换为同样长度的 "*"
 */
public final class KeywordFilter {
    private KeywordFilter() {
    }

    public static String maskSensitive(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        String result = text;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = DbManager.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery("select keyword from weme_keyword", null);
            while (cursor.moveToNext()) {
                String word = cursor.getString(0);
                if (!TextUtils.isEmpty(word) && result.contains(word)) {
                    StringBuilder stars = new StringBuilder();
                    for (int i = 0; i < word.length(); i++) {
                        stars.append('*');
                    }
                    result = result.replace(word, stars.toString());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
