/*
 * Binds group search results to a ListView in two row layouts. Positions below firstSectionSize
 * use the featured layout, with a section header on row 0. Later positions use the recommended
 * layout, which adds a member count and a header on its first row. The split point is read from
 * row 0's pro value inside getView, and getItemViewType uses the same field, so the split can
 * shift whenever row 0 is rebound. Avatars load through the shared ImageLoader with one set of
 * display options, and setGroups refills the list in place.
 */
package com.oblalio.group.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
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
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.im.R;

import java.util.List;

/**
 * Search results in two sections. The first firstSectionSize rows are featured and the rest are
 * recommended.
 */
public final class FeaturedGroupAdapter extends BaseAdapter {
	private Context context;
	/**
	 * A raw list of GroupDetail. setGroups clears and refills this same object, so the list the
	 * caller passed to the constructor changes too.
	 */
	private List groups;
	/**
	 * Must equal the number of distinct values getItemViewType returns, which ListView expects in
	 * the range 0 to count minus 1.
	 */
	private final int viewTypeCount = 2;
	private final int typeFirst = 0;
	private final int typeNew = 1;

	/**
	 * Read from item 0's pro (color flag) field as a number. If parsing fails it falls back to 2.
	 */
	private int firstSectionSize = 2;

	protected ImageLoader imageLoader;
	protected DisplayImageOptions displayOptions;
	protected ImageLoadingListener imageListener = new SearchImageDisplayer();

	@Override
	public int getCount() {
		return groups.size();
	}

	public FeaturedGroupAdapter(Context context, List groups) {
		this.context = context;
		this.groups = groups;
		imageLoader = ImageLoader.getInstance();

		// Uses group_default_head for loading, empty URI and failure. RoundedBitmapDisplayer(0)
		// gives square corners, and RGB_565 uses two bytes per pixel instead of four for
		// ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.group_default_head).showImageForEmptyUri(R.drawable.group_default_head).showImageOnFail(R.drawable.group_default_head).displayer(new RoundedBitmapDisplayer(0)).cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	}

	@Override
	public Object getItem(int position) {
		return getGroup(position);
	}

	private GroupDetail getGroup(int position) {
		return (GroupDetail) groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public int getItemViewType(int position) {
		// For example, with firstSectionSize 3, positions 0 to 2 give typeFirst and positions 3
		// onward give typeNew; with 0, every row is typeNew.
		return position < firstSectionSize ? typeFirst : typeNew;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		final GroupDetail item = getGroup(position);

		// Only updated when row 0 binds, so rows bound before it use the previous value.
		if (position == 0 && item.getPro() != null) {
			try {
				// "3" sets the split to 3, while a non-number such as "abc" throws
				// NumberFormatException and resets it to 2. A pro of "1", which also turns the
				// name green, leaves exactly one featured row.
				firstSectionSize = Integer.valueOf(item.getPro());
			}
			catch (Exception e) {
				e.printStackTrace();
				firstSectionSize = 2;
			}
		}
		if (getItemViewType(position) == typeFirst) {
			// ListView returns only views of the same view type, so a non-null convertView here
			// carries the holder made in this branch.
			SearchFirstViewHolder holder;
			if (rowView == null) {
				rowView = LayoutInflater.from(context).inflate(R.layout.item_group_search_first, null);
				holder = new SearchFirstViewHolder(this);
				holder.headerText = (TextView) rowView.findViewById(R.id.igsf_tv_header);
				holder.avatar = (ImageView) rowView.findViewById(R.id.igsf_iv_avatar);
				holder.nameText = (TextView) rowView.findViewById(R.id.igsf_tv_name);
				holder.descriptionText = (TextView) rowView.findViewById(R.id.igsf_tv_description);
				holder.categoryText = (TextView) rowView.findViewById(R.id.igsf_tv_category);
				holder.bottomView = rowView.findViewById(R.id.igsf_v_bottom);
				rowView.setTag(holder);
			}
			else
				holder = (SearchFirstViewHolder) rowView.getTag();

			if (position == 0) {
				// Only the first featured row shows this header; other rows hide it because a
				// recycled view may still have it visible.
				holder.headerText.setText("精选群");
				holder.headerText.setVisibility(View.VISIBLE);
			}
			else
				holder.headerText.setVisibility(View.GONE);
			imageLoader.displayImage(item.getGroupAvatar(), holder.avatar, displayOptions, imageListener);
			// A pro value of "1" turns the name green. getDescription() must be non-null.
			holder.nameText.setText(TextUtils.isEmpty(item.getPro()) || !item.getPro().equals("1") ? item.getGroupName() : Html.fromHtml("<font color=#35b567>" + item.getGroupName() + "</font>"));
			holder.descriptionText.setText(item.getDescription().replaceAll("\n", ""));
			holder.categoryText.setText(item.getCategoryLabel());
			// Hides the divider under the last featured row.
			holder.bottomView.setVisibility(position == firstSectionSize - 1 ? View.GONE : View.VISIBLE);
		}
		else if (getItemViewType(position) == typeNew) {
			SearchNewViewHolder holder;
			if (rowView == null) {
				rowView = LayoutInflater.from(context).inflate(R.layout.item_group_search_new, null);
				holder = new SearchNewViewHolder(this);
				holder.headerText = (TextView) rowView.findViewById(R.id.igsn_tv_header);
				holder.avatar = (ImageView) rowView.findViewById(R.id.igsn_iv_avatar);
				holder.nameText = (TextView) rowView.findViewById(R.id.igsn_tv_name);
				holder.membersText = (TextView) rowView.findViewById(R.id.igsn_tv_members);
				holder.descriptionText = (TextView) rowView.findViewById(R.id.igsn_tv_description);
				holder.categoryText = (TextView) rowView.findViewById(R.id.igsn_tv_category);
				holder.bottomView = rowView.findViewById(R.id.igsn_v_bottom);
				holder.bottomView2 = rowView.findViewById(R.id.igsn_v_bottom2);
				rowView.setTag(holder);
			}
			else
				holder = (SearchNewViewHolder) rowView.getTag();

			// The recommended header sits on the first typeNew row, for example position 2 with
			// the default split of 2.
			if (position == firstSectionSize) {
				holder.headerText.setText("推荐群");
				holder.headerText.setVisibility(View.VISIBLE);
			}
			else
				holder.headerText.setVisibility(View.GONE);
			imageLoader.displayImage(item.getGroupAvatar(), holder.avatar, displayOptions, imageListener);
			holder.nameText.setText(TextUtils.isEmpty(item.getPro()) || !item.getPro().equals("1") ? item.getGroupName() : Html.fromHtml("<font color=#35b567>" + item.getGroupName() + "</font>"));

			// Only the recommended layout shows the member count text.
			holder.membersText.setText(item.getMemberCountText());
			holder.descriptionText.setText(item.getDescription().replaceAll("\n", ""));
			holder.categoryText.setText(item.getCategoryLabel());
			// The last row swaps the normal divider for the bottom one.
			holder.bottomView.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
			holder.bottomView2.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
		}
		return rowView;
	}

	/**
	 * 替换显示的群
	 */
	public void setGroups(List groups) {
		// Copies the incoming list into the existing one. If the caller passes that same list
		// object, clear() empties it first and nothing is added back.
		this.groups.clear();
		this.groups.addAll(groups);
		// Triggers a full rebind, so firstSectionSize is read again from the new row 0 when that
		// row is drawn.
		notifyDataSetChanged();
	}
}
