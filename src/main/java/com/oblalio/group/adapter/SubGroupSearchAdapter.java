/*
 * Lists groups and their subgroups. An item that reports itself as a main group gets a header row
 * with avatar, name and description. Every other item gets a compact row with avatar, name and
 * member count. Compact rows are recycled through a tagged holder, while header rows are inflated
 * each time. A section title marks the first compact row after a main group.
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
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.im.R;

import java.util.List;

/**
 * 子群的一览表
 * 
 */
public final class SubGroupSearchAdapter extends BaseAdapter {

	private Context context;

	/**
	 * 需要填充数据的列表
	 */
	private List groups;

	public SubGroupSearchAdapter(Context mContext, List mGroups) {
		// Keeps the caller's list, not a copy. The options show the default group head while
		// loading, for an empty URI and on failure.
		this.context = mContext;
		this.groups = mGroups;
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.group_default_head).showImageForEmptyUri(R.drawable.group_default_head)
		        .showImageOnFail(R.drawable.group_default_head).displayer(new RoundedBitmapDisplayer(0)).cacheOnDisk(true).cacheInMemory(true)
		        .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

	}

	@Override
	public int getCount() {
		return groups.size();
	}

	private GroupDetail getSubGroup(int position) {
		return (GroupDetail) groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getSubGroup(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		GroupDetail subGroup = getSubGroup(position);

		if (subGroup.isMainGroup()) {
			// Header rows carry no tag, so a recycled header fails the tag check below and a fresh
			// compact row is inflated instead.
			view = LayoutInflater.from(context).inflate(R.layout.item_group_search_sub_first, parent, false);

			imageLoader.displayImage(subGroup.getAvatarUrl(), (ImageView) view.findViewById(R.id.igssf_iv_avatar), displayOptions,
			        imageListener);

			TextView name = (TextView) view.findViewById(R.id.igssf_tv_name);
			name.setText(subGroup.getName());

			TextView description = (TextView) view.findViewById(R.id.igssf_tv_description);
			// Newlines are removed so the description reads as one run of text.
			description.setText(subGroup.getDescription().replaceAll("\n", ""));
		} else {
			SubGroupViewHolder holder = null;
			if (view != null && view.getTag() != null) {
				holder = (SubGroupViewHolder) view.getTag();
			} else {
				holder = new SubGroupViewHolder(this, (byte) 0);
				view = LayoutInflater.from(context).inflate(R.layout.item_group_search_sub, parent, false);
				holder.title = (TextView) view.findViewById(R.id.igss_tv_title);
				holder.avatar = (ImageView) view.findViewById(R.id.igss_iv_avatar);
				holder.name = (TextView) view.findViewById(R.id.igss_tv_name);
				holder.memberCount = (TextView) view.findViewById(R.id.igss_tv_members);
				holder.divider = view.findViewById(R.id.igss_v);
				view.setTag(holder);
			}
			GroupDetail lastSubGroup;
			// Row 0 has no previous item, so its title stays hidden.
			if (position - 1 < 0) {
				lastSubGroup = null;
			} else {
				lastSubGroup = getSubGroup(position - 1);
			}
			// For items [main, sub, sub], only row 1 shows the title, because only its previous
			// item is a main group.
			holder.title.setVisibility(lastSubGroup != null && lastSubGroup.isMainGroup() && !subGroup.isMainGroup() ? View.VISIBLE
			        : View.GONE);

			imageLoader.displayImage(subGroup.getAvatarUrl(), holder.avatar, displayOptions, imageListener);
			holder.name.setText(subGroup.getName());
			holder.memberCount.setText(subGroup.getMemberCount());
			// Shown on the last row only, and hidden again on a recycled row that used to be last.
			holder.divider.setVisibility(position != getCount() - 1 ? View.GONE : View.VISIBLE);
		}
		return view;
	}

	protected ImageLoader imageLoader;

	protected DisplayImageOptions displayOptions;

	protected ImageLoadingListener imageListener = new SubGroupImageListener();

	/**
	 * Goes through getItem, so the position indexes the list directly with no offset.
	 */
	public String getSubGroupId(int position) {
		GroupDetail group = (GroupDetail) getItem(position);
		return group.getGroupId();
	}

}
