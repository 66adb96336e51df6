/*
 * Shows a list of province names for the user to pick from. onCreate reads the province_city
 * string array and keeps only the text before the first '|' of each row. buildItem turns each name
 * into a row map, and the list is handed to ProvinceAdapter. Taps on a row and on the back view
 * are handled by separate listener classes that receive this activity.
 */
package com.oblalio.group.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.oblalio.group.adapter.ProvinceAdapter;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择省份
 */
public class c_user_info_setting_update_province extends c_comm_activity_base {
	/**
	 * Row maps in array order. Each row's province_id is its index as a string; for example, the
	 * third row gets "2".
	 */
	List<Map<String, Object>> provinceList = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiHelper.setFullScreen(this);
		setContentView(R.layout.c_user_info_setting_update_province);
		((TextView) findViewById(R.id.comm_tops_text)).setText(getString(R.string.update_province_title));
		findViewById(R.id.comm_back_relat).setOnClickListener(new ProvinceCloseClickListener(this));
		String[] rows = getResources().getStringArray(R.array.province_city);
		for (int i = 0; i < rows.length; i++) {
			// split takes a regex, so the pipe is escaped. A row "A|x|y" yields the name "A", and
			// a row with no pipe is used whole.
			provinceList.add(buildItem(i + "", rows[i].split("\\|")[0], i, rows.length));
		}
		ListView listView = (ListView) findViewById(R.id.update_area_list);
		listView.setAdapter(new ProvinceAdapter(this, provinceList));
		listView.setOnItemClickListener(new ProvinceItemClickListener(this));
	}

	/**
	 * 列表行：type 0 首行 1 中间 2 末行 3 仅一行（ProvinceAdapter 的四种行样式）
	 */
	static Map<String, Object> buildItem(String id, String name, int index, int count) {
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("province_id", id);
		item.put("province_name", name);
		// The row style is picked by position. When count is 1, the only row gets 3; otherwise
		// index 0 gets 0, the last index gets 2 and all others get 1. For 4 rows the types are 0,
		// 1, 1, 2.
		item.put("type", count == 1 ? 3 : index == 0 ? 0 : index == count - 1 ? 2 : 1);
		item.put("flag", "0");
		item.put("flag_id", "");
		return item;
	}

	@Override
	public void onBackPressed() {
		UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}
}
