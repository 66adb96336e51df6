/*
 * Shows a list of avatar entries, each with a remotely loaded image, a label and two selection
 * marks. getView reuses row views through an AvatarViewHolder stored as the view's tag, and asks
 * ImageLoader to fetch each entry's URL into the image. It shows the marks only on the row whose
 * position equals selectedPosition, which is set from outside and drawn on the next redraw.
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
import com.oblalio.group.bean.AvatarEntity;
import com.oblalio.im.R;

import java.util.List;

public final class AvatarAdapter extends BaseAdapter {
	private AvatarViewHolder holder;
	/**
	 * Raw list; every element must be an AvatarEntity, since getAvatar casts it.
	 */
	private List items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**save position before click**/
	private int selectedPosition = -1;

	public AvatarAdapter(Context context, List items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();

		// resetViewBeforeLoading clears a recycled image view so it doesn't show the previous
		// row's picture while the new one loads. RGB_565 stores two bytes per pixel instead of
		// four, halving bitmap memory.
		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).cacheOnDisk(true).cacheInMemory(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getAvatar(position);
	}

	private AvatarEntity getAvatar(int position) {
		return (AvatarEntity) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_avatar, null);
			holder = new AvatarViewHolder();
			holder.avatarName = (TextView) convertView.findViewById(R.id.text);
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.image);
			holder.selectImage = (ImageView) convertView.findViewById(R.id.select_img);
			holder.focusImage = (ImageView) convertView.findViewById(R.id.show_focus_img);
			convertView.setTag(holder);
		} else {
			holder = (AvatarViewHolder) convertView.getTag();
		}

		final AvatarEntity avatar = getAvatar(position);

		// 加载图片
		imageLoader.displayImage(avatar.getUrl(), holder.avatarImage, displayOptions);

		// The label shows the entry's local path.
		holder.avatarName.setText(avatar.getLocalPath());
		// 选中状态的背景逻辑判定，通过判断选中是哪张图片
		if (selectedPosition == position) {
			holder.selectImage.setVisibility(View.VISIBLE);
			holder.focusImage.setVisibility(View.VISIBLE);
		} else {
			holder.selectImage.setVisibility(View.GONE);
			holder.focusImage.setVisibility(View.GONE);
		}
		return convertView;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Only stores the index; call notifyDataSetChanged afterwards so visible rows redraw their
	 * marks.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
}
