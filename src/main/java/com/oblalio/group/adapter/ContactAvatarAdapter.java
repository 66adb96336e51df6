/*
 * Shows a list of UserProfile entries as rows with a rounded avatar and a nickname. getView
 * recycles rows through a ContactAvatarHolder kept in the view tag. For each row it asks the
 * shared ImageLoader singleton to fetch the avatar with the options built in the constructor, and
 * hides the extra text line. The FadeInImageListener passed with each request fades an image in
 * the first time its URI finishes loading.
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
import com.oblalio.group.bean.UserProfile;
import com.oblalio.im.R;

import java.util.List;

/**
 * 好友头像列表Adapter
 * 
 * 
 */
public final class ContactAvatarAdapter extends BaseAdapter {
	private LayoutInflater inflater;// 布局装载器对象
	Activity activity;
	List members;
	private DisplayImageOptions displayOptions;
	/**
	 * One listener instance serves every row, and its record of faded-in URIs is static, so that
	 * record is shared across adapters too.
	 */
	private ImageLoadingListener imageListener = new FadeInImageListener();

	private ImageLoader imageLoader;

	public ContactAvatarAdapter(Activity activity, List members) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		// Loading, empty-URI and failed avatars all show comm_default_head. Images are cached in
		// memory and on disk, decoded as RGB_565, stretched to the view and drawn with a corner
		// radius of 5.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(com.oblalio.im.R.drawable.comm_default_head)
				.showImageForEmptyUri(com.oblalio.im.R.drawable.comm_default_head)
				.showImageOnFail(com.oblalio.im.R.drawable.comm_default_head)
				.displayer(new RoundedBitmapDisplayer(5)).cacheOnDisk(true)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		imageLoader = ImageLoader.getInstance();
		this.members = members;
	}

	public final int getCount() {
		// Assumes members is non-null; a null list throws here.
		return members.size();
	}

	public final Object getItem(int position) {

		return null;
	}

	public final long getItemId(int position) {

		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ContactAvatarHolder holder;
		if (convertView == null) {
			holder = new ContactAvatarHolder();
			convertView = inflater.inflate(
					R.layout.contact_list_item_content, null);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.contact_list_item_item_avatar_layout_img_avatar);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.contact_list_item_item_info_layout_tv_username);
			holder.extraView = (TextView) convertView
					.findViewById(R.id.contact_list_item_item_info_layout_tv_extra);
					
			convertView.setTag(holder);
		} else {
			holder = (ContactAvatarHolder) convertView.getTag();
		}

		// Each members entry is cast to UserProfile, so any other element type throws
		// ClassCastException.
		imageLoader.displayImage(((UserProfile) members.get(position)).getAvatarUrl(),
				holder.avatarView, displayOptions, imageListener);

		holder.extraView.setVisibility(View.GONE);
		holder.nameView.setText(((UserProfile) members.get(position))
				.getNickname());

		return convertView;
	}

}
