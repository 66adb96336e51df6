/*
 * Editable profile that can be filled from server JSON, converted to and from UserInfo, and
 * cloned. fillFromJson merges keys into the existing values. The two copy methods move a shared
 * set of ten fields between this class and UserInfo. Some getters substitute defaults: the gender
 * code falls back to "1" and the nickname to a fixed placeholder.
 */
package com.oblalio.group.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserProfile implements Cloneable {

    private String genderCode;

    private String wemeId;

    private String wemeNo;

    // avatar相关字段
    private String avatarSmall;
    private String avatarBigUrl;
    private String avatarUrl;

    private int status = 0;

    /**
     * attentionFlag starts as "3", balance as "0" and status as 0; of these three, fillFromJson
     * overwrites only the flag.
     */
    private String attentionFlag = "3";

    private String signature;

    private String userId;

    private String nation;

    private String province;

    private String city;

    private String balance = "0";

    private String gender;

    private String nickname;

    private String alias;

    public final String getAlias() {
        return alias;
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Does nothing if either argument is null. Copies city, province, gender, nickname, both
     * avatar URLs, signature, userId, wemeId and wemeNo. The nickname goes through getNickname, so
     * a null nickname arrives in UserInfo as the placeholder. Fields such as nation, alias and
     * avatarSmall are not carried over.
     */
    public static void copyToUserInfo(UserInfo userInfo, UserProfile userProfile) {
        if (null == userInfo || null == userProfile)
            return;

        userInfo.setAddressCity(userProfile.city);
        userInfo.setAddressProvince(userProfile.province);
        userInfo.setGender(userProfile.gender);
        userInfo.setNickname(userProfile.getNickname());
        userInfo.setAvatarUrl(userProfile.avatarUrl);
        userInfo.setAvatarBigUrl(userProfile.avatarBigUrl);
        userInfo.setSignature(userProfile.signature);
        userInfo.setUserId(userProfile.userId);
        userInfo.setWemeId(userProfile.wemeId);
        userInfo.setWemeNo(userProfile.wemeNo);
    }

    /**
     * Copies the same ten fields in the other direction, but takes the nickname raw, so a null
     * there stays null. A null argument leaves the profile unchanged, and fields outside the set,
     * such as alias, status and balance, keep their values.
     */
    public final void copyFromUserInfo(UserInfo userInfo) {
        if (null != userInfo) {
            city = userInfo.getAddressCity();
            province = userInfo.getAddressProvince();
            gender = userInfo.getGender();
            nickname = userInfo.getNickname();
            avatarUrl = userInfo.getAvatarUrl();
            avatarBigUrl = userInfo.getAvatarBigUrl();
            signature = userInfo.getSignature();
            userId = userInfo.getUserId();
            wemeId = userInfo.getWemeId();
            wemeNo = userInfo.getWemeNo();
        }
    }

    private int level = 0;

    public final void setLevel(int level) {
        this.level = level;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final String getAttentionFlag() {
        return attentionFlag;
    }

    public final void setWemeId(String wemeId) {
        this.wemeId = wemeId;
    }

    /**
     * Both null and "" map to "1".
     */
    public final String getGenderCode() {
        return TextUtils.isEmpty(genderCode) ? "1" : genderCode;
    }

    public final void setWemeNo(String wemeNo) {
        this.wemeNo = wemeNo;
    }

    /**
     * Null maps to a fixed placeholder string; an empty nickname is returned as it is.
     */
    public final String getNickname() {
        return nickname == null ? "\u65e0" : nickname;
    }

    public final void setAttentionFlag(String attentionFlag) {
        this.attentionFlag = attentionFlag;
    }

    public final String getSignature() {
        return signature;
    }

    public final void setGenderCode(String genderCode) {
        this.genderCode = genderCode;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final String getAvatarSmall() {
        return avatarSmall;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final int getLevel() {
        return level;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final int getStatus() {
        return status;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    private String extraInfo;

    private String extraTag;

    public final void setAvatarBigUrl(String url) {
        avatarBigUrl = url;
    }

    public final String getBalance() {
        return balance;
    }

    public final void setAvatarSmall(String avatarSmall) {
        this.avatarSmall = avatarSmall;
    }

    public final void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public final void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * A key that is present overwrites the field; a JSON null value keeps the field as it is, like a
     * missing key. A parse error stops at the field reached, and the earlier assignments are kept.
     */
    public final void fillFromJson(String jsonStr) {
        try {
            JSONObject jo = new JSONObject(jsonStr);

            // 用户号码
            userId = readString(jo, "userid", userId);

            // weme号码
            wemeNo = readString(jo, "weme_no", wemeNo);

            // 用户昵称
            nickname = readString(jo, "nickname", nickname);

            // 个性签名
            signature = readString(jo, "signature", signature);

            // 性别
            gender = readString(jo, "gender", gender);

            // 头像
            avatarUrl = readString(jo, "pic_for_user_avatar", avatarUrl);

            // 大头像
            avatarBigUrl = readString(jo, "pic_for_user_avatar_big", avatarBigUrl);

            // weme号
            wemeId = readString(jo, "weme_id", wemeId);

            // 国家
            nation = readString(jo, "address_nation", nation);

            // 省
            province = readString(jo, "address_province", province);

            // 市
            city = readString(jo, "address_city", city);

            // 关注标识
            attentionFlag = readString(jo, "attention_flag", attentionFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * isNull covers both a missing key and a JSON null, so either keeps the current value;
     * getString turns a number such as 1001 into "1001".
     */
    private static String readString(JSONObject jo, String key, String current) throws JSONException {
        return jo.isNull(key) ? current : jo.getString(key);
    }

    /**
     * Always returns an empty string, so logging a profile prints nothing.
     */
    @Override
    public final String toString() {
        return "";
    }

    /**
     * Makes a shallow copy with Object.clone; since every field is a String or an int, the copy
     * shares no mutable state with the original. The class implements Cloneable, so the exception
     * branch and its null result are not reached.
     */
    @Override
    public final Object clone() {
        UserProfile readerProfile = null;

        try {
            readerProfile = (UserProfile) super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return readerProfile;
    }

}
