/*
 * Keeps user records in local storage through two DAOs: UserInfoDao holds the profile and
 * FriendDao holds the key that lists it. Saving writes the profile, then the key; deleting removes
 * the key, then the profile. Reads join the two, since the FriendDao entry's content names the
 * stored user and its value supplies a remark. Every method is static synchronized, so all calls
 * serialize on the class lock.
 */
package com.oblalio.group.util;

import android.content.Context;
import android.text.TextUtils;

import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.dao.CachedRecord;
import com.oblalio.group.dao.FriendDao;
import com.oblalio.group.dao.UserInfoDao;

public final class GroupInfoCache {
    public static synchronized void saveGroupJson(Context who, String key, String jsonData) {
        UserInfo group = new UserInfo();
        group.updateFromJson(jsonData);
        saveGroupInfo(who, key, group);
    }

    public static synchronized void saveGroupInfo(Context who, String key, UserInfo grp) {
        // An empty key or null info writes nothing; the key, not the info's own user id, is what
        // FriendDao records.
        if (TextUtils.isEmpty(key) || grp == null) {
            return;
        }
        UserInfoDao.saveUser(who, grp);
        FriendDao.addFriend(who, key);
    }

    public static synchronized void deleteGroupInfo(Context who, String key) {
        FriendDao.deleteFriend(who, key);
        UserInfoDao.deleteUser(who, key);
    }

    /**
     * Returns null when the record's content is empty or names no stored user; otherwise copies
     * the stored fields into a new UserProfile.
     */
    private static synchronized UserProfile buildGroupInfo(Context who, CachedRecord record) {
        UserProfile info = null;
        if (!TextUtils.isEmpty(record.getContent()) && UserInfoDao.userExists(who, record.getContent())) {
            UserInfo group = UserInfoDao.queryUser(who, record.getContent());
            info = new UserProfile();
            String remark = record.getValue();
            info.setUserId(group.getUserId());
            info.setGenderCode("1");
            info.setNickname(group.getNickname());
            // The remark wins when present: a value of "Boss" gives extra info "Boss", and an
            // empty value falls back to the nickname.
            info.setExtraInfo(TextUtils.isEmpty(remark) ? group.getNickname() : remark);
            info.setSignature(group.getSignature());
            info.setGender(group.getGender());
            info.setAvatarUrl(group.getAvatarUrl());
            info.setAvatarBigUrl(group.getAvatarBigUrl());
            info.setWemeNo(group.getWemeNo());
        }
        return info;
    }

    private static synchronized CachedRecord queryGroupEntry(Context who, String key) {
        return FriendDao.getFriend(who, key);
    }

    public static synchronized boolean hasGroupInfo(Context who, String key) {
        return FriendDao.isFriend(who, key);
    }

    private static synchronized void fetchGroupInfo(Context who, String key, FeaturedPostCallback cb) {
        GroupHelper.requestOtherUserInfo(who, key, cb);
    }

    public static synchronized UserProfile getGroupInfo(Context who, String key) {
        return buildGroupInfo(who, queryGroupEntry(who, key));
    }

    /**
     * A null listener skips everything, including the network fetch. A local hit answers
     * synchronously; a miss fetches the user remotely and answers through
     * GroupInfoResponseCallback.
     */
    public static synchronized void loadGroupInfo(Context who, String key, GroupInfoListener l) {
        if (l != null) {
            UserInfo group = UserInfoDao.queryUserWithCounts(who, key);
            if (group != null) {
                l.onGroupInfoLoaded(group);
            } else {
                fetchGroupInfo(who, key, new GroupInfoResponseCallback(l));
            }
        }
    }
}
