/*
 * Shows user, circle and group avatars through the shared ImageLoader singleton, each kind with
 * its own placeholder drawable, which is used while loading, for an empty URI and on failure.
 * Option sets are built lazily on first use and then kept in static fields. Most calls pass the
 * shared FadeInImageListener, so each URI fades in the first time it is shown.
 */
package com.oblalio.group.log;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.oblalio.im.R;

public final class ImageDisplayUtils {

	/**
	 * Built once in the static block and passed to every display call that neither supplies its
	 * own listener nor omits one.
	 */
	private static ImageLoadingListener defaultListener = null;

	static {
		defaultListener = new FadeInImageListener();
	}

	private static DisplayImageOptions commHeadOptions = null;
	
	private static DisplayImageOptions groupHeadOptions = null;
	
	private static DisplayImageOptions defaultOptions = null;
	
	private static DisplayImageOptions spaceHeadOptions = null;

	/**
	 * 设置圈子头像显示的配置
	 */
	private static DisplayImageOptions createSpaceHeadOptions(boolean cacheOnDisc) {
		
		// cacheOnDisc matters only on the first call: later calls return the stored options
		// unchanged. So if displaySpaceHead runs first, displaySpaceHeadNoCache also gets disk
		// caching, and the reverse.
		if (spaceHeadOptions == null) {
			spaceHeadOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.feed_space_head_img_default_big02)
			.showImageForEmptyUri(R.drawable.feed_space_head_img_default_big02)
			.showImageOnFail(R.drawable.feed_space_head_img_default_big02)
			.cacheOnDisk(cacheOnDisc)
			.cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.build();
		}

		return spaceHeadOptions;

	}

	/**
	 * 设置用户头像显示的配置
	 */
	private static DisplayImageOptions createCommHeadOptions(boolean cacheOnDisc) {
		
		// Same first-call rule: displayHead(view, url, false) followed by displayHead(view, url,
		// true) still never caches to disk.
		if (commHeadOptions == null) {
			commHeadOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.comm_default_head)
			.showImageForEmptyUri(R.drawable.comm_default_head)
			.showImageOnFail(R.drawable.comm_default_head)
			.displayer(new RoundedBitmapDisplayer(5))
			.cacheOnDisk(cacheOnDisc)
			.cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.build();
		}

		return commHeadOptions;
	}

	/**
	 * 设置用户头像显示
	 * 
	 * @param imageAware  显示头像的ImageView
	 * @param headUrl     用户头像连接
	 * @param cacheOnDisc 是否需要把头像图片缓存到磁盘
	 */
	public static void displayHead(ImageView imageAware, String headUrl,
			boolean cacheOnDisc) {
		ImageLoader.getInstance().displayImage(headUrl, imageAware,
				createCommHeadOptions(cacheOnDisc), defaultListener);
	}

	/**
	 * 设置用户头像显示
	 * 
	 * @param imageAware  显示头像的ImageView
	 * @param headUrl     用户头像连接
	 * @param cacheOnDisc 是否需要把头像图片缓存到磁盘
	 * @param listener    加载图片的监听器
	 */
	public static void displayHeadWithListener(ImageView imageAware, String headUrl,
			boolean cacheOnDisc, ImageLoadingListener listener) {
		// The caller's listener replaces the default, so there is no fade unless that listener
		// provides one.
		ImageLoader.getInstance().displayImage(headUrl, imageAware,
				createCommHeadOptions(cacheOnDisc), listener);
	}
	
	/**
	 * 设置圈子头像显示
	 */
	public static void displaySpaceHead(ImageView imageAware, String headUrl) {
		ImageLoader.getInstance().displayImage(headUrl, imageAware,
				createSpaceHeadOptions(true), defaultListener);
	}

	public static void displaySpaceHeadNoCache(ImageView imageAware, String headUrl) {
		// Called without a listener, so these images never fade in.
		ImageLoader.getInstance().displayImage(headUrl, imageAware,
				createSpaceHeadOptions(false));
	}
	
	/**
	 * 设置群头像显示
	 */
	public static void displayGroupHead(ImageView imageAware, String headUrl) {
		
		// Group avatar options always cache on disk and are built only on the first call.
		if (groupHeadOptions == null) {
			groupHeadOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.group_default_head)
			.showImageForEmptyUri(R.drawable.group_default_head)
			.showImageOnFail(R.drawable.group_default_head)
			.displayer(new RoundedBitmapDisplayer(5))
			.cacheOnDisk(true)
			.cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.build();
		}
		
		ImageLoader.getInstance().displayImage(headUrl, imageAware,
				groupHeadOptions, defaultListener);
	}
}
