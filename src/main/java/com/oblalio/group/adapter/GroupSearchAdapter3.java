package com.oblalio.group.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;
import com.oblalio.group.group.model.UserInfo;
import com.oblalio.im.R;

import java.util.List;

/**
 * 搜索群组一览时所用到的数据适配器
 *
 */
public final class GroupSearchAdapter3 extends BaseAdapter {

	/**
	 * Plain search result list: one row per group, with no header rows, so position equals list
	 * index.
	 */
	private Context context;

	/**
	 * 需要填充数据的列表
	 */
	private List groups;

	public GroupSearchAdapter3(Context mContext, List mGroups) {
		this.context = mContext;
		this.groups = mGroups;
		imageLoader = f_2.a();
		displayOptions = new e_2().a(R.drawable.group_default_head).b(R.drawable.group_default_head)
                .c(R.drawable.group_default_head).a(new com.b.a.b.c.c(0))
		        .a(true).b(true).a(Bitmap.Config.RGB_565).a(com.b.a.b.a.e.EXACTLY_STRETCHED).h();

	}

	@Override
	public int getCount() {
		return groups.size();
	}

	private UserInfo getGroup(int position) {
		return (UserInfo) groups.get(position);
	}

	@Override
	public long getItemId(int position) {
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
			
			view = LayoutInflater.from(context).inflate(R.layout.item_group_search, null);

			holder = new SearchViewHolder(this, (byte) 0);

			holder.avatar = (ImageView) view.findViewById(R.id.item_group_type_img);
			holder.selectedIcon = (ImageView) view.findViewById(R.id.item_group_type_selecte);
			// The selected icon is hidden once, at inflate time. Binding never shows it again.
			holder.selectedIcon.setVisibility(View.GONE);
			holder.name = (TextView) view.findViewById(R.id.item_group_type_name);
			holder.memberCount = (TextView) view.findViewById(R.id.item_group_type_num);
			holder.memberCount.setVisibility(View.VISIBLE);
			holder.bottomDivider = view.findViewById(R.id.igcl_iv_bottom);

			view.setTag(holder);

		} else {

			holder = (SearchViewHolder) view.getTag();

		}

		imageLoader.a(group.getAvatarUrl(), holder.avatar, displayOptions, imageListener);
		holder.name.setText(group.getName());
		holder.memberCount.setText(group.getMemberCount());
		// Only the last row shows the bottom divider. Reset on every bind because views are
		// recycled.
		holder.bottomDivider.setVisibility(position == groups.size() - 1 ? View.VISIBLE : View.GONE);

		return view;
	}

	protected f_2 imageLoader;

	protected d_2 displayOptions;

	protected com.b.a.b.f.a_2 imageListener = new SearchImageListener();
}
