/*
 * Collects stateless static helpers for Android device and text chores: screen size and density,
 * dp-to-pixel conversion, soft keyboard control, vibration, network and clipboard access, shell
 * commands, and string checks. The methods share no state, and most read a system service from the
 * Context or Activity they are given. generateUuid and md5Hex together produce random 32-character
 * hex names, which FileUtils uses for cache file paths. formatTime turns epoch milliseconds into
 * short relative or absolute labels for display.
 */
package com.oblalio.library.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.DataOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceUtils {
	
	/**
	 * 获取屏幕宽度
	 * @param activity
	 * @return
	 */
	public static int getScreenWidth(Activity activity){
		// A null or finishing activity yields 0 without touching its window.
		if(activity == null || activity.isFinishing()){
			return 0;
		}
		int width = 0;
		// Below API 13 the Display width is read directly. From 13 on, Display.getSize is called
		// through reflection, and any failure there leaves the width at 0.
		if (Build.VERSION.SDK_INT < 13) {
			width = activity.getWindowManager().getDefaultDisplay().getWidth();
		} else {
			try {
				Display display = activity.getWindowManager().getDefaultDisplay();
		    	Point size = new Point();
		    	display.getClass().getDeclaredMethod("getSize", Point.class).invoke(display, size);
		    	width = size.x;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return width;
	}
	
	/**
	 * 获取屏幕高度
	 * @param activity
	 * @return
	 */
	public static int getScreenHeight(Activity activity){
		if(activity == null || activity.isFinishing()){
			return 0;
		}
		int height = 0;
		if (Build.VERSION.SDK_INT < 13) {
			height = activity.getWindowManager().getDefaultDisplay().getHeight();
		} else {
			try {
				Display display = activity.getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getClass().getDeclaredMethod("getSize", Point.class).invoke(display, size);
		    	// Returns straight from the try block, so height stays 0 only when reflection
		    	// fails.
		    	return size.y;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return height;
	}
	
	/**
	 * 判断字符串是否是数字
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str){ 
		// Accepts an optional leading + or - followed by one or more digits. "-42" and "+7" match,
		// while "1.5", "" and " 3" do not.
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$"); 
		return pattern.matcher(str).matches(); 
	} 
	
	/**
	 * 手机震动提示，需要VIBRATOR权限
	 * @param context
	 * @param num1   震动开始,单位毫秒
	 * @param num2   震动间隔，单位毫秒
	 */
	public static void vibrate(Context context, int num1, int num2) {
		if(context != null){
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			if(vibrator != null){
				// Android reads the pattern as alternating off and on durations: wait num1 ms,
				// then vibrate for num2 ms. The repeat index of -1 plays it once.
				long[] pattern = { num1, num2 };
				vibrator.vibrate(pattern, -1);
			}
		}
	}
	
	/**
	 * SafeUrlDecode
	 * @param s
	 * @return
	 */
	public static String safeUrlDecode(String s){
		// Any decoding failure, such as a malformed percent sequence or a null input, leaves this
		// fixed fallback string as the result.
		String string = "00000000";
		try{
			string = java.net.URLDecoder.decode(s);
		}catch (Exception e) {
		}
		return string;
	}
	
	/**
	 * 执行shell命令
	 * @param cmd
	 * @return
	 */
	public static Boolean execShell(String cmd){
		boolean result = true;
		try {
			Process process = Runtime.getRuntime().exec("sh");
			DataOutputStream dataOutputStream = new DataOutputStream(process.getOutputStream());
			// The trailing & makes the shell run the command in the background, and the following
			// exit ends the shell, so waitFor returns once the shell has exited.
			dataOutputStream.writeBytes(cmd+" &\n");
			dataOutputStream.writeBytes("exit \n");
			dataOutputStream.flush();
			process.waitFor();
		} catch (Exception e) {
			// The result is true whenever no exception is thrown, whatever the command itself
			// does.
			result = false;
		}
		return result;
	}
	
	/**
	 * getTopActivityName
	 * @return
	 */
	public static String getTopActivityName(Context context){
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for at most one task, the most recent. A null or empty list gives the empty string.
		List<RunningTaskInfo> cn = manager.getRunningTasks(1);
		if(cn != null && cn.size() > 0){
			return cn.get(0).topActivity.getClassName();
		}
		return "";
	}
	
	/**
	 * @根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dip){
		if(context == null){
			return 0;
		}
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5.0, which becomes 5.
		return (int) (dip * scale + 0.5f);
	}
	
	/**
	 * @uuid
	 */
	public static String generateUuid()
	{
		// Prefixing the text of a Math.random() value to a random UUID and hashing the pair with
		// MD5 yields a 32-character lowercase hex id.
		String uuid = Math.random() + UUID.randomUUID().toString();
		return md5Hex(uuid);	
	}
	
	/**
	 * @escape single quote
	 */
	public static String escapeSingleQuote(String str) {
		if(str == null) {
			str = "";
		}		
		// Each single quote is doubled, as SQL string literals require, so "it's" becomes "it''s".
		// A null input is treated as empty.
		return str.replaceAll("'", "''");
	}
	
	public static String md5Hex(String param){
		MessageDigest alg = null;
		try {
			alg = MessageDigest.getInstance("MD5");
			alg.reset();
			alg.update(param.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
		} catch (UnsupportedEncodingException e) {
		};
		byte[] digest=alg.digest();
		StringBuffer hexString=new StringBuffer();
		for(int i=0;i<digest.length;i++){
			// Masking with 0xFF turns the signed byte into 0 to 255, and single-digit values get a
			// leading zero. For example, byte 0x0A becomes "0a", so every byte contributes exactly
			// two characters.
			if(Integer.toHexString(0xFF & digest[i]).length()==1){
				hexString.append("0").append(Integer.toHexString(0xFF & digest[i]));
			}else{
				hexString.append(Integer.toHexString(0xFF & digest[i]));
			}
		}
		return hexString.toString();		
	}
	
	/**
	 * 判断网络是否可用
	 * @param context Context对象
	 */
	public static Boolean isNetworkAvailable(Context context) {
        if (null == context) {
            return false;
        }
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
            return false;
		}
		NetworkInfo ne = cm.getActiveNetworkInfo();
		// Requires both isConnected and an explicit CONNECTED state. When there is no active
		// network, the method returns false.
		if (ne != null && ne.isConnected()) {
			if (ne.getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * getRealPathFromUri
	 * @param contentUri
	 * @return
	 */
	public static String getRealPathFromUri(Activity activity,Uri contentUri) {
	   String[] proj = { MediaStore.Images.Media.DATA };
	   // Queries only the DATA column, which holds the file-system path of a media item.
	   Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
	   try {
		if (cursor !=null &&cursor.getCount() > 0) {
			 int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			 cursor.moveToFirst();
			 if (cursor.getCount() > 0) {
				  return cursor.getString(column_index);
			 } else {
				  return "";
			 }
		}else {
			// With no cursor or no rows, the Uri's own path is returned instead.
			return contentUri.getPath();
		}
	} finally {
		
	}
	}
	
	/* 判断字符串中是否有中文
	 * 
	 * @param String str
	 * 
	 * @return boolean 有中文为true,否则false
	 */
	public static boolean containsChinese(String str) {
		if (str == null) {
			return false;
		}
		str = str.trim();
		// Matches runs of CJK Unified Ideographs in the range U+4E00 to U+9FBF, after trimming.
		// The result is true as soon as at least one such character is collected.
		Pattern p = Pattern.compile("[\\u4E00-\\u9FBF]+");
		Matcher m = p.matcher(str);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			sb.append(m.group());
		}
		if (sb.length() == 0) {
			return false;
		}
		if (sb.length() > 0) {
			return true;
		}
		return false;
	}
	
	/** 隐藏软键盘 */
	public static void hideSoftInput(Activity ctx) {

		// peekDecorView returns null while the window has no decor yet. Without a decor view or a
		// window token there is no window to hide the keyboard from, so the method returns early.
		View currentFocus = ctx.getWindow().peekDecorView();
		if (currentFocus == null || currentFocus.getWindowToken() == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
	}

	/** 隐藏软键盘 */
	public static void hideSoftInput(Context ctx, View v) {
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Takes the window token from v, so v must be attached to a window for the hide to take
		// effect.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	public static void showSoftInput2(Context ctx, View v) {
		// The view is made focusable and given focus first, so that the input method targets it
		// when showSoftInput is called.
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.requestFocus();
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, 0);
	}
	
	public static boolean isInputMethodActive(Context ctx){
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Reports whether any view of this app is currently active in the input method.
		return imm.isActive();
	}
	
	/** @将毫秒转化为日期格式 */
	public static String formatTime(long date_milli) {
		// A value of zero returns null, while an exception later on returns the empty string.
		if (0L == date_milli) {
			return null;
		}
		String dateStr = "";
		try {
			Calendar cal_temp = Calendar.getInstance();
			Calendar cal_today = Calendar.getInstance();
			cal_temp.setTimeInMillis(date_milli);
			cal_today.setTimeInMillis(System.currentTimeMillis());
			
			int sYear = cal_temp.get(Calendar.YEAR);
			int sMonth = cal_temp.get(Calendar.MONTH) + 1;
			int sDay = cal_temp.get(Calendar.DATE);
			int sHour = cal_temp.get(Calendar.HOUR_OF_DAY);
			int sMinute = cal_temp.get(Calendar.MINUTE);
			
			int eYear = cal_today.get(Calendar.YEAR);
			int eMonth = cal_today.get(Calendar.MONTH) + 1;
			int eDay = cal_today.get(Calendar.DATE);
			int eHour = cal_today.get(Calendar.HOUR_OF_DAY);
			int eMinute = cal_today.get(Calendar.MINUTE);
			
			// Branches from nearest to farthest. Same day gives a relative label or HH:mm, the
			// previous day gives a yesterday label, the same year gives MM/dd HH:mm, and any other
			// year gives yyyy/MM/dd HH:mm.
			if (sYear == eYear && sMonth == eMonth) {
				if (sDay == eDay) {					
					if (sHour == eHour) {
						if(sMinute == eMinute){
							dateStr = "刚刚";
						}else{
							// Within the same hour, a time 1 to 5 minutes earlier gives an
							// N-minutes-ago label: at 14:07, a time of 14:04 gives "3分钟前". A time
							// 6 or more minutes earlier gives HH:mm, and a time later in the same
							// hour counts as "刚刚".
							if(eMinute-sMinute>0){
								if (sMinute+1 == eMinute || (sMinute-eMinute>0&&sMinute-eMinute<2)) {
									dateStr = "1分钟前";
								} else if(sMinute+2 == eMinute || (sMinute-eMinute>=2&&sMinute-eMinute<3)){
									dateStr = "2分钟前";
								} else if(sMinute+3 == eMinute || (sMinute-eMinute>=3&&sMinute-eMinute<4)){
									dateStr = "3分钟前";
								} else if(sMinute+4 == eMinute || (sMinute-eMinute>=4&&sMinute-eMinute<5)){
									dateStr = "4分钟前";
								} else if(sMinute+5 == eMinute || (sMinute-eMinute>=5&&sMinute-eMinute<6)){
									dateStr = "5分钟前";
								}else {
									// Fields under 10 get a leading zero, so hour 9 and minute 5
									// print as "09:05".
									dateStr = (sHour < 10 ? "0" + sHour : sHour) + ":"
													+ (sMinute < 10 ? "0" + sMinute : sMinute);
								}
							}else {
								dateStr = "刚刚";
							}							
						}						
					} else {
						dateStr = (sHour < 10 ? "0" + sHour : sHour) + ":"
								+ (sMinute < 10 ? "0" + sMinute : sMinute);
					}
				} else if (sDay + 1 == eDay) {
					dateStr = "昨天 "
							+ (sHour < 10 ? "0" + sHour : sHour) + ":"
							+ (sMinute < 10 ? "0" + sMinute : sMinute);
				} else {
					dateStr = (sMonth < 10 ? "0" + sMonth : sMonth) + "/"
							+ (sDay < 10 ? "0" + sDay : sDay) + " "
							+ (sHour < 10 ? "0" + sHour : sHour) + ":"
							+ (sMinute < 10 ? "0" + sMinute : sMinute);
				}
			} else if (sYear == eYear && sMonth != eMonth) {
				dateStr = (sMonth < 10 ? "0" + sMonth : sMonth) + "/"
						+ (sDay < 10 ? "0" + sDay : sDay) + " "
						+ (sHour < 10 ? "0" + sHour : sHour) + ":"
						+ (sMinute < 10 ? "0" + sMinute : sMinute);
			} else {
				// The year is printed in full, so the padding only matters for years below 10.
				dateStr = (sYear < 10 ? "0" + sYear : sYear) + "/"
						+ (sMonth < 10 ? "0" + sMonth : sMonth) + "/"
						+ (sDay < 10 ? "0" + sDay : sDay) + " "
						+ (sHour < 10 ? "0" + sHour : sHour) + ":"
						+ (sMinute < 10 ? "0" + sMinute : sMinute);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateStr;
	}
	
	public static void copyToClipboard(Context context, String text) {
		ClipboardManager copy = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Uses the legacy android.text.ClipboardManager, which stores plain text only.
		copy.setText(text);
	}
	
	public static float getDensity(Activity activity){		
		
		if (activity != null) {
			DisplayMetrics dm = new DisplayMetrics();
			// Reads the metrics of the default display, where density is the scale factor, for
			// example 2.0 at 320 dpi.
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			return dm.density;
		} else {
			return 0;
		}
		
	}

	public static int getDensityDpi(Context activity){
		DisplayMetrics dm = new DisplayMetrics();
		// densityDpi is taken from the resources' metrics, such as 480 on an xxhdpi screen.
		dm = activity.getResources().getDisplayMetrics();
		return (int) (dm.densityDpi);
	}

}
