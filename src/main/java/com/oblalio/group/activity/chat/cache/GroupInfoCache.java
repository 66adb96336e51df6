/*
 * Keeps a process-wide, lazily created map from a key to the UserInfo loaded through UserInfoDao.
 * On a miss it queries the database. If nothing is found, it sends a server request through
 * SvrMessageSender and returns null, and later calls query again until a row exists.
 */
package com.oblalio.group.activity.chat.cache;

import android.content.Context;

import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.broadcast.SvrMessageSender;
import com.oblalio.group.dao.UserInfoDao;

import java.util.HashMap;

public class GroupInfoCache {

    private static GroupInfoCache instance;
    private HashMap cache;

    private GroupInfoCache() {
        cache = new HashMap<String, UserInfo>();
    }

    public static GroupInfoCache getInstance() {
        if (instance == null) {
            synchronized (GroupInfoCache.class) {
                if (instance == null) {
                    instance = new GroupInfoCache();
                }
            }
        }
        return instance;
    }

    /**
     * 从内存的hash表中移除, 并重新读取
     */
    public final void removeFromCache(Context context, String hashKey) {
        if (cache != null) {
            cache.remove(hashKey);
        }
        // Reloads at once, so a key that is missing from the database triggers a server request
        // here.
        getGroupInfo(context, hashKey);//从新读一下
    }

    public final UserInfo getGroupInfo(Context context, String hashKey) {
        if (cache == null) {
            cache = new HashMap<String, UserInfo>();
        }

        UserInfo groupInfo = null;
        if (cache.containsKey(hashKey)) {
            groupInfo = (UserInfo) cache.get(hashKey);
        } else {
            groupInfo = UserInfoDao.queryUser(context, hashKey);
            if (groupInfo != null && cache != null) {
                cache.put(hashKey, groupInfo);
            } else {
                SvrMessageSender.sendTextToSvrByType(context, hashKey);
            }
        }
        return groupInfo;
    }

    public final void clearCache() {
        if (cache != null) {
            cache.clear();
            // getGroupInfo recreates the map on its next call, so clearing does not stop later
            // lookups.
            cache = null;
        }
    }
}
