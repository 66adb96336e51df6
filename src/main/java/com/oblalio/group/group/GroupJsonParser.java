/*
 * Turns JSON response strings about groups, group categories, group members, blacklisted and muted
 * users, and report reasons into model objects for the GroupQuery interface. Each method parses
 * the whole string, usually descends into its "content" member, walks one or more arrays and
 * copies named keys into setters or public fields, so a missing key becomes "" or, for the two
 * integer fields, 0. The class has no fields, so the methods share no state and may be called in
 * any order. JSON errors are caught inside each method and never reach the caller, which gets an
 * empty list, a partly filled list, or null.
 */
package com.oblalio.group.group;

import android.text.TextUtils;

import com.oblalio.group.group.model.BlacklistInfo;
import com.oblalio.group.group.model.BlockerInfo;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.group.model.PostDetail;
import com.oblalio.group.group.model.ReportItem;
import com.oblalio.group.group.model.UserInfo;
import com.oblalio.group.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private parser with no fields, so it keeps nothing between calls and each call depends
 * only on its arguments.
 */
final class GroupJsonParser implements GroupQuery {

    /**
     * Builds one GroupDetail per array entry; the result is never null, and it is empty when the
     * input is null, empty or cannot be parsed.
     */
    @Override
    public final List queryGroupsByUser(String json) {
        List groups = new ArrayList();
        // Null or empty input returns the empty list without writing any log line.
        if (TextUtils.isEmpty(json)) {
            return groups;
        }
        try {
            JSONArray ary;
            // Accepts two response shapes: when the raw text contains both quoted keys, "content"
            // is an object and the groups sit in its "group_info" array; otherwise "content"
            // itself must be the array. The test is a plain substring search on the text, not a
            // lookup in the parsed tree.
            if (json.contains("\"args_info\"") && json.contains("\"group_info\"")) {
                ary = new JSONObject(json).getJSONObject("content").getJSONArray("group_info");
            } else {
                ary = new JSONObject(json).getJSONArray("content");
            }
            for (int i = 0; i < ary.length(); i++) {
                // Each entry is parsed inside its own try, so one malformed entry is logged and
                // skipped while the remaining entries are still added.
                try {
                    JSONObject obj = ary.getJSONObject(i);
                    GroupDetail group = new GroupDetail();
                    // Every field follows the same pattern: a missing key yields "" rather than an
                    // exception, so only a malformed value or entry can end up in the inner catch.
                    group.setId(obj.has("group_id") ? obj.getString("group_id") : "");
                    group.setAdate(obj.has("group_adate") ? obj.getString("group_adate") : "");
                    group.setGroupName(obj.has("group_name") ? obj.getString("group_name") : "");
                    group.setGroupSn(obj.has("group_sn") ? obj.getString("group_sn") : "");
                    group.setBulletinInfo(obj.has("group_bulletin_info") ? obj.getString("group_bulletin_info") : "");
                    group.setDescription(obj.has("group_description") ? obj.getString("group_description") : "");
                    group.setZbarUrl(obj.has("group_url_for_zbar") ? obj.getString("group_url_for_zbar") : "");
                    group.setCoverUrl(obj.has("group_url_for_cover") ? obj.getString("group_url_for_cover") : "");
                    group.setCurrentTotalNumber(obj.has("group_current_total_number") ?
                            obj.getString("group_current_total_number") : "");
                    group.setIconUrl(obj.has("group_url_for_icon") ? obj.getString("group_url_for_icon") : "");
                    group.setUserPermission(obj.has("user_permission") ? obj.getString("user_permission") : "");
                    group.setGroupFlag(obj.has("group_flag") ? obj.getString("group_flag") : "");
                    group.setCategoryId(obj.has("group_category_id") ? obj.getString("group_category_id") : "");
                    group.setInviteUrl(obj.has("group_invite_url") ? obj.getString("group_invite_url") : "");
                    group.setAgreeJoinStatus(obj.has("agree_join_status") ? obj.getString("agree_join_status") : "");
                    group.setAcceptInfoStatus(obj.has("accept_info_status") ? obj.getString("accept_info_status") : "");
                    group.setViewAdate(obj.has("group_view_adate") ? obj.getString("group_view_adate") : "");
                    group.setBlacklistFlag(obj.has("blacklist_flag") ? obj.getString("blacklist_flag") : "");
                    group.setShutupStatus(obj.has("shutup_status") ? obj.getString("shutup_status") : "");
                    group.setCategoryIdFlag(obj.has("group_category_id_flag") ? obj.getString("group_category_id_flag") : "");
                    group.setSuperIdInfo(obj.has("super_id_info") ? obj.getString("super_id_info") : "");
                    group.setAcceptGroupInfoNotifyStatus(obj.has("accept_group_info_notify_status") ? obj.getString("accept_group_info_notify_status") : "");
                    group.setAcceptMainMessageInfoNotifyStatus(obj.has("accept_main_message_info_notify_status") ? obj.getString("accept_main_message_info_notify_status") : "");
                    // The group is added only after all its fields are set, so a failing entry
                    // never leaves a half-filled object in the list.
                    groups.add(group);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logPrintln("Parse json to groups error", "Json error");
                }
            }
            return groups;
        } catch (JSONException e2) {
            e2.printStackTrace();
            LogUtil.logPrintln("Parse json to groups error", "Json error");
            return groups;
        }
    }

    /**
     * Merges two arrays from the "content" object into one list, the entries of
     * "selectness_group_info" first and those of "recommend_group_info" after them.
     */
    @Override
    public final List queryJoinedGroups(String json) {
        List groups = new ArrayList();
        if (TextUtils.isEmpty(json)) {
            return groups;
        }
        try {
            JSONObject obj = new JSONObject(json).getJSONObject("content");
            int i = 0;
            // The counter takes only the values 0 and 1 and picks the array key, so the order of
            // the result follows the order of the two arrays.
            while (i < 2) {
                JSONArray ary = obj.getJSONArray(i == 0 ? "selectness_group_info" : "recommend_group_info");
                int j = 0;
                while (j < ary.length()) {
                    try {
                        JSONObject o = ary.getJSONObject(j);
                        GroupDetail group = new GroupDetail();
                        group.setId(o.has("group_id") ? o.getString("group_id") : "");
                        group.setAdate(o.has("group_adate") ? o.getString("group_adate") : "");
                        group.setGroupName(o.has("group_name") ? o.getString("group_name") : "");
                        group.setGroupSn(o.has("group_sn") ? o.getString("group_sn") : "");
                        group.setBulletinInfo(o.has("group_bulletin_info") ? o.getString("group_bulletin_info") : "");
                        group.setDescription(o.has("group_description") ? o.getString("group_description") : "");
                        group.setZbarUrl(o.has("group_url_for_zbar") ? o.getString("group_url_for_zbar") : "");
                        group.setCoverUrl(o.has("group_url_for_cover") ? o.getString("group_url_for_cover") : "");
                        group.setCurrentTotalNumber(o.has("group_current_total_number") ? o.getString("group_current_total_number") : "");
                        group.setIconUrl(o.has("group_url_for_icon") ? o.getString("group_url_for_icon") : "");
                        group.setUserPermission(o.has("user_permission") ? o.getString("user_permission") : "");
                        group.setGroupFlag(o.has("group_flag") ? o.getString("group_flag") : "");
                        group.setCategoryId(o.has("group_category_id") ? o.getString("group_category_id") : "");
                        group.setInviteUrl(o.has("group_invite_url") ? o.getString("group_invite_url") : "");
                        group.setAgreeJoinStatus(o.has("agree_join_status") ? o.getString("agree_join_status") : "");
                        group.setAcceptInfoStatus(o.has("accept_info_status") ? o.getString("accept_info_status") : "");
                        group.setViewAdate(o.has("group_view_adate") ? o.getString("group_view_adate") : "");
                        group.setBlacklistFlag(o.has("blacklist_flag") ? o.getString("blacklist_flag") : "");
                        group.setShutupStatus(o.has("shutup_status") ? o.getString("shutup_status") : "");
                        group.setCategoryIdFlag(o.has("group_category_id_flag") ? o.getString("group_category_id_flag") : "");
                        group.setSuperIdInfo(o.has("super_id_info") ? o.getString("super_id_info") : "");
                        // Of the group-list parsers, only this loop reads "group_category_name"
                        // and "group_color_flag".
                        group.setCategoryName(o.has("group_category_name") ? o.getString("group_category_name") : "");
                        group.setColorFlag(o.has("group_color_flag") ? o.getString("group_color_flag") : "");

                        // The first selected group carries the number of selected groups
                        if (i == 0 && j == 0) {
                            // Overwrites the "group_color_flag" value just read; for example, with
                            // 3 selected groups the first one gets "3". When the selected array is
                            // empty, no entry carries the count.
                            group.setColorFlag(ary.length() + "");
                        }
                        groups.add(group);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.logPrintln("Parse json to recommend groups error", "Json error");
                    }
                    j++;
                }
                i++;
            }
            return groups;
        } catch (JSONException e2) {
            e2.printStackTrace();
            LogUtil.logPrintln("Parse json to recommend groups error", "Json error");
            return groups;
        }
    }

    /**
     * Parses a single group from "content", or from "content.group_info" when that member exists,
     * and returns null for null or empty input.
     */
    @Override
    public final GroupDetail getCategoryById(String json) {
        if (TextUtils.isEmpty(json)) {
            LogUtil.logPrintln("Parse json to group error", "Json is null");
            return null;
        }
        GroupDetail group = null;
        try {
            JSONObject obj = new JSONObject(json).getJSONObject("content");
            // The optional "group_info" wrapper lets one parser handle both response shapes;
            // without it, the fields are read straight from "content".
            if (obj.has("group_info")) {
                obj = obj.getJSONObject("group_info");
            }
            group = new GroupDetail();
            group.setId(obj.has("group_id") ? obj.getString("group_id") : "");
            group.setAdate(obj.has("group_adate") ? obj.getString("group_adate") : "");
            group.setGroupName(obj.has("group_name") ? obj.getString("group_name") : "");
            group.setGroupSn(obj.has("group_sn") ? obj.getString("group_sn") : "");
            group.setBulletinInfo(obj.has("group_bulletin_info") ? obj.getString("group_bulletin_info") : "");
            group.setDescription(obj.has("group_description") ? obj.getString("group_description") : "");
            group.setZbarUrl(obj.has("group_url_for_zbar") ? obj.getString("group_url_for_zbar") : "");
            group.setCoverUrl(obj.has("group_url_for_cover") ? obj.getString("group_url_for_cover") : "");
            group.setCurrentTotalNumber(obj.has("group_current_total_number") ? obj.getString("group_current_total_number") : "");
            group.setUserPermission(obj.has("user_permission") ? obj.getString("user_permission") : "");
            group.setIconUrl(obj.has("group_url_for_icon") ? obj.getString("group_url_for_icon") : "");
            group.setGroupFlag(obj.has("group_flag") ? obj.getString("group_flag") : "");
            group.setCategoryId(obj.has("group_category_id") ? obj.getString("group_category_id") : "");
            // In this method the color flag holds "other_group_permission", unlike
            // queryJoinedGroups, where it holds "group_color_flag" or the selected-group count.
            group.setColorFlag(obj.has("other_group_permission") ? obj.getString("other_group_permission") : "");
            group.setInviteUrl(obj.has("group_invite_url") ? obj.getString("group_invite_url") : "");
            group.setAcceptInfoStatus(obj.has("accept_info_status") ? obj.getString("accept_info_status") : "");
            group.setAgreeJoinStatus(obj.has("agree_join_status") ? obj.getString("agree_join_status") : "");
            group.setViewAdate(obj.has("group_view_adate") ? obj.getString("group_view_adate") : "");
            group.setBlacklistFlag(obj.has("blacklist_flag") ? obj.getString("blacklist_flag") : "");
            group.setShutupStatus(obj.has("shutup_status") ? obj.getString("shutup_status") : "");
            group.setCategoryIdFlag(obj.has("group_category_id_flag") ? obj.getString("group_category_id_flag") : "");
            group.setSuperIdInfo(obj.has("super_id_info") ? obj.getString("super_id_info") : "");
            // Level and role are read as integers with getInt and default to 0 when missing; a
            // value that getInt cannot convert throws and lands in the catch below.
            group.setLevel(obj.has("group_status") ? obj.getInt("group_status") : 0);
            group.setRole(obj.has("group_vote_threshold_score") ? obj.getInt("group_vote_threshold_score") : 0);
            group.setAcceptGroupInfoNotifyStatus(obj.has("accept_group_info_notify_status") ? obj.getString("accept_group_info_notify_status") : "");
            group.setAcceptMainMessageInfoNotifyStatus(obj.has("accept_main_message_info_notify_status") ? obj.getString("accept_main_message_info_notify_status") : "");
            return group;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logPrintln("Parse json to group error", "Parse json error");
            return group;
        }
    }

    /**
     * Returns UserInfo entries chosen by httpId: "530" reads groups and categories from a
     * "content" object, and "543" reads categories from a "content" array.
     */
    @Override
    public final List queryGroupsFiltered(String json, String httpId, boolean queryJoin) {
        List ids = new ArrayList();
        JSONObject obj;
        List list;
        JSONArray ary;
        int i;
        // Empty json, empty httpId and any other httpId all leave the result empty; only the first
        // two write a log line.
        if (TextUtils.isEmpty(json)) {
            LogUtil.logPrintln("Parse json to categories error", "Json is null");
        } else if (TextUtils.isEmpty(httpId)) {
            LogUtil.logPrintln("Parse json to categories error", "HttpId is null");
        } else if (httpId.equals("530")) {
            try {
                obj = new JSONObject(json).getJSONObject("content");
                // Holds the category ids to hide. It stays empty when queryJoin is true, so in
                // that case every category is kept.
                list = new ArrayList();
                // With queryJoin set, recommended groups are added first as UserInfo entries, and
                // the category entries that follow in the same list come after them.
                if (queryJoin) {
                    ary = obj.getJSONArray("recommend_group_info");
                    i = 0;
                    while (i < ary.length()) {
                        UserInfo ui = new UserInfo();
                        JSONObject o = ary.getJSONObject(i);
                        ui.setId(o.has("group_id") ? o.getString("group_id") : "");
                        ui.setName(o.has("group_name") ? o.getString("group_name") : "");
                        ui.setIconUrl(o.has("group_url_for_icon") ? o.getString("group_url_for_icon") : "");
                        ui.setMemberCount(o.has("group_current_total_number") ? o.getString("group_current_total_number") : "");
                        ui.setAdate(o.has("group_adate") ? o.getString("group_adate") : "");
                        ui.setBlacklistFlag(o.has("blacklist_flag") ? o.getString("blacklist_flag") : "");
                        ids.add(ui);
                        i++;
                    }
                } else {
                    // Categories listed here (separated by "|") are left out below
                    String hideIds = obj.getString("category_hide_ID");
                    if (!TextUtils.isEmpty(hideIds)) {
                        if (hideIds.contains("|")) {
                            // The pipe is escaped because split takes a regular expression; for
                            // example, "3|7" yields the hidden ids "3" and "7".
                            String[] ids_f = hideIds.split("\\|");
                            int length = ids_f.length;
                            for (i = 0; i < length; i++) {
                                list.add(ids_f[i]);
                            }
                        } else {
                            list.add(hideIds);
                        }
                    }
                }
                ary = obj.getJSONArray("category_info");
                for (i = 0; i < ary.length(); i++) {
                    UserInfo ui = new UserInfo();
                    JSONObject o = ary.getJSONObject(i);
                    ui.setId(o.has("category_id") ? o.getString("category_id") : "");
                    // The id is set before the check so it can be compared: a category whose id is
                    // in the hide list, such as "7" in the example above, is skipped without
                    // reading its other fields.
                    if (!list.contains(ui.getId())) {
                        ui.setName(o.has("category_name") ? o.getString("category_name") : "");
                        ui.setIconUrl(o.has("category_icon_url") ? o.getString("category_icon_url") : "");
                        ui.setMemberCount(o.has("category_number") ? o.getString("category_number") : "");
                        ids.add(ui);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (httpId.equals("543")) {
            try {
                // "543" expects "content" to be an array of categories and applies no hide list.
                ary = new JSONObject(json).getJSONArray("content");
                for (i = 0; i < ary.length(); i++) {
                    UserInfo ui = new UserInfo();
                    JSONObject o = ary.getJSONObject(i);
                    ui.setId(o.has("category_id") ? o.getString("category_id") : "");
                    ui.setName(o.has("category_name") ? o.getString("category_name") : "");
                    ui.setIconUrl(o.has("category_icon_url") ? o.getString("category_icon_url") : "");
                    ui.setMemberCount(o.has("category_number") ? o.getString("category_number") : "");
                    ids.add(ui);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return ids;
    }

    /**
     * Appends groups to the caller's list and returns that same list; filterMode 1 reads
     * "group_category_recommend_info" and then "group_info", while any other non-zero mode reads
     * "group_info" alone.
     */
    @Override
    public final List filterGroups(List list, String json, int filterMode) {
        // A null list is replaced with a new one, so the return value is never null.
        if (list == null) {
            list = new ArrayList();
        }
        // A filterMode of 0 or an empty json skips parsing, and the list comes back unchanged.
        if (!(TextUtils.isEmpty(json) || filterMode == 0)) {
            try {
                JSONArray ary = new JSONObject(json).getJSONObject("content").getJSONArray(filterMode == 1 ? "group_category_recommend_info" : "group_info");
                int i = 0;
                while (i < ary.length()) {
                    JSONObject obj = ary.getJSONObject(i);
                    GroupDetail group = new GroupDetail();
                    group.setId(obj.has("group_id") ? obj.getString("group_id") : "");
                    group.setAdate(obj.has("group_adate") ? obj.getString("group_adate") : "");
                    group.setGroupName(obj.has("group_name") ? obj.getString("group_name") : "");
                    group.setGroupSn(obj.has("group_sn") ? obj.getString("group_sn") : "");
                    group.setBulletinInfo(obj.has("group_bulletin_info") ? obj.getString("group_bulletin_info") : "");
                    group.setDescription(obj.has("group_description") ? obj.getString("group_description") : "");
                    group.setZbarUrl(obj.has("group_url_for_zbar") ? obj.getString("group_url_for_zbar") : "");
                    group.setCoverUrl(obj.has("group_url_for_cover") ? obj.getString("group_url_for_cover") : "");
                    group.setCurrentTotalNumber(obj.has("group_current_total_number") ? obj.getString("group_current_total_number") : "");
                    group.setIconUrl(obj.has("group_url_for_icon") ? obj.getString("group_url_for_icon") : "");
                    group.setUserPermission(obj.has("user_permission") ? obj.getString("user_permission") : "");
                    group.setGroupFlag(obj.has("group_flag") ? obj.getString("group_flag") : "");
                    group.setCategoryId(obj.has("group_category_id") ? obj.getString("group_category_id") : "");
                    group.setInviteUrl(obj.has("group_invite_url") ? obj.getString("group_invite_url") : "");
                    group.setViewAdate(obj.has("group_view_adate") ? obj.getString("group_view_adate") : "");
                    // Marks recommended groups (mode 1) as muted and groups read in any other mode
                    // as not muted, which tells the two kinds apart within the combined list.
                    group.setMuted(filterMode == 1);
                    group.setBlacklistFlag(obj.has("blacklist_flag") ? obj.getString("blacklist_flag") : "");
                    // Unlike the other list parsers, there is no per-entry try here: the first bad
                    // entry ends the loop, and only the entries read before it stay in the list.
                    list.add(group);
                    i++;
                }
                // After the recommended groups, append the plain "group_info" list
                if (filterMode == 1) {
                    // Recurses at most once because it passes mode 2. Its return value can be
                    // ignored since the same list is filled in place, and its errors are caught
                    // inside the nested call, so the recommended groups already added stay.
                    filterGroups(list, json, 2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.logPrintln("Parse json to member error", "Json error");
            }
        }
        return list;
    }

    /**
     * Reads "content.group_user_info" into PostDetail member records, using underscored keys such
     * as "weme_no" and "pic_for_user_avatar".
     */
    @Override
    public final List queryManagedGroups(String json) {
        List<PostDetail> members = new ArrayList();
        if (TextUtils.isEmpty(json)) {
            return members;
        }
        try {
            // A failure here returns the empty list; failures inside the loop below only skip
            // their own entry.
            JSONArray ary = new JSONObject(json).getJSONObject("content").getJSONArray("group_user_info");
            for (int i = 0; i < ary.length(); i++) {
                try {
                    JSONObject o = ary.getJSONObject(i);
                    PostDetail member = new PostDetail();
                    member.setGroupId(o.has("group_id") ? o.getString("group_id") : "");
                    member.setUserId(o.has("userid") ? o.getString("userid") : "");
                    member.setWemeNo(o.has("weme_no") ? o.getString("weme_no") : "");
                    member.setWemeId(o.has("weme_id") ? o.getString("weme_id") : "");
                    member.setGender(o.has("gender") ? o.getString("gender") : "");
                    member.setNickname(o.has("nickname") ? o.getString("nickname") : "");
                    member.setSignature(o.has("signature") ? o.getString("signature") : "");
                    member.setAvatar(o.has("pic_for_user_avatar") ? o.getString("pic_for_user_avatar") : "");
                    member.setAvatarBig(o.has("pic_for_user_avatar_big") ? o.getString("pic_for_user_avatar_big") : "");
                    member.setUserPermission(o.has("user_permission") ? o.getString("user_permission") : "");
                    member.setGroupNameCard(o.has("user_group_name_card") ? o.getString("user_group_name_card") : "");
                    member.setIsFriend(o.has("is_friend") ? o.getString("is_friend") : "");
                    member.setJoinStatus(o.has("agree_join_status") ? o.getString("agree_join_status") : "");
                    members.add(member);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logPrintln("Parse json to members error", "Json error");
                }
            }
            return members;
        } catch (JSONException e2) {
            e2.printStackTrace();
            LogUtil.logPrintln("Parse json to members error", "Json error");
            return members;
        }
    }

    /**
     * Reads the users in one of two arrays of the "content" object into PostDetail records with
     * user fields only, without group id or membership status.
     */
    @Override
    public final List queryGroupsByFlag(String json, boolean isSelect) {
        List members = new ArrayList();
        if (TextUtils.isEmpty(json)) {
            return members;
        }
        try {
            JSONObject obj = new JSONObject(json).getJSONObject("content");
            JSONArray ary;
            // isSelect picks "main_message_at_user_info"; false picks
            // "reply_message_at_user_info".
            if (isSelect) {
                ary = obj.getJSONArray("main_message_at_user_info");
            } else {
                ary = obj.getJSONArray("reply_message_at_user_info");
            }
            for (int i = 0; i < ary.length(); i++) {
                try {
                    JSONObject o = ary.getJSONObject(i);
                    PostDetail member = new PostDetail();
                    member.setUserId(o.has("userid") ? o.getString("userid") : "");
                    member.setGender(o.has("gender") ? o.getString("gender") : "");
                    member.setNickname(o.has("nickname") ? o.getString("nickname") : "");
                    member.setSignature(o.has("signature") ? o.getString("signature") : "");
                    member.setAvatar(o.has("pic_for_user_avatar") ? o.getString("pic_for_user_avatar") : "");
                    member.setAvatarBig(o.has("pic_for_user_avatar_big") ? o.getString("pic_for_user_avatar_big") : "");
                    member.setUserPermission(o.has("user_permission") ? o.getString("user_permission") : "");
                    members.add(member);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logPrintln("Parse json to members error", "Json error");
                }
            }
            return members;
        } catch (JSONException e2) {
            e2.printStackTrace();
            LogUtil.logPrintln("Parse json to members error", "Json error");
            return members;
        }
    }

    /**
     * Parses one member straight from the "content" object. Its keys have no underscores
     * ("wemeno", "avatar", "isfriend"), unlike the keys read by queryManagedGroups for the same
     * setters.
     */
    @Override
    public final PostDetail getGroupSummaryById(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Stays null when "content" cannot be read, so callers get null both for empty input and
        // for that failure; a later failure returns the partly filled member.
        PostDetail member = null;
        try {
            JSONObject obj = new JSONObject(json).getJSONObject("content");
            member = new PostDetail();
            member.setGroupId(obj.has("group_id") ? obj.getString("group_id") : "");
            member.setUserId(obj.has("userid") ? obj.getString("userid") : "");
            member.setWemeNo(obj.has("wemeno") ? obj.getString("wemeno") : "");
            member.setWemeId(obj.has("weme_id") ? obj.getString("weme_id") : "");
            member.setGender(obj.has("gender") ? obj.getString("gender") : "");
            member.setNickname(obj.has("nickname") ? obj.getString("nickname") : "");
            member.setSignature(obj.has("signature") ? obj.getString("signature") : "");
            member.setAvatar(obj.has("avatar") ? obj.getString("avatar") : "");
            member.setAvatarBig(obj.has("avatarbig") ? obj.getString("avatarbig") : "");
            member.setIsFriend(obj.has("isfriend") ? obj.getString("isfriend") : "");
            member.setUserPermission(obj.has("userpermission") ? obj.getString("userpermission") : "");
            member.setGroupNameCard(obj.has("groupnamecard") ? obj.getString("groupnamecard") : "");
            member.setJoinStatus(obj.has("joinstatus") ? obj.getString("joinstatus") : "");
            return member;
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.logPrintln("Parse json to member error", "Json error");
            return member;
        }
    }

    /**
     * Reads "content.group_blacklist_info" into BlacklistInfo entries; both groupId and json must
     * be non-empty, otherwise the empty list is returned after a log line.
     */
    @Override
    public final List queryGroupsByCategory(String groupId, String json) {
        List blacklists = new ArrayList();
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(json)) {
            LogUtil.logPrintln("Parse json to blacklists error", "Json is null");
            return blacklists;
        }
        try {
            JSONArray ary = new JSONObject(json).getJSONObject("content").getJSONArray("group_blacklist_info");
            for (int i = 0; i < ary.length(); i++) {
                try {
                    JSONObject obj = ary.getJSONObject(i);
                    BlacklistInfo blacklist = new BlacklistInfo();
                    // The group id comes from the argument, not from the entry, so every entry in
                    // the result carries the same groupId.
                    blacklist.groupId = groupId;
                    blacklist.userId = obj.has("userid") ? obj.getString("userid") : "";
                    blacklist.gender = obj.has("gender") ? obj.getString("gender") : "";
                    blacklist.nickname = obj.has("nickname") ? obj.getString("nickname") : "";
                    blacklist.signature = obj.has("signature") ? obj.getString("signature") : "";
                    blacklist.avatar = obj.has("pic_for_user_avatar") ? obj.getString("pic_for_user_avatar") : "";
                    blacklist.bigAvatar = obj.has("pic_for_user_avatar_big") ? obj.getString("pic_for_user_avatar_big") : "";
                    blacklists.add(blacklist);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logPrintln("Parse json to blacklists error", "Json error");
                }
            }
            return blacklists;
        } catch (JSONException e2) {
            e2.printStackTrace();
            LogUtil.logPrintln("Parse json to blacklists error", "Json error");
            return blacklists;
        }
    }

    /**
     * Same flow as queryGroupsByCategory, but reads "content.group_shutup_info" into BlockerInfo
     * entries tagged with the given groupId.
     */
    @Override
    public final List queryGroupsByName(String groupId, String json) {
        List blockers = new ArrayList();
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(json)) {
            LogUtil.logPrintln("Parse json to blocklist error", "Json is null");
            return blockers;
        }
        try {
            JSONArray ary = new JSONObject(json).getJSONObject("content").getJSONArray("group_shutup_info");
            for (int i = 0; i < ary.length(); i++) {
                try {
                    JSONObject obj = ary.getJSONObject(i);
                    BlockerInfo blocker = new BlockerInfo();
                    blocker.groupId = groupId;
                    blocker.userId = obj.has("userid") ? obj.getString("userid") : "";
                    blocker.gender = obj.has("gender") ? obj.getString("gender") : "";
                    blocker.nickname = obj.has("nickname") ? obj.getString("nickname") : "";
                    blocker.signature = obj.has("signature") ? obj.getString("signature") : "";
                    blocker.avatar = obj.has("pic_for_user_avatar") ? obj.getString("pic_for_user_avatar") : "";
                    blocker.bigAvatar = obj.has("pic_for_user_avatar_big") ? obj.getString("pic_for_user_avatar_big") : "";
                    blockers.add(blocker);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logPrintln("Parse json to blocklist error", "Json error");
                }
            }
            return blockers;
        } catch (JSONException e2) {
            e2.printStackTrace();
            LogUtil.logPrintln("Parse json to blocklist error", "Json error");
            return blockers;
        }
    }

    /**
     * Reads "content.report_info" into ReportItem key/value pairs, with one pair per entry that
     * parses.
     */
    @Override
    public final List queryRecentGroups(String json) {
        List reports = new ArrayList();
        if (TextUtils.isEmpty(json)) {
            LogUtil.logPrintln("Parse json to report items error", "Json is null");
            return reports;
        }
        try {
            JSONArray ary = new JSONObject(json).getJSONObject("content").getJSONArray("report_info");
            for (int i = 0; i < ary.length(); i++) {
                try {
                    JSONObject obj = ary.getJSONObject(i);
                    ReportItem report = new ReportItem();
                    // "id" becomes the key and "reason" the value; either one defaults to "" when
                    // missing, so entries without an id are still added.
                    report.key = obj.has("id") ? obj.getString("id") : "";
                    report.value = obj.has("reason") ? obj.getString("reason") : "";
                    reports.add(report);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logPrintln("Parse json to report items error", "Json error");
                }
            }
            return reports;
        } catch (JSONException e2) {
            e2.printStackTrace();
            LogUtil.logPrintln("Parse json to report items error", "Json error");
            return reports;
        }
    }
}
