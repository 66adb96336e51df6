/*
 * Lists provinces from a list of maps. Each row shows one of four layouts chosen by the map's
 * "type", and a mark icon driven by "flag" and "flag_id". getView reads the keys type,
 * province_name, flag and flag_id with toString, so a map missing a key its path needs throws
 * NullPointerException. selectPosition moves the "1" flag_id to one item and redraws, and getView
 * then records the drawn row holding it in selectedPosition.
 */
package com.oblalio.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblalio.im.R;

import java.util.List;
import java.util.Map;

/**
 * adapter provinceAdapter 适配器
 */
public final class ProvinceAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	public List items;
	Context context;
	/**
	 * Holds the size at construction only; getCount reads items.size() live.
	 */
	public int itemCount = 0;
	public int selectedPosition = 0;

	public ProvinceAdapter(Context context, List items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		this.itemCount = items.size();

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ProvinceViewHolder holder = null;
		if (convertView == null) {
			holder = new ProvinceViewHolder(this);
			convertView = inflater.inflate(R.layout.c_user_setting_listview_item, null);

			holder.layout1 = (RelativeLayout) convertView.findViewById(R.id.relativeLayout1);
			holder.icon1 = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.title1 = (TextView) convertView.findViewById(R.id.item_title1);

			holder.layout2 = (RelativeLayout) convertView.findViewById(R.id.relativeLayout2);
			holder.icon2 = (ImageView) convertView.findViewById(R.id.imageView2);
			holder.title2 = (TextView) convertView.findViewById(R.id.item_title2);

			holder.layout3 = (RelativeLayout) convertView.findViewById(R.id.relativeLayout3);
			holder.icon3 = (ImageView) convertView.findViewById(R.id.imageView3);
			holder.title3 = (TextView) convertView.findViewById(R.id.item_title3);

			holder.layout4 = (RelativeLayout) convertView.findViewById(R.id.relativeLayout4);
			holder.icon4 = (ImageView) convertView.findViewById(R.id.imageView4);
			holder.title4 = (TextView) convertView.findViewById(R.id.item_title4);

			convertView.setTag(holder);
		} else {
			holder = (ProvinceViewHolder) convertView.getTag();
		}

		// A type of 0 to 3 shows layout1 to layout4; any other value leaves the recycled row's
		// visibility as it was.
		int type = Integer.parseInt(((Map) items.get(position)).get("type").toString());
		if (type == 0) {
			holder.title1.setText(((Map) items.get(position)).get("province_name").toString());
			holder.layout1.setVisibility(RelativeLayout.VISIBLE);
			holder.layout2.setVisibility(RelativeLayout.GONE);
			holder.layout3.setVisibility(RelativeLayout.GONE);
			holder.layout4.setVisibility(RelativeLayout.GONE);
		} else if (type == 1) {
			holder.title2.setText(((Map) items.get(position)).get("province_name").toString());
			holder.layout1.setVisibility(RelativeLayout.GONE);
			holder.layout2.setVisibility(RelativeLayout.VISIBLE);
			holder.layout3.setVisibility(RelativeLayout.GONE);
			holder.layout4.setVisibility(RelativeLayout.GONE);
		} else if (type == 2) {
			holder.title3.setText(((Map) items.get(position)).get("province_name").toString());
			holder.layout1.setVisibility(RelativeLayout.GONE);
			holder.layout2.setVisibility(RelativeLayout.GONE);
			holder.layout3.setVisibility(RelativeLayout.VISIBLE);
			holder.layout4.setVisibility(RelativeLayout.GONE);
		} else if (type == 3) {
			holder.title4.setText(((Map) items.get(position)).get("province_name").toString());
			holder.layout1.setVisibility(RelativeLayout.GONE);
			holder.layout2.setVisibility(RelativeLayout.GONE);
			holder.layout3.setVisibility(RelativeLayout.GONE);
			holder.layout4.setVisibility(RelativeLayout.VISIBLE);
		}

		// Boolean.valueOf is true only for "true" in any letter case, so values like "1" or "yes"
		// count as false.
		boolean flag = Boolean.valueOf(((Map) items.get(position)).get("flag").toString());
		if (!flag) {
			// Example: type 2, flag "false" and flag_id "1" put the success image in icon3 and
			// show it.
			if ("1".equals(((Map) items.get(position)).get("flag_id").toString())) {
				if (type == 0) {
					holder.icon1.setImageResource(R.drawable.add_friend_success);
					holder.icon1.setVisibility(ImageView.VISIBLE);
				}
				if (type == 1) {
					holder.icon2.setImageResource(R.drawable.add_friend_success);
					holder.icon2.setVisibility(ImageView.VISIBLE);
				}
				if (type == 2) {
					holder.icon3.setImageResource(R.drawable.add_friend_success);
					holder.icon3.setVisibility(ImageView.VISIBLE);
				}
				if (type == 3) {
					holder.icon4.setImageResource(R.drawable.add_friend_success);
					holder.icon4.setVisibility(ImageView.VISIBLE);
				}
				// selectedPosition is only updated here, while a row is drawn; selectPosition
				// clears every row marked selected.
				selectedPosition = position;
			} else {
				// Any other flag_id hides all four icons.
				holder.icon1.setVisibility(ImageView.GONE);
				holder.icon2.setVisibility(ImageView.GONE);
				holder.icon3.setVisibility(ImageView.GONE);
				holder.icon4.setVisibility(ImageView.GONE);
			}
		} else {
			// A true flag shows every icon, whatever the type.
			holder.icon1.setVisibility(ImageView.VISIBLE);
			holder.icon2.setVisibility(ImageView.VISIBLE);
			holder.icon3.setVisibility(ImageView.VISIBLE);
			holder.icon4.setVisibility(ImageView.VISIBLE);
		}

		return convertView;
	}

	public void selectPosition(int position) {
		for (Object item : items) {
			// String.valueOf turns a missing flag_id into "null" instead of throwing, so maps
			// without the key are skipped here.
			if ("1".equals(String.valueOf(((Map) item).get("flag_id")))) {
				((Map) item).put("flag_id", "0");
			}
		}
		((Map) items.get(position)).put("flag_id", "1");
		// Example: four items with item 0 at "1"; selectPosition(2) sets item 0 to "0" and item 2
		// to "1", and once row 2 redraws, selectedPosition becomes 2.
		notifyDataSetChanged();
	}

}
