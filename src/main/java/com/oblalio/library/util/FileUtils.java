/*
 * Manages files under an app folder on external storage. It builds the folder tree, makes random
 * cache paths for pictures and APKs, copies and recursively deletes files, and recompresses
 * images. Random names come from DeviceUtils.generateUuid, so each path call yields a fresh
 * 32-hex-digit name plus an extension. compressImage chains ImageUtil decoding and saving with
 * getPicFilePath and carries the EXIF orientation of the source over to the output.
 */
package com.oblalio.library.util;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class FileUtils {
	
	/** @删除文件或文件夹 */
	public static void deleteRecursive(File fileOrDirectory) {  
	    // Works depth-first: children are deleted before their directory, since a non-empty
	    // directory cannot be removed. A path that is neither a file nor a directory is ignored.
	    if (fileOrDirectory.isFile())  
	       fileOrDirectory.delete();  
	    else if(fileOrDirectory.isDirectory()){
	    	File[] files = fileOrDirectory.listFiles();
	    	if(files == null || files.length == 0) {
	    		fileOrDirectory.delete();
	    	} else{
	    		for (int i = 0; i < files.length; i++) {
	    			deleteRecursive(files[i]);  
	    		}  
	    		fileOrDirectory.delete();  
	    	}
	    }
	} 
	
	/**
	 * 获取应用文件夹路径
	 * @return
	 */
	public static String getWemeDirPath() {
		// Each call creates any missing directories, so the returned path exists unless mkdirs
		// fails. The path always ends with a slash.
		String path = getSdcardRootPath() + "weme/";
		File dir = new File(path);
	    if (!dir.exists()) dir.mkdirs();
	    return path;
	}

	/**
	 * 获取图片文件夹路径
	 * @return
	 */
	public static String getPicDirPath() {
		String path = getWemeDirPath() + ".weme_pic_im/";
		File dir = new File(path);
	    if (!dir.exists()) dir.mkdirs();
	    return path;
	}
	
	/**
	 * @获取随机图片缓存路径
	 * @return
	 */
	public static String getPicFilePath(){
		String fileName = DeviceUtils.generateUuid() + ".jpg";
		StringBuilder sb = new StringBuilder();		
		String pathName = fileName.substring(0,5);
		for(int i = 0; i < pathName.length(); i++) {
			sb.append(pathName.substring(i,i+1));
			sb.append("/");
		}
		sb.delete(0, sb.length());
		String dirPath = getPicDirPath() + sb.toString();
		String filePath = dirPath + fileName;
	    File dir = new File(dirPath);
	    if (!dir.exists()) dir.mkdirs();
	    File file = new File(filePath);
	    // The file is created empty so the path exists before a bitmap is saved into it. A
	    // creation failure is ignored and the path is still returned.
	    if(!file.exists()){
	    	try {
				file.createNewFile();
			} catch (IOException e) {
				
			}
	    }	    
		return filePath;
	}
	
	/**
	 * @获取apk缓存路径
	 * @return
	 */
	public static String getApkCachePath() {
		String fileName = DeviceUtils.generateUuid() + ".apk";
		StringBuilder temp = new StringBuilder();		
		// The first five name characters become nested one-letter folders, so a name starting
		// "3fa9c" lands in apk_x/3/f/a/9/c/. Only the directories are created, not the file
		// itself.
		String pathName = fileName.substring(0,5);
		for(int i = 0; i < pathName.length(); i++) {
			temp.append(pathName.substring(i,i+1));
			temp.append("/");
		}
		String path = getWemeDirPath() + "apk_x/";
		File dir = new File(path);
	    if (!dir.exists()) dir.mkdirs();
	    path = path + temp.toString();
	    dir = new File(path);
	    if (!dir.exists()) dir.mkdirs();
		path = path + fileName;
		return path;
	}
	
	/**
	 * 获取SD卡最根部的路径
	 * @return
	 */
	public static String getSdcardRootPath() {
		// The returned path always ends with a slash, so folder names can be appended to it
		// directly.
		String path = Environment.getExternalStorageDirectory().getPath()
				.toString() + "/";
		return path;
	}
	  	

	/**
	 * @拷贝文件
	 * @param src 源文件路径
	 * @param dst 目标文件路径
	 * @param override 是否覆盖文件
	 * @return 是否拷贝成功
	 */
	public static boolean copyFile(File src, File dst, Boolean override) {
		if (src.exists() && src.isFile() && src.canRead()) {
			File parent = dst.getParentFile();
			if (!parent.exists())
				parent.mkdirs();
			// An existing target is deleted when override is true. Otherwise the copy is refused
			// and false is returned.
			if (dst.exists() && override) {
				dst.delete();
			} else if (dst.exists()) {
				return false;
			}
			FileInputStream input = null;
			FileOutputStream output = null;
			try {
				input = new FileInputStream(src);
				output = new FileOutputStream(dst);

				byte[] buffer = new byte[1024];
				int count;
				while ((count = input.read(buffer)) > 0) {
					output.write(buffer, 0, count);
				}
				// The streams are closed only on the success path. False results from a missing,
				// unreadable or non-file source, a refused overwrite, or an I/O error.
				input.close();
				output.close();
				return true;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * 压缩图片
	 * @param path
	 * @param expectSize
	 * @param compress
	 * @param png
	 * @return
	 */
	public static String compressImage(String path,int expectSize,int compress,Boolean png) {
		int oldAngel=0;
		try {
            ExifInterface exifInterface = new ExifInterface(path);
            // The stored value is the raw EXIF orientation code, not a number of degrees, and it
            // is written back unchanged. Without readable EXIF data it stays 0.
            int rawDegree = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            oldAngel = rawDegree;
        } catch (IOException e) {
            e.printStackTrace();
        }
		
		ArrayList<Integer> sizes=ImageUtil.getImageSize(path);
		int imageSize=expectSize;
		
		// If either dimension is below expectSize, the first entry returned by
		// ImageUtil.getImageSize becomes the target size instead.
		if (sizes.get(0)<expectSize||sizes.get(1)<expectSize) {
			imageSize=sizes.get(0);
		}
		
	    Bitmap bmp = ImageUtil.decodeScaled(path, imageSize, compress);
	    String filePath=null;
	    
	    // A failed decode leaves filePath null, so no file is created and null is returned.
	    if (bmp!=null) {
	    	filePath=getPicFilePath();
	    	if (png) {
	    		ImageUtil.savePng(bmp, filePath);
			}else {
				ImageUtil.saveJpeg(bmp, filePath);
			}
		}
	    
	    if (filePath != null) {
		    try {
	            ExifInterface exifInterface = new ExifInterface(filePath);
	            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION,oldAngel+"");
	            exifInterface.saveAttributes();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    
		return filePath;
	}
}
