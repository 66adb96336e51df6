/*
 * Feeds a list of photo folders into a ListView: each row shows an ImageFolder's name, its picture
 * count and a thumbnail loaded from the folder's path. The folder list can be swapped with
 * setFolders, after which the caller must call notifyDataSetChanged. Rows are recycled through a
 * FolderViewHolder kept in each view's tag. Thumbnails go through the shared ImageLoader, with one
 * loading listener and one set of display options used by every row.
 */
package com.oblalio.group.activity.chat.photo_gallery;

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
import com.oblalio.group.log.RotatingFadeInListener;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;

import java.io.File;
import java.util.ArrayList;

public final class FolderListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList folders;
    private ImageLoader imageLoader;
    private int thumbSize;
    private RotatingFadeInListener loadingListener;

    public FolderListAdapter(Context context, ArrayList folders) {
        this.context = context;
        this.folders = folders;
        this.imageLoader = ImageLoader.getInstance();
        // Thumbnail edge in pixels is 77dp scaled for the screen density, e.g. 154px at density
        // 2.0; the loading listener gets the same size.
        this.thumbSize = DeviceUtils.dip2px(context, 77.0F);
        this.loadingListener = new RotatingFadeInListener(context, imageLoader, thumbSize);
    }

    public final void setFolders(ArrayList folders) {
        this.folders = folders;
    }

    @Override
    public final int getCount() {
        // A null list shows as empty rather than failing.
        return folders != null ? folders.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Returns null; rows take their ImageFolder directly from the folder list in getView.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        ImageFolder folder = (ImageFolder) folders.get(position);
        // Only a fresh row inflates the layout and looks up its views; recycled rows reuse the
        // holder stored in the tag, so every new row must get its tag here.
        if (convertView == null) {
            holder = new FolderViewHolder(this, (byte) 0);
            convertView = LayoutInflater.from(context).inflate(R.layout.c_chat_window_gallery_item, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.text_file_name);
            holder.countView = (TextView) convertView.findViewById(R.id.text_file_pic_nums);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.file_img);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }

        holder.nameView.setText(folder.name);
        holder.countView.setText(String.valueOf(folder.count));
        File imgFile = new File(folder.path);
        if (imgFile.exists()) {
            imageLoader.displayImage("file:///" + folder.path, holder.thumbnail, displayOptions, loadingListener);
        } else {
            holder.thumbnail.setImageResource(R.drawable.feed_space_head_img_default_big);
        }
        return convertView;
    }

    /**
     * Shared by every row: the default picture stands in while loading, on failure and for an
     * empty URI; bitmaps are cached in memory but not on disk, decoded as RGB_565 and scaled with
     * EXACTLY_STRETCHED.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.feed_space_head_img_default_big).showImageOnFail(R.drawable.feed_space_head_img_default_big).showImageOnLoading(R.drawable.feed_space_head_img_default_big).cacheOnDisk(false).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
}
