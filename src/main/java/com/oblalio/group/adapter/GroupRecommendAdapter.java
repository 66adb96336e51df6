/*
 * Backs a list of recommended groups. The first row shows three featured groups side by side, and
 * every later row shows one group. Row 0 reads groups 0 to 2, and any row p above 0 reads group p
 * + 2. Avatars load through the shared image loader with one set of display options and the
 * fade-in listener. Each featured slot gets its own click listener that opens that group's chat.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐群组一览表的适配器
 * 
 */
public final class GroupRecommendAdapter extends BaseAdapter {

	/**
	 * Package-visible so the three featured-slot click listeners can open chats and show toasts
	 * with it.
	 */
	Context context;

	/**
	 * 需要填充数据的列表
	 */
	private List groups;

	/**
	 * Keeps the caller's list itself, not a copy. The options show the default group head while
	 * loading, for an empty URI and on failure, cache in memory and on disk, and decode as
	 * RGB_565.
	 */
	public GroupRecommendAdapter(Context mContext, List mGroups) {
		this.context = mContext;
		this.groups = mGroups;
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.group_default_head).showImageForEmptyUri(R.drawable.group_default_head)
		        .showImageOnFail(R.drawable.group_default_head).displayer(new RoundedBitmapDisplayer(0)).cacheOnDisk(true).cacheInMemory(true)
		        .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	}

	@Override
	public int getCount() {
		// Three groups share row 0, so the row count is size - 2. With 5 groups there are 3 rows:
		// row 0 holds groups 0 to 2, and rows 1 and 2 hold groups 3 and 4. Row 0 needs at least
		// three groups.
		return groups.size() - 2;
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
		// Uses the same offset as getView, so row 0 gives group 0 and row 2 gives group 4.
		return getGroup(position == 0 ? 0 : position + 2);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (position == 0) {
			// Row 0 is inflated anew on each call and never tagged, so the tag check below keeps
			// it from being reused as a category row.
			view = LayoutInflater.from(context).inflate(R.layout.item_group_search_first_140521, null);

			TextView name = (TextView) view.findViewById(R.id.ils_tv_name);
			name.setText("精选群");

			UserInfo item1 = getGroup(0);
			imageLoader.displayImage(item1.getAvatarUrl(), (ImageView) view.findViewById(R.id.group_search_recomend1_iv),
			        displayOptions, imageListener);
			((TextView) view.findViewById(R.id.group_search_recomend1_tv_name)).setText(item1.getName());
			((TextView) view.findViewById(R.id.group_search_recomend1_tv)).setText(item1.getMemberCount());
			view.findViewById(R.id.group_search_recomen1).setOnClickListener(
			        new FirstRecommendClickListener(this, item1));

			UserInfo item2 = getGroup(1);
			imageLoader.displayImage(item2.getAvatarUrl(), (ImageView) view.findViewById(R.id.group_search_recomend2_iv),
			        displayOptions, imageListener);
			((TextView) view.findViewById(R.id.group_search_recomend2_tv_name)).setText(item2.getName());
			((TextView) view.findViewById(R.id.group_search_recomend2_tv)).setText(item2.getMemberCount());
			view.findViewById(R.id.group_search_recomen2).setOnClickListener(
			        new SecondRecommendClickListener(this, item2));

			UserInfo item3 = getGroup(2);
			imageLoader.displayImage(item3.getAvatarUrl(), (ImageView) view.findViewById(R.id.group_search_recomend3_iv),
			        displayOptions, imageListener);
			((TextView) view.findViewById(R.id.group_search_recomend3_tv_name)).setText(item3.getName());
			((TextView) view.findViewById(R.id.group_search_recomend3_tv)).setText(item3.getMemberCount());
			view.findViewById(R.id.group_search_recomen3).setOnClickListener(
			        new ThirdRecommendClickListener(this, item3));
		} else {
			CategoryViewHolder holder = null;

			// 前三项显示在首行的推荐区域中
			UserInfo group = getGroup(position + 2);
			if (convertView != null && convertView.getTag() != null) {
				holder = (CategoryViewHolder) convertView.getTag();

			} else {

				view = LayoutInflater.from(context).inflate(R.layout.item_group_category_140521, null);
				holder = new CategoryViewHolder(this, (byte) 0);

				holder.separator = view.findViewById(R.id.igc_v_separator);
				holder.title = (TextView) view.findViewById(R.id.ils_tv_name);
				holder.avatar = (ImageView) view.findViewById(R.id.igc_iv_avatar);
				holder.name = (TextView) view.findViewById(R.id.igc_tv_name);
				holder.memberCount = (TextView) view.findViewById(R.id.igc_tv_num);
				holder.bottomDivider = view.findViewById(R.id.igc_iv_bottom);

				view.setTag(holder);
			}

			// Only row 1 shows the separator and the category title, marking where single-group
			// rows begin. Recycled rows hide the separator again.
			if (position == 1) {
				holder.separator.setVisibility(View.VISIBLE);				
				holder.title.setText("群分类");          
			} else {
				holder.separator.setVisibility(View.GONE);
			}

			imageLoader.displayImage(group.getAvatarUrl(), holder.avatar, displayOptions, imageListener);
			holder.name.setText(group.getName());
			holder.memberCount.setText(group.getMemberCount());
			// Shown on the last row only, and hidden again on a recycled row that used to be last.
			holder.bottomDivider.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
		}
		return view;
	}

	protected DisplayImageOptions displayOptions;

	protected ImageLoader imageLoader;

	protected ImageLoadingListener imageListener = new CategoryImageListener();

	/**
	 * 替换显示数据
	 * 
	 */
	public void replaceGroups(List groups) {
		if (this.groups == null)
			this.groups = new ArrayList();

		// Clears and refills the stored list in place, so a list passed to the constructor changes
		// too. notifyDataSetChanged then makes the list view rebuild its rows.
		this.groups.clear();
		this.groups.addAll(groups);
		notifyDataSetChanged();
	}
}
