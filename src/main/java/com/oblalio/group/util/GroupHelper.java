/*
 * Static helpers for the group chat screens: per-user preference flags, server requests, the
 * device media store, installed-app checks and display metrics. Each request method fills a
 * HashMap of form fields and passes it to RequestHelper.postWithParams with a DispatchUrls command
 * and one of this package's callback classes, which handles the reply later. Many preference
 * checks compare the stored string with the current user id joined to "ok", so a flag written for
 * one account reads as unset after another account logs in. fetchUserInfo is also called by
 * ForwardingCallback, which caches the other user's profile before passing the reply on.
 */
package com.oblalio.group.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Button;

import com.weibo.sdk.android.api.AccountAPI;
import com.oblalio.group.activity.chat.photo_gallery.ImageFolder;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.callback.GroupInfoCallback;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.dao.FriendDao;
import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.share.WeiboShareManager;
import com.oblalio.im.R;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 界面入口帮助类
 *
 */
@SuppressWarnings({"unchecked", "resource"})
public final class GroupHelper {
	
	/**
	 * 是否检查更新
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isUpdateCheckEnabled(Context context) {
		boolean update = true;
		// Only the exact string "false" turns checks off; an empty or any other stored value keeps
		// the default of true.
		if ("false".equals(PreferenceUtils.getString2(context, "check_update_app_flag"))) {
			update = false;
		}
		return update;
	}

	/**
	 * 是否显示添加新的提示
	 * @param context
	 * @return
	 */
	public static boolean shouldShowAddGroupTip(Context context){
		String addflag = PreferenceUtils.getString2(context, "user_add_group_frist_show");
		// Here "ok" comes before the user id, while the notify and show-type flags below put the
		// id first; for user id 42 the tip is hidden only when the stored value is "ok42".
		if(("ok"+LoginUtil.getUserId(context)).equals(addflag)){
			return false;
		}
		return true;
	}

	/**
	 * 是否已有基本信息
	 * @param context
	 * @return
	 */
	public static boolean hasBasicProfile(Context context) {
		// True when an avatar path is stored or the gender differs from "-1", so either one alone
		// counts as a basic profile.
		return !"".equals(PreferenceUtils.getString2(context, "pic_for_user_avatar")) || !"-1".equals(PreferenceUtils.getString2(context, "gender"));
	}

	/**
	 * 进圈操作
	 * @param context
	 * @param groupId
	 * @param adflag
	 * @param mflagresp
	 */
	public static void requestJoinGroup(Context context, String groupId, String adflag, String mflagresp) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The userid field is filled from adflag, not from the logged-in id.
		params.put("userid", adflag);
		params.put("group_id", groupId);
		// mflagresp is passed only to JoinGroupCallback, where "0" selects the support chat window
		// after a successful join.
		RequestHelper.postWithParams(DispatchUrls.command556, params, new JoinGroupCallback(mflagresp, context, groupId));
	}

	/**
	 * 进入个人档做操作
	 * @param context
	 */
	public static void requestUserStatus(Context context, String suid) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", suid);
		// UserStatusCallback decides from the reply whether to open this user's space or show a
		// tip.
		RequestHelper.postWithParams(DispatchUrls.command99, params, new UserStatusCallback(context, suid));
	}

	// Checks staff against a comma-separated id list from the weme_id_high_how preference, which
	// is loaded into the static HighHowHelper.highHowIds and reused by later calls.
	public static boolean isHighPriorityWemeId(Context context,String staff){
		
		// A null or empty staff skips the lookup and returns false.
		if(!TextUtils.isEmpty(staff)){
		    HighHowHelper instance = HighHowHelper.getInstance();
			
			// The preference is read only while the static field is null, so later changes to it
			// are not picked up until that field is reset.
			if(null==HighHowHelper.highHowIds){
				String String = PreferenceUtils.getString2(context, "weme_id_high_how");
				
				HighHowHelper.highHowIds = new String[0];
				
				HighHowHelper.highHowIds= String.split(",");
			}
			String[] highHowIds = HighHowHelper.highHowIds;
			
			for(int i=0;i<highHowIds.length;i++){
				// Entries are compared exactly, with no trimming: a list stored as "7, 8" holds "
				// 8", which staff "8" does not match.
				if(staff.equals(highHowIds[i])){
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * 查询相册图片url
	 * @param context
	 * @param albumPath
	 * @return
	 */
	public static ArrayList queryImagesByPath(Context context, String albumPath) {
		// Collects the file paths of images whose DATA column contains albumPath.
		ArrayList paths = new ArrayList();
        Cursor cur = null;
        try {
            String searchParams = MediaStore.MediaColumns.DATA + " LIKE ?";
            searchParams = searchParams + "";
            // The % wildcards on both sides make this a substring match, so album "Camera" also
            // matches paths under "Camera2".
            String[] selectionArgs = new String[] { "%" + albumPath + "%" };
            cur = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA }, searchParams, selectionArgs, null);
            if ((cur != null) && (cur.getCount() > 0) && (cur.moveToFirst()))
                do {
                    // Each row is inserted at index 0, so the list ends up in the reverse of the
                    // provider's row order.
                    paths.add(0, cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                } while (cur.moveToNext());
        } catch (Exception e) {
            // A failed query is only printed; the paths collected so far, possibly none, are still
            // returned.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on both the normal path and the exception
            // path.
            if (cur != null)
                cur.close();
        }
        return paths;
	}
	
	/**
	 * 插入文件，更新媒体库
	 * @param context
	 * @param title
	 * @param imagePath
	 */
	public static void insertPngImage(Context context, String title, String imagePath) {
        // Registers an existing PNG file with the media store so that gallery queries such as
        // queryImagesByPath can find it. The file itself is not written here, and title serves as
        // both title and display name.
        ContentValues values = new ContentValues(4);
        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, title);
        values.put(MediaStore.Images.ImageColumns.DATA, imagePath);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}
	
	/**
	 * 读媒体库
	 * @param activity
	 */
	public static ArrayList listPhotoBuckets(Activity activity) {
    	ArrayList bucketList = new ArrayList();
    	ContentResolver resolver = activity.getContentResolver();
    	// COUNT(1) AS count is a raw SQL column. With the grouping added below, it gives the
    	// number of images in each bucket.
    	String[] columns = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, "COUNT(1) AS count" };
    	// The selection string closes the provider's WHERE parenthesis and appends GROUP BY bucket
    	// id, so the query returns one row per folder; "0==0" keeps the WHERE condition always
    	// true.
    	String groupBy = "0==0) GROUP BY (" + MediaStore.Images.ImageColumns.BUCKET_ID;
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, groupBy, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
            if ((cursor != null) && (cursor.moveToFirst())) {
                // Column indexes are looked up once, before the loop.
                int pid = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                int p = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int bid = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
                int bdname = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                int pcount = cursor.getColumnIndex("count");
                do {
                    int _id = cursor.getInt(pid);
                    String path = cursor.getString(p);
                    // This reads the bucket id, which ImageFolder does not keep; each folder
                    // stores path, display name and image count.
                    int count = cursor.getInt(bid);
                    String dname = cursor.getString(bdname);
                    int size = cursor.getInt(pcount);

                    ImageFolder bucket = new ImageFolder();
                    bucket.path = path;
                    bucket.name = dname;
                    bucket.count = size;
                    // A folder is dropped when its display name appears inside the external
                    // storage root path: for root "/storage/emulated/0", buckets named "0" or
                    // "emulated" are skipped.
                    String headpath = Environment.getExternalStorageDirectory().getPath();
                    if(!headpath.contains(dname)){
                    	bucketList.add(bucket);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any error ends the scan early, and the folders gathered so far are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return bucketList;
    }

	/**
	 * 获取群聊是否显示提示语
	 *
	 * @param context
	 * @return
	 */
	public static boolean isNotifySoundOn(Context context) {
		// Returns false only when is_message_show equals the user id followed by "ok"; for user 42
		// that is "42ok". A null value, an empty value or another user's value all give true.
		String isMessageMessageShown = PreferenceUtils.getString2(context,
				"is_message_show");
		if (isMessageMessageShown == null || isMessageMessageShown.length() <= 0
				|| !(LoginUtil.getUserId(context) + "ok").equals(isMessageMessageShown)) {
			return true;
		}
		return false;
	}

	/**
	 *  获取语音是否显示提示语
	 *
	 * @param context
	 * @return
	 */
	public static boolean isNotifyVibrateOn(Context context) {
		// Same rule as isNotifySoundOn, but on the is_voice_show key.
		String isVoiceShown = PreferenceUtils.getString2(context,
				"is_voice_show");
		if (isVoiceShown == null || isVoiceShown.length() <= 0
				|| !(LoginUtil.getUserId(context) + "ok").equals(isVoiceShown)) {
			return true;
		}
		return false;
	}

	/**
	 *  获取是否需要弹窗类型
	 *
	 * @param context
	 * @return
	 */
	public static String getMessageShowType(Context context) {
		String type = PreferenceUtils.getString2(context,
				"is_message_need_show_type");
		// For user 42, "42ok1" maps to "1" and "42ok2" to "2"; null, empty or another user's value
		// falls back to "0".
		if (type != null && type.length() > 0
				&& (LoginUtil.getUserId(context) + "ok1").equals(type)) {
			return "1";
		} else if (type != null && type.length() > 0
				&& (LoginUtil.getUserId(context) + "ok2").equals(type)) {
			return "2";
		} else {
			return "0";
		}
	}
	
	/**
	 * 判断当前界面是否是桌面
	 */
    public static boolean isLauncherActive(Context context) {
        // Compares the class name of the activity that resolves the HOME intent with the top
        // activity of the most recent running task; a match means the launcher is in front.
        boolean isHome = false;
        PackageManager mPackageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = mPackageManager.resolveActivity(intent, 0);
        if (info.activityInfo != null) {
            String currentHomePackage = info.activityInfo.name;
            String runningActivity = null;
            try {
                ActivityManager activityManager = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);
                // If reading the task list throws or the list is empty, runningActivity stays null
                // and the result is false.
                runningActivity = activityManager.getRunningTasks(1).get(0).topActivity
                        .getClassName();
            } catch (Exception e) {
                e.printStackTrace();
            }

            isHome = runningActivity == null ? false : runningActivity.equals(currentHomePackage);
        }
        return isHome;
    }

	// ForwardingCallback first parses and caches the returned user locally, then hands the raw
	// reply to callback.
	public static void requestOtherUserInfo(Context context, String userId, FeaturedPostCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid_myself", LoginUtil.getUserId(context));
		params.put("userid_other", userId);
		RequestHelper.postWithParams(DispatchUrls.commandOtherUserInfo, params,new ForwardingCallback(context, callback));
	}
	
	public static UserInfo parseUserInfo(Context context, String result) {
		// Delegates to fetchUserInfo, so parsing here also saves the user through UserInfoDao.
		return fetchUserInfo(context, result);
	}

	/** 是否装有新浪微博客户端 */
	public static boolean isSinaInstalled(Context context) {
		return isInstalled(context, "com.sina.weibo");
	}

	/** 是否装有 QQ 客户端 */
	public static boolean isAvilibleQQ(Context context) {
		return isInstalled(context, "com.tencent.mobileqq");
	}

	// getPackageInfo throws when the package is absent, so any exception is read as not installed.
	private static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	// When status is "0", builds a UserInfo from the base_info string inside content and saves it
	// through UserInfoDao.
	public static UserInfo fetchUserInfo(Context context,String result) {
		UserInfo hisinfo = null;
		try {
			JSONObject jo = JsonUtils.parse(result);
			if (jo != null && "0".equals(jo.getString("status"))) {
				JSONObject content = jo.getJSONObject("content");
				// result is reused to hold the nested base_info JSON text, which updateFromJson
				// parses.
				result = content.getString("base_info");
				hisinfo = new UserInfo();
				hisinfo.updateFromJson(result);
				// If saving throws, the exception is swallowed and the object already built is
				// still returned.
				UserInfoDao.saveUser(context, hisinfo);
			}
		} catch (Exception e) {
			// 忽略异常，返回已解析的结果
		}
		// Null means the reply did not parse, had a status other than "0", or failed before the
		// object was created.
		return hisinfo;
	}
	
	public static String getFlagValue(Context context,String key) {
		String giftmsgsettingflag = PreferenceUtils.getString2(context, key);
		String showgiftmsgsettingflag = null;
		// An empty value or "1" gives "1"; any other value, for example "0", "2" or null, gives
		// "0".
		if (!"".equals(giftmsgsettingflag) && !"1".equals(giftmsgsettingflag)) {
			showgiftmsgsettingflag = "0";
		} else {
			showgiftmsgsettingflag = "1";
		}
		return showgiftmsgsettingflag;
	}
	
	/**
	 * 校验wemeid是否存在
	 * @param context
	 * @return
	 */
	public static boolean hasWemeId(Context context) {
		String wemeid = PreferenceUtils.getString2(context, "weme_id");
		// Null and empty both count as having no id.
		return wemeid != null && !"".equals(wemeid);
	}

	public static boolean shouldShowGroupInvite(Context context, String mflag, String minvite) {
		// True only when mflag is "1", an inviter id is present, and that inviter is neither the
		// current user nor already a friend in FriendDao.
		return mflag != null && "1".equals(mflag)
				&& !TextUtils.isEmpty(minvite) && !(minvite.equals(LoginUtil.getUserId(context)) || FriendDao.isFriend(context, minvite));
	}

	public static void resetFriendFlag(Context context, String minvite) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid_myself", LoginUtil.getUserId(context));
		params.put("userid_friend", minvite);
		params.put("type", "-1");
		// StatusCheckCallback does not change any state based on the reply.
		RequestHelper.postWithParams(DispatchUrls.commandResetFriendFlag, params, new StatusCheckCallback());
	}

	public static boolean isNotGroupMember(Context context,String mflag, String mgroupid) {
		// True when mflag is "2", mgroupid is not "", and the group DAO, called with a null
		// database, reports that the current user is not a member.
		return mflag != null && "2".equals(mflag)
				&& !"".equals(mgroupid)
				&& !GroupServices.getGroupDao().isMember(context, (SQLiteDatabase) null, mgroupid,LoginUtil.getUserId(context));
	}

	public static void inviteFriendToGroup(Context context,String groupId, String inviteId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", LoginUtil.getUserId(context));
		params.put("group_id", groupId);
		params.put("invite_userid", inviteId);
		// EmptyCallback discards both the reply and failures, so the caller gets no confirmation
		// of the invite.
		RequestHelper.postWithParams(DispatchUrls.commandInviteGroup, params,new EmptyCallback());
	}

	/**
	 * 分享的内容
	 *
	 * @param context
	 * @return
	 */
	public static String getShareMessage(Context context) {
		String con;
		// Users with a stored id get the message that also appends their stored nickname; everyone
		// else gets the text without it.
		if (hasWemeId(context)) {
			con = " @群聊助手_demo  嗨，我在玩叽友，这里有很多热闹的叽友群，一起来聊天吧，试试这个简单有趣的群聊工具！点击  http://www.chatapp.example/ 加入我们！安装后记得搜索“"
					+ PreferenceUtils.getString2(context, "nickname") + "“加我为好友。";
		} else {
			con = " @群聊助手_demo  嗨，我在玩叽友，这里有很多热闹的叽友群，一起来聊天吧，试试这个简单有趣的群聊工具！点击  http://www.chatapp.example/ 加入我们！";
		}
		return con;
	}

	public static void requestBlogInfo(Context context, String friendgroup, GroupInfoCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The user id comes directly from the user_id preference, not from LoginUtil.
		params.put("userid", PreferenceUtils.getString2(context, "user_id"));
		params.put("type", friendgroup);
		// BlogInfoCallback turns a successful reply into a ToggleItem for listener.
		RequestHelper.postWithParams(DispatchUrls.commandBlogInfo, params,new BlogInfoCallback(listener));
	}

	/**
	 * 按类型发送请求
	 *
	 * @param context
	 * @param type
	 */
	public static void sendTypeNotification(Context context,String type) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", PreferenceUtils.getString2(context, "user_id"));
		params.put("type", type);
		// NoopCallback ignores the outcome, so the caller gets no result.
		RequestHelper.postWithParams(DispatchUrls.commandSendType, params,new NoopCallback());
	}
	
	/**
	 * 注销微博
	 *
	 * @param context
	 */
	public static void logoutWeibo(Context context) {
		String loging_type = PreferenceUtils.getString2(context,
				"loging_type");
		// Only a loging_type of "1" ends the session; other login types skip the call.
		if ("1".equals(loging_type)) {
			AccountAPI accountapi = new AccountAPI(
					WeiboShareManager.getInstance().loadToken(
							context));
			// The session is ended with the token loaded by WeiboShareManager, and
			// LogRequestListener only prints the result.
			accountapi.endSession(new LogRequestListener());
		}

	}

	
	/**
	 * 获取屏幕分辨率线性信息
	 * 
	 * @param context
	 * @return
	 */
	public static int getDensityDpi(Context context) {
		// 显示DisplayMetrics数据
		DisplayMetrics dm = new DisplayMetrics();
		// The new DisplayMetrics is replaced at once by the resources' own metrics, so the density
		// follows the context's current configuration.
		dm = context.getResources().getDisplayMetrics();
		return dm.densityDpi;
	}
	
	/**
	 * 获取屏幕宽度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		// 显示DisplayMetrics数据
		DisplayMetrics dm = new DisplayMetrics();
		// As in getDensityDpi, the width in pixels comes from the resources' metrics for the
		// current configuration.
		dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 设置按钮样式
	 * @param button
	 * @param resources
	 * @param enablehow
	 */	
	public static void applyButtonStyle(Button button,Resources resources,boolean enablehow){
		
		// Enabled buttons get the yellow drawable and disabled ones a transparent background; the
		// text colour is set to white in both cases.
		if (enablehow) {
			button.setBackgroundResource(R.drawable.comm_right_btn_yellow_bg);
		}else{
			button.setBackgroundResource(R.color.transparent);
		}
		button.setTextColor(resources.getColor(R.color.white));
	}
}
