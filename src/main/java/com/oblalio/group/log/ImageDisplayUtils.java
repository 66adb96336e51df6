package com.oblalio.group.log;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;
import com.oblalio.im.R;

public final class ImageDisplayUtils {

	/**
	 * A single shared listener, so the fade-in applies only on the first display of each URI
	 * across every call that uses it.
	 */
	private static com.b.a.b.f.a_2 defaultListener = null;

	static {
		defaultListener = new FadeInImageListener();
	}

	private static d_2 commHeadOptions = null;
	
	private static d_2 groupHeadOptions = null;
	
	private static d_2 defaultOptions = null;
	
	private static d_2 spaceHeadOptions = null;

	/**
	 * 设置圈子头像显示的配置
	 */
	private static d_2 createSpaceHeadOptions(boolean cacheOnDisc) {
		
		if (spaceHeadOptions == null) {
			spaceHeadOptions = new e_2()
			.a(R.drawable.feed_space_head_img_default_big02)
			.b(R.drawable.feed_space_head_img_default_big02)
			.c(R.drawable.feed_space_head_img_default_big02)
			.a(cacheOnDisc)
			.b(true)
			.a(Bitmap.Config.RGB_565)
			.a(com.b.a.b.a.e.EXACTLY_STRETCHED)
			.h();
		}

		return spaceHeadOptions;

	}

	/**
	 * 设置用户头像显示的配置
	 */
	private static d_2 createCommHeadOptions(boolean cacheOnDisc) {
		
		if (commHeadOptions == null) {
			commHeadOptions = new e_2()
			.a(R.drawable.comm_default_head)
			.b(R.drawable.comm_default_head)
			.c(R.drawable.comm_default_head)
			.a(new com.b.a.b.c.c(5))
			.a(cacheOnDisc)
			.b(true)
			.a(Bitmap.Config.RGB_565)
			.a(com.b.a.b.a.e.EXACTLY_STRETCHED)
			.h();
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
		f_2.a().a(headUrl, imageAware,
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
			boolean cacheOnDisc, com.b.a.b.f.a_2 listener) {
		f_2.a().a(headUrl, imageAware,
				createCommHeadOptions(cacheOnDisc), listener);
	}
	
	/**
	 * 设置圈子头像显示
	 */
	public static void displaySpaceHead(ImageView imageAware, String headUrl) {
		f_2.a().a(headUrl, imageAware,
				createSpaceHeadOptions(true), defaultListener);
	}

	public static void displaySpaceHeadNoCache(ImageView imageAware, String headUrl) {
		// No listener is passed, so these images skip the fade-in. It shares the cached options,
		// so whether "NoCache" really skips the disc cache depends on which space-head call ran
		// first.
		f_2.a().a(headUrl, imageAware,
				createSpaceHeadOptions(false));
	}
	
	/**
	 * 设置群头像显示
	 */
	public static void displayGroupHead(ImageView imageAware, String headUrl) {
		
		if (groupHeadOptions == null) {
			groupHeadOptions = new e_2()
			.a(R.drawable.group_default_head)
			.b(R.drawable.group_default_head)
			.c(R.drawable.group_default_head)
			.a(new com.b.a.b.c.c(5))
			.a(true)
			.b(true)
			.a(Bitmap.Config.RGB_565)
			.a(com.b.a.b.a.e.EXACTLY_STRETCHED)
			.h();
		}
		
		f_2.a().a(headUrl, imageAware,
				groupHeadOptions, defaultListener);
	}
}
