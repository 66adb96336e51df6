/*
 * Handles the response that supplies the head dialog's world cup name. On success it dismisses the
 * first-load progress, caches the raw response, and then shows or leaves out the world cup row
 * depending on whether a name came back. On failure it only dismisses the progress.
 */
package com.oblalio.group.activity;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.im.R;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.dialog.ProgressHelper;

import org.json.JSONObject;

final class HeadDialogWorldCupCallback implements FeaturedPostCallback {
    final c_user_head_dialog dialog;

    HeadDialogWorldCupCallback(c_user_head_dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(String result) {
        // If the content or world_cup_name_info key is missing, the exception is swallowed and
        // every remaining step is skipped.
        try {
            // On the first load the shared progress indicator is dismissed and first_load is
            // committed as false, so later responses leave the indicator alone. onFailure
            // dismisses the indicator but does not clear the flag.
            if (this.dialog.preferences.getBoolean("first_load", true)) {
                ProgressHelper.getInstance();
                ProgressHelper.dismiss();
                this.dialog.preferences.edit().putBoolean("first_load", false).commit();
            }
            JSONObject jsonObj = JsonUtils.parse(result);
            if (jsonObj != null) {
                JSONObject content = jsonObj.getJSONObject("content");
                JSONObject world_cup_name_info = content.getJSONObject("world_cup_name_info");
                this.dialog.worldCupName = world_cup_name_info.getString("name");
                // The raw response is cached under json_obj in the activity preferences before the
                // name is checked, so it is stored even when the name is empty.
                SharedPreferences.Editor editor = this.dialog.getSharedPreferences("activity", 0).edit();
                editor.putString("json_obj", result);
                editor.commit();
                // An empty or null name only sets the row's visibility and returns, leaving the
                // text and the background unchanged.
                if (TextUtils.isEmpty(this.dialog.worldCupName)) {
                    this.dialog.worldCupLayout.setVisibility(8);
                    return;
                }
                this.dialog.worldCupText.setText(this.dialog.worldCupName);
                this.dialog.container.setBackgroundResource(R.drawable.comm_dialog_center_bg_selector);
                this.dialog.worldCupLayout.setVisibility(0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onFailure() {
        if (this.dialog.preferences.getBoolean("first_load", true)) {
            ProgressHelper.getInstance();
            ProgressHelper.dismiss();
        }
    }
}
