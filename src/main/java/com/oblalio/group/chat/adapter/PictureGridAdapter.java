/*
 * Feeds a grid of selected picture file paths. Each cell is a square ImageView of the given width
 * that loads the local file and opens a preview on tap. When the grid is not full, one extra add
 * cell after the pictures opens the photo gallery. The caller hides or shows that add cell with
 * setFull and setNotFull and swaps the list with setItems. None of these methods refresh the grid,
 * so the caller must notify the adapter itself.
 */
package com.oblalio.group.chat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblalio.group.activity.chat.c_fragment_activity_input;
import com.oblalio.group.activity.chat.photo_gallery.c_fragment_activity_photo_gallery;

import java.util.ArrayList;

/**
 * 发帖页已选图片的九宫格：点图片放大预览（可删除），没选满时最后一格用来继续选图
 */
public final class PictureGridAdapter extends BaseAdapter {

	private final Activity activity;
	/**
	 * May be null; pictureCount treats null as an empty list.
	 */
	private ArrayList items;
	private final int width;
	private boolean full;

	public PictureGridAdapter(Activity activity, ArrayList items, int width) {
		this.activity = activity;
		this.items = items;
		this.width = width;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public void setFull() {
		full = true;
	}

	public void setNotFull() {
		full = false;
	}

	private int pictureCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public int getCount() {
		// Example: 3 pictures and not full gives 4 cells, the last being the add cell. 3 pictures
		// and full gives 3. A null or empty list gives 0, so no add cell appears when there are no
		// pictures.
		return pictureCount() + (full || pictureCount() == 0 ? 0 : 1);
	}

	@Override
	public Object getItem(int position) {
		return position < pictureCount() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Any ImageView convert view is reused. Size, scale type, image and click listener are all
		// reset on each bind, so a recycled add cell can become a picture cell and back.
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
		imageView.setLayoutParams(new AbsListView.LayoutParams(width, width));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (position < pictureCount()) {
			final String path = (String) items.get(position);
			ImageLoader.getInstance().displayImage("file:///" + path, imageView);
			// On tap the host activity is cast to c_fragment_activity_input, so this adapter works
			// only inside that activity.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((c_fragment_activity_input) activity).showImagePreview(path, position);
				}
			});
		} else {
			imageView.setImageResource(android.R.drawable.ic_input_add);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The gallery gets two extras: the input screen's name and go_type "0".
					Intent intent = new Intent(activity, c_fragment_activity_photo_gallery.class);
					intent.putExtra("activity_name", "c_fragment_activity_input");
					intent.putExtra("go_type", "0");
					activity.startActivity(intent);
				}
			});
		}
		return imageView;
	}
}
