/*
 * Adapter for a single-choice category list: each row shows a UserInfo's icon and name, and the
 * row whose id equals the preselected id gets a check mark. Tapping a row returns that row's id
 * and name as the activity result and closes the activity shortly after. The adapter remembers the
 * icon view it last marked so a click can clear the old mark.
 */
package com.oblalio.group.adapter;

import android.app.Activity;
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

public final class GroupSearchAdapter extends BaseAdapter {
	
	Activity activity;
	
	private List categories;
	
	/**
	 * Id of the category shown as chosen; set only in the constructor, clicks do not change it.
	 */
	private String selectedId;

	@Override
	public final Object getItem(final int position) {
		return this.getCategory(position);
	}

	public GroupSearchAdapter(final Activity activity, final List categories, 
			final String categoryId) {
		super();
		this.activity = activity;
		this.categories = categories;
		this.selectedId = categoryId;

		// The default head image covers loading, empty URI and failure; radius 0 leaves corners
		// square.
		this.imageLoader = ImageLoader.getInstance();
		this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(
				R.drawable.comm_default_head).showImageForEmptyUri(
				R.drawable.comm_default_head).showImageOnFail(
				R.drawable.comm_default_head).displayer(
				new RoundedBitmapDisplayer(0)).cacheOnDisk(
				true).cacheInMemory(
				true).bitmapConfig(
				Bitmap.Config.RGB_565).imageScaleType(
				ImageScaleType.EXACTLY_STRETCHED).build();
	}

	/**
	 * Field initializers run before the constructor body, so this listener exists although it is
	 * declared below the constructor.
	 */
	protected ImageLoadingListener displayListener = new SearchAvatarFadeListener();
	
	protected DisplayImageOptions displayOptions;
	
	protected ImageLoader imageLoader;

	@Override
	public final int getCount() {
		// A null categories list throws here; an empty one gives an empty list.
		return this.categories.size();
	}

	/**
	 * 根据指定下标获取选择目标
	 */
	private UserInfo getCategory(final int position) {
		// Unchecked cast: each element must be a UserInfo.
		return (UserInfo) this.categories.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}
	
	/**
	 * Set to the selected row's icon each time getView binds that row; a click clears its image.
	 */
	ImageView selectedIconView;

	@Override
	public final View getView(final int position, View parentView, final ViewGroup parent) {
		final UserInfo category = this.getCategory(position);

		GroupSearchHolder holder = null;
		// Inflate and look up child views only for a new row; recycled rows reuse the holder from
		// their tag.
		if (parentView == null) {
			parentView = LayoutInflater.from(this.activity).inflate(
					R.layout.item_group_search, null);
			holder = new GroupSearchHolder(
					this, (byte) 0);
			holder.icon = (ImageView) parentView.findViewById(R.id.item_group_type_img);
			holder.selectedIcon = (ImageView) parentView.findViewById(R.id.item_group_type_selecte);
			holder.nameText = (TextView) parentView.findViewById(R.id.item_group_type_name);
			holder.divider = parentView.findViewById(R.id.igcl_iv_bottom);

			parentView.setTag(holder);
		} else {
			holder = (GroupSearchHolder) parentView.getTag();
		}

		this.imageLoader.displayImage(
				category.getIconUrl(), 
				holder.icon, 
				this.displayOptions, 
				this.displayListener);

		holder.nameText.setText(category.getName());

		// Non-matching rows are cleared, so a recycled view does not keep the selected mark.
		if (category.getId().equals(this.selectedId)) {
			holder.selectedIcon.setImageResource(R.drawable.add_friend_success);
			this.selectedIconView = holder.selectedIcon;
		} else {
			holder.selectedIcon.setImageDrawable(null);
		}
		
		// The listener carries this row's category and holder, so a tap marks this row and returns
		// its data.
		parentView.setOnClickListener(
				new GroupSearchItemClickListener(this, category, holder));
		
		// Divider only under the last row: with 4 categories, only position 3 shows it.
		holder.divider.setVisibility(position == this.getCount() - 1 ? View.VISIBLE : View.GONE);

		return parentView;
	}

}
