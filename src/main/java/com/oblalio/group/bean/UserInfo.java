/*
 * User profile record holding ids, nickname, signature, avatar URLs, address, counts and
 * account-binding types. updateFromJson merges a server JSON object into an existing instance key
 * by key. compareTo orders users by the first pinyin letter of their nickname, using PinyinUtil.
 * The class is Serializable, and all its fields are strings, ints or booleans.
 */
package com.oblalio.group.bean;

import java.io.Serializable;

import org.json.JSONObject;

import com.oblalio.group.pinyin.PinyinUtil;

/**
 * Comparable is used raw, so compareTo takes Object and casts it.
 */
public final class UserInfo implements Serializable, Comparable {

    private String userId;

    private String wemeNo;

    private String gender;

    private String nickname;

    private String signature;

    private String avatarUrl; // 头像（小）

    private String avatarBigUrl; // 头像（大）

    private String avatarThumb; // 头像缩略图

    private boolean followed;

    private String wemeId;

    private String addressProvince;

    private String addressCity;

    private String ownerGameCount;

    private int fansCount;// 粉丝数量

    /**
     * note and tag start as empty strings and region as "0", so these getters return non-null
     * values until a setter stores null; the other string fields start as null.
     */
    private String note = "";

    private String tag = "";

    private String region = "0"; // 地域

    private String alias;

    /**
     * friendCount, attentionCount and the three bind types are written only by updateFromJson and
     * by their setters.
     */
    private int friendCount;

    private int attentionCount;

    private int bindMobileType;

    private int bindSinaType;

    private int bindQqType;

    // 按昵称拼音首字母比较
    @Override
    public final int compareTo(Object another) {
        int result = 0;
        // The cast throws ClassCastException for any other type, and a null argument throws
        // NullPointerException when its nickname is read.
        UserInfo user = (UserInfo) another;
        // Only the first letter of each name is compared, so "Zhang" and "Zhao" compare as 0. A
        // null or empty nickname counts as an empty letter and sorts before the others.
        String compare = firstLetter(user.nickname);
        String str = firstLetter(nickname);
        // Ties on the first letter are common, so this order suits sorting lists, but a sorted set
        // or map keyed by it would merge users who share an initial.
        result = str.compareToIgnoreCase(compare);
        return result;
    }

    /**
     * Returns the first character of the uppercased pinyin, or "" for null or empty input; that
     * check also keeps null away from PinyinUtil.toPinyinUpper. ASCII characters pass through
     * unchanged, so a nickname "bob" yields "b", and compareToIgnoreCase then ranks it with "B".
     */
    private static String firstLetter(String name) {
        if (name == null || name.length() == 0)
            return "";
        String pinyin = PinyinUtil.toPinyinUpper(name);
        return pinyin == null || pinyin.length() == 0 ? "" : pinyin.substring(0, 1);
    }

    public final String getAlias() {
        return alias;
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    public final void setUserId(String id) {
        this.userId = id;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setWemeNo(String wemeNo) {
        this.wemeNo = wemeNo;
    }

    public final String getWemeNo() {
        return wemeNo;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final String getGender() {
        return gender;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final String getNickname() {
        return nickname;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final String getSignature() {
        return signature;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final void setAvatarBigUrl(String avatarBigUrl) {
        this.avatarBigUrl = avatarBigUrl;
    }

    public final String getAvatarBigUrl() {
        return avatarBigUrl;
    }

    public final void setAvatarThumb(String avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    public final String getAvatarThumb() {
        return avatarThumb;
    }

    public final void setFollowed(boolean isFollow) {
        this.followed = isFollow;
    }

    public final void setWemeId(String wemeId) {
        this.wemeId = wemeId;
    }

    public final String getWemeId() {
        return wemeId;
    }

    public final void setAddressProvince(String province) {
        this.addressProvince = province;
    }

    public final String getAddressProvince() {
        return addressProvince;
    }

    public final void setAddressCity(String city) {
        this.addressCity = city;
    }

    public final String getAddressCity() {
        return addressCity;
    }

    public final String getNote() {
        return note;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final String getTag() {
        return tag;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final String getRegion() {
        return region;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setOwnerGameCount(String ownerGameCount) {
        this.ownerGameCount = ownerGameCount;
    }

    public final String getOwnerGameCount() {
        return ownerGameCount;
    }

    public final void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public final int getFansCount() {
        return fansCount;
    }

    /**
     * Only keys that are present and not JSON null overwrite a field, so a partial object such as
     * {"nickname":"x"} changes just the nickname. avatarThumb, followed, note, tag, region and
     * alias are never touched here. The steps run in order inside one try block: an exception
     * stops at that key and keeps the fields already set, and invalid JSON changes nothing.
     */
    public final void updateFromJson(String json) {
        try {
            final JSONObject object = new JSONObject(json);
            if (object.has("userid") && !object.isNull("userid"))
                userId = object.getString("userid");
            if (object.has("gender") && !object.isNull("gender"))
                gender = object.getString("gender");
            if (object.has("nickname") && !object.isNull("nickname"))
                nickname = object.getString("nickname");
            if (object.has("signature") && !object.isNull("signature"))
                signature = object.getString("signature");
            if (object.has("pic_for_user_avatar") && !object.isNull("pic_for_user_avatar"))
                avatarUrl = object.getString("pic_for_user_avatar");
            if (object.has("pic_for_user_avatar_big") && !object.isNull("pic_for_user_avatar_big"))
                avatarBigUrl = object.getString("pic_for_user_avatar_big");
            if (object.has("weme_no") && !object.isNull("weme_no"))
                wemeNo = object.getString("weme_no");
            if (object.has("weme_id") && !object.isNull("weme_id"))
                wemeId = object.getString("weme_id");
            if (object.has("address_province") && !object.isNull("address_province"))
                addressProvince = object.getString("address_province");
            if (object.has("address_city") && !object.isNull("address_city"))
                addressCity = object.getString("address_city");
            // getString turns a numeric value into text, so 12 is stored as "12".
            if (object.has("owner_game_count") && !object.isNull("owner_game_count"))
                ownerGameCount = object.getString("owner_game_count");
            // getInt coerces a numeric string such as "5" to 5; a non-numeric value throws and
            // ends the update at this key.
            if (object.has("attention_count") && !object.isNull("attention_count"))
                attentionCount = object.getInt("attention_count");
            if (object.has("friend_count") && !object.isNull("friend_count"))
                friendCount = object.getInt("friend_count");
            if (object.has("fans_count") && !object.isNull("fans_count"))
                fansCount = object.getInt("fans_count");
            if (object.has("bind_mobile_type") && !object.isNull("bind_mobile_type"))
                bindMobileType = object.getInt("bind_mobile_type");
            if (object.has("bind_sina_type") && !object.isNull("bind_sina_type"))
                bindSinaType = object.getInt("bind_sina_type");
            if (object.has("bind_qq_type") && !object.isNull("bind_qq_type"))
                bindQqType = object.getInt("bind_qq_type");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public final int getFriendCount() {
        return friendCount;
    }

    public final void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public final int getAttentionCount() {
        return attentionCount;
    }

    public final int getBindMobileType() {
        return bindMobileType;
    }

    public final void setBindMobileType(int bindMobileType) {
        this.bindMobileType = bindMobileType;
    }

    public final int getBindSinaType() {
        return bindSinaType;
    }

    public final void setBindSinaType(int bindSinaType) {
        this.bindSinaType = bindSinaType;
    }

    public final int getBindQqType() {
        return bindQqType;
    }

    public final void setBindQqType(int bindQqType) {
        this.bindQqType = bindQqType;
    }

}
