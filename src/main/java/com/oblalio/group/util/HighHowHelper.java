/*
 * Lazily created singleton holder plus a static check of whether an id appears in the
 * comma-separated "weme_id_high_how" preference.
 */
package com.oblalio.group.util;

import android.content.Context;
import android.text.TextUtils;

import com.oblalio.library.util.PreferenceUtils;

public final class HighHowHelper {
    /**
     * highHowIds is filled and read by GroupHelper.isHighPriorityWemeId.
     */
    public static String[] highHowIds;
    public static HighHowHelper instance;

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static HighHowHelper getInstance() {
        if (instance == null) {
            instance = new HighHowHelper();
        }
        return instance;
    }

    /**
     * True only for an exact match with one split entry; a null context, empty id or empty
     * preference gives false. With "12,34" stored, id "34" matches, but with "12, 34" the entry is
     * " 34" and does not.
     */
    public static boolean isHighHowUser(Context context, String wemeId) {
        String[] ids;
        if (!(context == null || TextUtils.isEmpty(wemeId))) {
            String stringValue = PreferenceUtils.getString2(context, "weme_id_high_how");
            if (!TextUtils.isEmpty(stringValue)) {
                try {
                    ids = stringValue.split(",");
                } catch (Exception ex) {
                    ids = null;
                    ex.printStackTrace();
                }
                if (!(ids == null || ids.length == 0)) {
                    for (int i = 0; i < ids.length; i++) {
                        if (wemeId.equals(ids[i])) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
