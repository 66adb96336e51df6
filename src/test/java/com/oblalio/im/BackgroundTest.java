/*
 * Checks background behaviour under Robolectric: the push socket's connection and resets, the
 * boot, shutdown and register broadcast receivers, server time sync, and usage reports. User
 * creation, login and counting the socket logins the server saw come from NotificationsTest
 * helpers. Usage events are read by trackers() from the requests StubServer recorded. Each socket
 * reset shows up as one more socket login for the user, so the counts rise by exactly one per
 * trigger.
 */
package com.oblalio.im;

import static com.oblalio.im.NotificationsTest.id;
import static com.oblalio.im.NotificationsTest.login;
import static com.oblalio.im.NotificationsTest.received;
import static com.oblalio.im.NotificationsTest.socketLogins;
import static com.oblalio.im.NotificationsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.oblalio.group.util.TimeManager;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.stub.server.StubServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The native socket and its resets, boot/shutdown/WeChat receivers, time sync, usage reports. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest extends AppTest {
	/** Each test is a fresh app start, as on a phone: the time keeper singleton of an earlier test goes. */
	@Before
	public void freshProcess() throws Exception {
		// Clears TimeManager's static instance by reflection before every test. Without this, a
		// singleton from an earlier test would carry its time state into this one.
		Field f = TimeManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	static Context app() {
		return Host.app();
	}

	/** The app's libweme connects after login to the 616 address; the 2-minute alarm, screen off and a network change reset it. */
	@Test
	public void socketConnectsAfterLoginAndIsReset() throws Exception {
		Host h = new Host();
		String a = user("Jack");
		login(h, a);
		assertTrue(received("v_user_id", id(a)));
		assertEquals(1, socketLogins(id(a)));
		AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		ScheduledAlarm alarm = null;
		// The reset alarm is found as the scheduled alarm repeating every 120000 ms. If several
		// match, the last one wins.
		for (ScheduledAlarm s : shadowOf(am).getScheduledAlarms())
			if (s.getIntervalMs() == 120000L) alarm = s;
		// Sending the alarm's PendingIntent directly triggers the reset without waiting two
		// minutes.
		alarm.operation.send();
		h.run(t -> socketLogins(id(a)) == 2, 3000, 10000);
		assertEquals(2, socketLogins(id(a)));
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		h.run(t -> socketLogins(id(a)) == 3, 3000, 10000);
		assertEquals(3, socketLogins(id(a)));
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		h.run(t -> socketLogins(id(a)) == 4, 3000, 10000);
		assertEquals(4, socketLogins(id(a)));
		// with the screen on, the alarm leaves the connection alone
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		// Turning the screen on reconnects by itself and brings the count to 5, which must happen
		// before the alarm fires.
		h.run(t -> socketLogins(id(a)) == 5, 3000, 10000);
		alarm.operation.send();
		// A never-true predicate just lets 3 s pass so that any reconnect the alarm caused would
		// be counted.
		h.run(t -> false, 3000, 3000);
		assertEquals(5, socketLogins(id(a)));
	}

	/** After boot the receiver starts the four background services. */
	@Test
	public void bootStartsTheServices() {
		// Drains the services started earlier, such as at app start, so only those started by the
		// boot broadcast are collected.
		while (shadowOf(Host.app()).getNextStartedService() != null) { }
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper delivers the broadcast so the receiver runs before the services
		// are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Set<String> started = new HashSet<>();
		for (Intent i; (i = shadowOf(Host.app()).getNextStartedService()) != null; ) started.add(i.getComponent().getShortClassName());
		assertEquals(Set.of("com.oblalio.group.service.c_smart_core_network", "com.oblalio.group.service.c_message_notify_center_svr",
				"com.oblalio.group.service.c_service_message_handle", "com.oblalio.group.service.check_version_update"), started);
	}

	/** At shutdown the app's temp folder goes. */
	@Test
	public void shutdownClearsTheTempFolder() throws Exception {
		Host h = new Host();
		File temp = new File(Environment.getExternalStorageDirectory(), "weme/temp/x");
		// Creates weme/temp/x with a file inside, so there is a nested tree for the shutdown
		// receiver to delete.
		assertTrue(temp.mkdirs() && new File(temp, "a.jpg").createNewFile());
		app().sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
		h.run(t -> !temp.getParentFile().exists(), 1000, 5000);
		assertFalse(temp.getParentFile().exists());
		// Only the temp folder is deleted; the weme folder itself must remain.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "weme").exists());
	}

	/** WeChat's register broadcast reaches the app's receiver, which hands it to the (not installed) WeChat SDK. */
	@Test
	public void wechatRegisterBroadcastReachesItsReceiver() {
		Intent i = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
		List<String> to = new ArrayList<>();
		// Resolves the receivers for the intent without sending it. Exactly one,
		// c_broadcast_appregister, must match.
		for (android.content.BroadcastReceiver r : shadowOf(Host.app()).getReceiversForIntent(i)) to.add(r.getClass().getSimpleName());
		assertEquals(List.of("c_broadcast_appregister"), to);
		// Sending and idling only have to complete without an exception; nothing else is asserted.
		app().sendBroadcast(i);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** After login the app asks the server time (105) and keeps the offset to it. */
	@Test
	public void loginSyncsTheServerTime() throws Exception {
		Host h = new Host();
		String a = user("Kate");
		login(h, a);
		// Waits for the effective preference to become "true" before checking the stored offset.
		h.run(t -> "true".equals(PreferenceUtils.getString2(t, "effective")), 2000, 10000);
		assertTrue(received("v_cmd", "105"));
		assertEquals("true", PreferenceUtils.getString2(app(), "effective"));
		// The span preference is read as milliseconds and must lie within 60000 of zero either
		// way.
		assertTrue(Math.abs(Long.parseLong(PreferenceUtils.getString2(app(), "span"))) < 60000);
	}

	/** Screens report usage events (800); the time the app spent in the foreground is reported when it leaves. */
	@Test
	public void usageReportsReachTheServer() throws Exception {
		Host h = new Host();
		String a = user("Liam");
		// Makes the welcome screen the top task, so the app is in the foreground while logging in.
		Host.topTask(new ComponentName(Host.app(), "com.oblalio.group.activity.c_app_welcome"));
		login(h, a);
		// Event 1357 must appear in the reports from any user.
		assertTrue(trackers(null).contains("1357"));
		// Waits until last_weme_time_a is non-empty before the app is sent to the background.
		h.run(t -> !PreferenceUtils.getString2(t, "last_weme_time_a").isEmpty(), 3000, 10000);
		// Making the launcher the top task puts the app in the background, which must produce
		// event 1428 for this user.
		Host.topTask(Host.LAUNCHER);
		h.run(t -> trackers(id(a)).contains("1428"), 5000, 10000);
		assertTrue(trackers(null).toString(), trackers(id(a)).contains("1428"));
	}

	/** The event ids of the 800 reports received (batch_tracker "uid^event^device^time^..."), the user's or (null) all. */
	static List<String> trackers(String uid) {
		List<String> r = new ArrayList<>();
		for (Map<String, String> p : StubServer.received()) {
			// A report such as "7^1357^dev^..." splits into uid "7" and event "1357". A request
			// without batch_tracker falls back to "^" plus the map's text, which gives an empty
			// t[0] and keeps t[1] in range; its v_cmd still filters it out.
			String[] t = p.getOrDefault("batch_tracker", "^" + p).split("\\^");
			if ("800".equals(p.get("v_cmd")) && (uid == null || uid.equals(t[0]))) r.add(t[1]);
		}
		return r;
	}
}
