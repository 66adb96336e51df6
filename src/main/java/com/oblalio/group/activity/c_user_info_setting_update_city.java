/*
 * Lists the cities of the province passed in the intent and saves the chosen province and city
 * with command 17. The cities come from the province_city string array: the row at index
 * province_id is split at "|", and its second part is split at commas. finishParentActivity
 * finishes every page in the static activities list and then empties it.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.oblalio.group.adapter.ProvinceAdapter;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.RequestHelper;
import com.oblalio.im.R;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.util.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择城市并保存地区
 */
public class c_user_info_setting_update_city extends c_comm_activity_base {
	/** 省份页，保存成功后一起关闭 */
	static List activities = new ArrayList();
	Resources resources;
	List cityList = new ArrayList();
	ProvinceAdapter adapter;
	String provinceName = "", cityName = "", cityId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiHelper.setFullScreen(this);
		setContentView(R.layout.c_user_info_setting_update_province);
		resources = getResources();
		provinceName = getIntent().getStringExtra("province_name");
		((TextView) findViewById(R.id.comm_tops_text)).setText(provinceName);
		findViewById(R.id.comm_back_relat).setOnClickListener(new CityBackClickListener(this));
		String[] rows = resources.getStringArray(R.array.province_city);
		// Example: a row "P|A,B,C" yields cities A, B and C. A province_id that is missing, not a
		// number or out of range throws here.
		String[] cities = rows[Integer.parseInt(getIntent().getStringExtra("province_id"))].split("\\|")[1].split(",");
		for (int i = 0; i < cities.length; i++) {
			// Each city gets its index as its id, along with its position and the total count.
			cityList.add(c_user_info_setting_update_province.buildItem(i + "", cities[i], i, cities.length));
		}
		adapter = new ProvinceAdapter(this, cityList);
		ListView listView = (ListView) findViewById(R.id.update_area_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CityItemClickListener(this));
	}

	static void finishParentActivity() {
		// Finishes each stored page in order, then clears the list so finished activities are not
		// held.
		for (int i = 0; i < activities.size(); i++) {
			((Activity) activities.get(i)).finish();
		}
		activities.clear();
	}

	void submitCity() {
		// The progress dialog stays up until dismissProgress runs. The request sends the province
		// name from the intent and cityName as it is currently set.
		ProgressHelper.getInstance().show(this, true);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", LoginUtil.getUserId(getApplicationContext()));
		params.put("address_province", provinceName);
		params.put("address_city", cityName);
		RequestHelper.postWithParams(DispatchUrls.command17, params, new UpdateCityCallback(this));
	}

	void dismissProgress() {
		ProgressHelper.getInstance();
		ProgressHelper.dismiss();
	}

	void finishPage() {
		// The back key and finishPage share the same closing animation.
		UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}

	@Override
	public void onBackPressed() {
		finishPage();
	}
}
