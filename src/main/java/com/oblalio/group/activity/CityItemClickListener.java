/*
 * Handles a tap on a row of c_user_info_setting_update_city's city list. It copies the row's name
 * and id into the activity. If the chosen province and city match those saved in preferences, it
 * closes the page and its parent. Otherwise it marks the row as selected and submits the change.
 */
package com.oblalio.group.activity;

import android.view.View;
import android.widget.AdapterView;

import com.oblalio.library.util.PreferenceUtils;

import java.util.Map;

/**
 * 城市列表点击
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {
    final c_user_info_setting_update_city activity;

    CityItemClickListener(c_user_info_setting_update_city activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The saved address is compared as one string: "A" + "B" gives "AB", which is checked
        // against provinceName + cityName.
        String current = PreferenceUtils.getString2(this.activity.getApplicationContext(), "address_province")
                + PreferenceUtils.getString2(this.activity.getApplicationContext(), "address_city");
        // Each row is a map with "province_name" and "province_id" keys; toString on a missing key
        // throws, so every row needs both keys.
        this.activity.cityName = ((Map) this.activity.cityList.get(position)).get("province_name").toString();
        this.activity.cityId = ((Map) this.activity.cityList.get(position)).get("province_id").toString();
        // 与当前地址相同则直接关闭，不再提交
        if (current.equals(this.activity.provinceName + this.activity.cityName)) {
            c_user_info_setting_update_city.finishParentActivity();
            this.activity.finishPage();
        } else {
            // The selection is recorded on the adapter before submitCity runs.
            this.activity.adapter.selectedPosition = position;
            this.activity.submitCity();
        }
    }
}
