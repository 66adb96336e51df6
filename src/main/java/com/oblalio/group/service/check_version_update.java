package com.oblalio.group.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.oblalio.group.activity.c_app_update;
import com.oblalio.group.activity.c_app_welcome;
import com.oblalio.im.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * IntentService that acts only on CHECK_VERSION_UPDATE_ACTION; other actions and null actions are
 * ignored.
 */
public class check_version_update extends IntentService {

	private final String tag = "check_version_update";
	int versionCode = 0;

	static void showNotification(check_version_update service) {
		Log.d("check_version_update", "check_update   showNotification");
		Intent intent = new Intent();
		intent.setAction("com.oblalio.group.update.version");
		intent.setClass(service, c_app_welcome.class);
		// 536870912 is Intent.FLAG_ACTIVITY_SINGLE_TOP.
		intent.setFlags(536870912);
		intent.putExtra("version_code", service.versionCode);
		// 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, so the version_code extra is replaced on
		// a PendingIntent that already exists.
		PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent, 134217728);
		RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.notify);
		views.setTextViewText(R.id.id_notify_user_title,
				service.getString(R.string.app_name) + "2.5.1." + service.versionCode
						+ service.getString(R.string.show_message_update_title));
		views.setTextViewText(R.id.id_notify_user_content,
				service.getString(R.string.show_message_update_content));
		views.setTextViewText(R.id.id_nofify_time,
				new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis())));
		Notification notification = new Notification();
		notification.icon = R.drawable.weme_team_head;
		notification.when = System.currentTimeMillis();
		notification.contentIntent = pendingIntent;
		notification.contentView = views;
		// 16 is Notification.FLAG_AUTO_CANCEL, so a tap dismisses it; the fixed id 100 makes a new
		// notice replace the old one.
		notification.flags = 16;
		((NotificationManager) service.getSystemService("notification")).notify(100, notification);
	}

	public check_version_update() {
		super("c_check_update_service");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		Log.d(tag, "intent.action = " + intent.getAction());
		if (intent.getAction() != null) {
			if ("CHECK_VERSION_UPDATE_ACTION".equals(intent.getAction())) {
				c_app_update.checkUpdate(getApplicationContext(), null);
				// The check runs on a plain thread, so it can outlive onHandleIntent.
				Thread workThread = new Thread(new VersionCheckRunnable(this));
				workThread.start();
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
