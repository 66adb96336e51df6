/*
 * Shows share options, each a Map whose "name" is the title and whose "icon_id" is parsed as a
 * drawable resource id. itemType picks the divider layout: with "0" every row but the last gets
 * the second line, and "1" also gives positions 1 and 4 the first line instead.
 */
package com.oblalio.group.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblalio.im.R;

import java.util.List;
import java.util.Map;

/**
 * @描述:分享选项适配器
 */
public final class ShareItemAdapter extends BaseAdapter {

	/** 布局装载器对象 */
	private LayoutInflater inflater;
	/** 该adapter要操作的数据结构 */
	private List items;
	/** 该adapter所属的activity */
	Activity activity;
	/**
	 * Compared with "0" and "1" only; any other value leaves both divider images as inflated or
	 * recycled.
	 */
	private String itemType="";

	public final Object getItem(int position) {
		return null;
	}

	public ShareItemAdapter(Activity activity, List items,String itemType) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.items = items;
		this.itemType=itemType;
	}

	public final int getCount() {
		return items.size();
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ShareItemHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ShareItemHolder();
			convertView = inflater.inflate(R.layout.group_share_item, null);
			viewHolder.container = (LinearLayout) convertView
					.findViewById(R.id.share_item_linear);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.share_item_icon_img);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.share_item_tx);
			viewHolder.firstLine = (ImageView) convertView
					.findViewById(R.id.share_item_line_first_img);
			viewHolder.secondLine = (ImageView) convertView
					.findViewById(R.id.share_item_line_second_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ShareItemHolder) convertView.getTag();
		}
		if(itemType.equals("0")){
			if(items.size()-1 == position){
				viewHolder.firstLine.setVisibility(View.GONE);
				viewHolder.secondLine.setVisibility(View.GONE);
			}else{
				viewHolder.firstLine.setVisibility(View.GONE);
				viewHolder.secondLine.setVisibility(View.VISIBLE);
			}
		}else if(itemType.equals("1")){
			// Positions 1 and 4 are checked before the last-row test, so they keep firstLine even
			// when one of them is the last row.
			if(position==1 || position==4){
				viewHolder.firstLine.setVisibility(View.VISIBLE);
				viewHolder.secondLine.setVisibility(View.GONE);
			}else{
				if(items.size()-1 == position){
					viewHolder.firstLine.setVisibility(View.GONE);
					viewHolder.secondLine.setVisibility(View.GONE);
				}else{
					viewHolder.firstLine.setVisibility(View.GONE);
					viewHolder.secondLine.setVisibility(View.VISIBLE);
				}
			}
		}
		viewHolder.titleView.setText(((Map)items.get(position)).get("name").toString());
		// A non-numeric "icon_id" throws NumberFormatException, and a missing "name" or "icon_id"
		// value throws NullPointerException at toString.
		viewHolder.iconView.setImageResource(Integer.parseInt(((Map)items.get(position)).get("icon_id").toString()));
		return convertView;
	}
}
