/*
 * Turns a raw login response string into an explicit Intent that starts a login activity in
 * another package, either for an account/password login or for a third-party login. Both paths
 * accept the response only when it contains one literal JSON fragment. They then parse its content
 * object, copy four optional fields with an empty-string fallback, and show a toast on any
 * rejection or parse error.
 */
package com.oblalio.group.util;

import android.app.Activity;
import android.content.Intent;

import com.oblalio.group.activity.c_user_login;
import com.oblalio.library.util.UiHelper;

import org.json.JSONObject;

public final class LoginHelper {
    public static boolean loggedIn = false;
    public static c_user_login loginActivity;

    public static void launchCandyLogin(Activity context, String candyAccount, String candyPwd, String candyRetString) {
        // A null or empty account or password stops here with a toast, before the response is
        // logged.
        if (candyAccount == null || candyAccount.length() == 0 || candyPwd == null || candyPwd.length() == 0) {
            UiHelper.showToast(context, "帐号或者密码为空");
        } else {
            System.out.println("==========weme login==========" + candyRetString);
            // This is a plain substring test, so key order and spacing must match the fragment
            // exactly. A response with status 0 but a different field order is rejected.
            if (context == null || candyRetString == null || candyRetString.length() == 0 || !candyRetString.contains("{\"status\":0,\"id\":5,")) {
                UiHelper.showToast(context, "登录出错");
            } else {
                JSONObject contentJsonObj;
                try {
                    // getJSONObject throws when content is missing or is not an object, which
                    // lands in the catch and shows the parse-error toast.
                    contentJsonObj = new JSONObject(candyRetString).getJSONObject("content");
                    Intent intent = new Intent();
                    intent.putExtra("weme_start", true);
                    intent.putExtra("candy_last_login_time", "" + System.currentTimeMillis());
                    intent.putExtra("candy_login_type", "candy_login_type_weme");
                    intent.putExtra("candy_user_account", candyAccount);
                    intent.putExtra("candy_user_password", candyPwd);
                    // Each field falls back to an empty string when it is absent or JSON null. For
                    // content {"idx":"7","gender":null}, idx becomes "7" while gender, avatar and
                    // nickname are all empty.
                    intent.putExtra("candy_user_idx", (!contentJsonObj.has("idx") || contentJsonObj.isNull("idx")) ? "" : contentJsonObj.getString("idx"));
                    intent.putExtra("candy_user_gender", (!contentJsonObj.has("gender") || contentJsonObj.isNull("gender")) ? "" : contentJsonObj.getString("gender"));
                    intent.putExtra("candy_avatar_url", (!contentJsonObj.has("pic_for_user_avatar") || contentJsonObj.isNull("pic_for_user_avatar")) ? "" : contentJsonObj.getString("pic_for_user_avatar"));
                    intent.putExtra("candy_nickname", (!contentJsonObj.has("nickname") || contentJsonObj.isNull("nickname")) ? "" : contentJsonObj.getString("nickname"));
                    intent.setClassName("org.weme.candy", "org.weme.candy.activity.c_user_login_play");
                    UiHelper.startActivity(context, Boolean.valueOf(true), intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    UiHelper.showToast(context, "解析登录结果数据出错");
                }
            }
        }
    }

    /**
     * Unlike the account path, this one does not check the login id or type. It also passes the
     * device id from DeviceTracker and candy_login_server "no".
     */
    public static void launchThirdPartyLogin(Activity context, String candyLoginId, String candyLoginType, String candyRetString) {
        System.out.println("==========third part login==========" + candyRetString);
        JSONObject contentJsonObj;
        if (candyRetString == null || candyRetString.length() == 0 || !candyRetString.contains("{\"status\":0,\"id\":5,")) {
            UiHelper.showToast(context, "登录出错");
        } else {
            try {
                Intent intent = new Intent();
                intent.putExtra("weme_start", true);
                intent.putExtra("candy_last_login_time", "" + System.currentTimeMillis());
                intent.putExtra("candy_login_type", candyLoginType);
                intent.putExtra("candy_login_id", candyLoginId);
                intent.putExtra("candy_login_uuid", DeviceTracker.getDeviceId(context));
                intent.putExtra("candy_login_server", "no");
                // Parsing happens after the extras are added but before the launch, so a bad
                // content object keeps the activity from starting.
                contentJsonObj = new JSONObject(candyRetString).getJSONObject("content");
                intent.putExtra("candy_user_idx", (!contentJsonObj.has("idx") || contentJsonObj.isNull("idx")) ? "" : contentJsonObj.getString("idx"));
                intent.putExtra("candy_user_gender", (!contentJsonObj.has("gender") || contentJsonObj.isNull("gender")) ? "" : contentJsonObj.getString("gender"));
                intent.putExtra("candy_avatar_url", (!contentJsonObj.has("pic_for_user_avatar") || contentJsonObj.isNull("pic_for_user_avatar")) ? "" : contentJsonObj.getString("pic_for_user_avatar"));
                intent.putExtra("candy_nickname", (!contentJsonObj.has("nickname") || contentJsonObj.isNull("nickname")) ? "" : contentJsonObj.getString("nickname"));
                intent.setClassName("org.weme.candy", "org.weme.candy.activity.c_user_login_play");
                UiHelper.startActivity(context, Boolean.valueOf(true), intent);
                // The registered login screen is finished only after the launch call returns. When
                // none is registered, the launch still happens.
                if (loginActivity != null) {
                    loginActivity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                UiHelper.showToast(context, "解析登录结果数据出错");
            }
        }
    }
}
