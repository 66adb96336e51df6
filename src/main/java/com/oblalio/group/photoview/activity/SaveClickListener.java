package com.oblalio.group.photoview.activity;

import android.view.View;

import com.oblalio.library.util.FileUtils;

import java.io.File;

final class SaveClickListener implements View.OnClickListener {
	
	final photo_pager_activity activity;
	
	SaveClickListener(photo_pager_activity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
    	final String fileName = activity.paths.get(activity.currentIndex).toString().substring(activity.paths.get(activity.currentIndex).toString().lastIndexOf("/") + 1,
    			activity.paths.get(activity.currentIndex).toString().length());
        final String dirPath = FileUtils.getSdcardRootPath() + "wemepic";
        File wemePicPath = new File(dirPath);
        try {
            if (!wemePicPath.exists()) {
                wemePicPath.mkdirs();
            }
            File f = new File(dirPath + "/" + fileName);
            // The message names the folder, and the same text is shown in both branches.
            final String msinfo =  "图片已保存至"+dirPath+"/ 文件夹";
            if (f.exists()) {
                activity.scanFile(f.getAbsolutePath());
                photo_pager_activity.showMessage(activity,msinfo);
            } else {
                activity.threadPool.execute(new SavePictureTask(this, dirPath, fileName, msinfo));
            }
        } catch (Exception e) {
        }
    }
    
}
