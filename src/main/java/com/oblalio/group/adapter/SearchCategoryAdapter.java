/*
 * Backs a list of group search results. Each row shows an avatar, a name and a member count for
 * one item of the supplied list, and only the last row shows a bottom divider. The constructor
 * fetches the shared image loader and builds one set of display options, which every row's avatar
 * load reuses along with one shared listener. Rows are recycled through a SearchViewHolder stored
 * as the view's tag. getView either inflates and wires a new row or takes the holder from a
 * recycled one, then always rebinds every field.
 */
package com.oblalio.group.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.oblalio.group.group.model.UserInfo;
import com.oblalio.im.R;

import java.util.List;

/**
 * 搜索群组一览时所用到的数据适配器
 *
 */
public final class SearchCategoryAdapter extends BaseAdapter {

	/**
	 * Plain search result list: one row per group, with no header rows, so position equals list
	 * index.
	 */
	private Context context;

	/**
	 * 需要填充数据的列表
	 */
	private List groups;

	public SearchCategoryAdapter(Context mContext, List mGroups) {
		this.context = mContext;
		this.groups = mGroups;
		imageLoader = ImageLoader.getInstance();
		// All three placeholder states use the same default group head. RGB_565 stores each pixel
		// in two bytes instead of ARGB_8888's four, and images are cached both in memory and on
		// disk. A radius of 0 makes the rounded displayer draw square corners.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.group_default_head).showImageForEmptyUri(R.drawable.group_default_head)
                .showImageOnFail(R.drawable.group_default_head).displayer(new RoundedBitmapDisplayer(0))
		        .cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

	}

	@Override
	public int getCount() {
		return groups.size();
	}

	private UserInfo getGroup(int position) {
		// Items are cast to UserInfo, so the list must hold only UserInfo objects or binding
		// throws ClassCastException.
		return (UserInfo) groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getGroup(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		SearchViewHolder holder = null;

		UserInfo group = getGroup(position);
		// Any non-null convertView is assumed to carry a SearchViewHolder tag. These rows always
		// set one.
		if (view == null) {
			
			// With no parent passed, the root's layout_ attributes are not applied, and the list
			// gives the row default layout params.
			view = LayoutInflater.from(context).inflate(R.layout.item_group_search, null);

			holder = new SearchViewHolder(this, (byte) 0);

			holder.avatar = (ImageView) view.findViewById(R.id.item_group_type_img);
			holder.selectedIcon = (ImageView) view.findViewById(R.id.item_group_type_selecte);
			// The selected icon is hidden once, at inflate time. Binding never shows it again.
			holder.selectedIcon.setVisibility(View.GONE);
			holder.name = (TextView) view.findViewById(R.id.item_group_type_name);
			holder.memberCount = (TextView) view.findViewById(R.id.item_group_type_num);
			// Made visible at inflate time only. Nothing hides it later, so recycled rows keep it
			// visible.
			holder.memberCount.setVisibility(View.VISIBLE);
			holder.bottomDivider = view.findViewById(R.id.igcl_iv_bottom);

			view.setTag(holder);

		} else {

			holder = (SearchViewHolder) view.getTag();

		}

		// The request is tied to this ImageView, so reusing the view for another row replaces the
		// pending avatar load instead of showing the old row's image.
		imageLoader.displayImage(group.getAvatarUrl(), holder.avatar, displayOptions, imageListener);
		holder.name.setText(group.getName());
		holder.memberCount.setText(group.getMemberCount());
		// Only the last row shows the bottom divider. Reset on every bind because views are
		// recycled.
		holder.bottomDivider.setVisibility(position == groups.size() - 1 ? View.VISIBLE : View.GONE);

		return view;
	}

	/**
	 * Set once in the constructor and shared by every row.
	 */
	protected ImageLoader imageLoader;

	protected DisplayImageOptions displayOptions;

	/**
	 * Created once per adapter and passed to every avatar load.
	 */
	protected ImageLoadingListener imageListener = new SearchImageListener();
}
