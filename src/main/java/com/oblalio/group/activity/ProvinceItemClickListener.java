/*
 * Opens the city list for the tapped province, passing its id, its name and its row position as
 * string extras.
 */
package com.oblalio.group.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.oblalio.library.util.UiHelper;

// 单击事件监听器，进入城市列表
final class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final c_user_info_setting_update_province provinceActivity;

    ProvinceItemClickListener(final c_user_info_setting_update_province province) {
        super();
        provinceActivity = province;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Adds this province screen to the city activity's shared static list before the city
        // screen starts.
        c_user_info_setting_update_city.activities.add(provinceActivity);

        Intent intent = new Intent(provinceActivity, c_user_info_setting_update_city.class);
        // Both values go through toString, so a row missing province_id or province_name throws
        // NullPointerException.
        intent.putExtra("province_id", provinceActivity.provinceList.get(arg2).get("province_id")
                .toString());
        intent.putExtra("province_name", provinceActivity.provinceList.get(arg2).get("province_name")
                .toString());
        // The position is sent as text, so row 4 becomes "4".
        intent.putExtra("choice_id", "" + arg2);
        UiHelper.startActivity(provinceActivity, false, intent);
    }
}
