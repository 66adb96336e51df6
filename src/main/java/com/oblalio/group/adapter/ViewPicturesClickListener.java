/*
 * Opens a photo pager over the local pictures of a chat message.
 */
package com.oblalio.group.adapter;

import android.app.Activity;
import android.view.View;

import com.oblalio.group.util.IntentLauncher;

import java.util.ArrayList;

/**
 * 查看本地图片的点击事件
 */
final class ViewPicturesClickListener implements android.view.View.OnClickListener {

    /**
     * 存放数据的元素的位置
     */
    public int position = 0;
	final ChatMessageAdapter owner;

    public ViewPicturesClickListener(ChatMessageAdapter chatmessageadapter, int position)
    {
        super();
        owner = chatmessageadapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        // The clicked view's id is used as the starting picture index, so each thumbnail view must
        // carry its picture index as its id.
        int markPosition = v.getId();
        // The paths are copied into a new ArrayList for the pager call, which also passes an empty
        // string, false and the tag scan_picture.
        ArrayList<String> imageList = new ArrayList<>();
        for (String imagePath : owner.messages.get(position).getLocalPictures())
        {
            imageList.add(imagePath);
        }
        IntentLauncher.openPhotoPager((Activity) owner.context, "", false, imageList, markPosition,
            "scan_picture");
    }
}
