/*
 * Supplies a GridView with square thumbnails of image files given as path strings. Each cell loads
 * its file through the shared ImageLoader and shows a select mark and a focus mark when its path
 * is in either static selection list on c_fragment_activity_input. Each cell stores its position
 * on its container so the one shared GridItemClickListener can find the path again. setPaths swaps
 * the data, and the caller then calls notifyDataSetChanged. context and paths are package-visible
 * because the click listener reads them.
 */
package com.oblalio.group.activity.chat.photo_gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.oblalio.group.activity.chat.c_fragment_activity_input;
import com.oblalio.group.log.RotatingFadeInListener;
import com.oblalio.im.R;

import java.io.File;
import java.util.ArrayList;

public final class GridImageAdapter extends BaseAdapter {
    Context context;
    ArrayList paths;

    private ImageLoader imageLoader;
    private int columnWidth;

    /**
     * columnWidth is the cell edge in pixels; it sets both the thumbnail's layout size and the
     * size given to the loading listener.
     */
    public GridImageAdapter(Context context, ArrayList paths, int columnWidth) {
        this.context = context;
        this.paths = paths;
        this.columnWidth = columnWidth;
        this.imageLoader = ImageLoader.getInstance();
        this.loadingListener = new RotatingFadeInListener(context, imageLoader, this.columnWidth);
    }

    public final void setPaths(ArrayList paths) {
        this.paths = paths;
    }

    @Override
    public final int getCount() {
        return paths != null ? paths.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        String path = (String) paths.get(position);
        // New cells inflate against the parent for layout params without being attached; their
        // views are found once and kept in the holder in the tag.
        if (convertView == null) {
            holder = new GridViewHolder(this, (byte) 0);
            convertView = LayoutInflater.from(context).inflate(R.layout.c_chat_window_photo_grid_item_layout, parent, false);
            holder.container = convertView.findViewById(R.id.main_frame_layout);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.iamgeview);
            holder.selectMark = (ImageView) convertView.findViewById(R.id.select_img);
            holder.focusMark = (ImageView) convertView.findViewById(R.id.show_focus_img);

            convertView.setTag(holder);
            // Fixes the thumbnail as a columnWidth square, so with a width of 257 every cell image
            // is 257 by 257 pixels.
            holder.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth));
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        File imageFile = new File(path);
        if (imageFile.exists()) {
            imageLoader.displayImage("file:///" + path, holder.thumbnail, displayOptions, loadingListener);
        } else {
            holder.thumbnail.setImageResource(R.drawable.feed_space_head_img_default_big);
        }
        // The position is stored as an Integer tag on the container, and GridItemClickListener
        // casts it back to index paths. It is reset on every bind because recycled cells move to
        // new positions.
        holder.container.setTag(position);
        holder.container.setOnClickListener(itemClickListener);

        // Marks are set both ways on every bind, since a recycled cell may still carry the marks
        // of the path it showed before. A path counts as selected if it is in either list.
        if ((c_fragment_activity_input.selectedPictures != null && c_fragment_activity_input.selectedPictures.contains(path)) || (c_fragment_activity_input.selectedPicturePaths != null && c_fragment_activity_input.selectedPicturePaths.contains(path))) {
            holder.selectMark.setVisibility(View.VISIBLE);
            holder.focusMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectMark.setVisibility(View.GONE);
            holder.focusMark.setVisibility(View.GONE);
        }
        return convertView;
    }

    private View.OnClickListener itemClickListener = new GridItemClickListener(this);
    /**
     * Unlike the folder list, grid thumbnails are cached neither in memory nor on disk, and are
     * scaled EXACTLY rather than stretched.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.feed_space_head_img_default_big).showImageOnFail(R.drawable.feed_space_head_img_default_big).showImageOnLoading(R.drawable.feed_space_head_img_default_big).cacheOnDisk(false).cacheInMemory(false).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
    private RotatingFadeInListener loadingListener;
}
