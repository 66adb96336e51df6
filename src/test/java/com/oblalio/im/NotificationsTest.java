package com.oblalio.im;

import static com.oblalio.im.Host.content;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oblalio.group.db.DbManager;
import com.oblalio.group.group.GroupServices;

import com.oblalio.stub.server.StubServer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The notification center, its history, the 1000 pull on the socket's cmd 200 and on the timer. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends AppTest {
	static int seq;

	/** Registers a user with a profile (nickname, gender) on the server; returns the user id. */
	static String user(String nick) throws Exception {
		String acc = Host.unique("n");
		return Host.user(acc, "secret1", nick) + ":" + acc;
	}
	/** Logs in through the app's own screens; ends on the home drawer, the user's libweme connected. */
	static Activity login(Host h, String account) throws Exception {
		Activity a = h.login(account.split(":")[1], "secret1");
		h.run(t -> socketLogins(id(account)) > 0, 10000, 20000);
		return a;
	}
	/** A post (session 1, to a group) or a reply (session -2, to a post id) sent with 600 by that user's client. */
	static String post(String uid, String to, String session, String text) throws Exception {
		String uuid = "u" + System.nanoTime();
		String body = new JSONObject().put("message_type", 1).put("message_text", text).put("message_emotion_id", "")
				.put("mlist_message_pic", "").put("m_nums_goo", 0).put("m_nums_boo", 0).put("m_nums_reply", 0)
				.put("b_is_my_message", false).put("b_me_had_goo", false).put("b_me_had_boo", false)
				.put("b_send_data_ok", true).put("message_uuid", uuid).put("message_essential_flag", 0).toString();
		return content(600, "v_message", uid + "____" + to + "____" + body + "____" + session + "____2001____" + uuid).getString("message_id");
	}

	static String id(String user) { return user.split(":")[0]; }

	/** How often the user's libweme has connected (its first packet is the user id). */
	static int socketLogins(String uid) {
		int n = 0;
		for (Map<String, String> r : StubServer.received()) if ("login".equals(r.get("socket_cmd")) && uid.equals(r.get("user_id"))) n++;
		return n;
	}

	static boolean received(String key, String value) {
		for (Map<String, String> r : StubServer.received()) if (value.equals(r.get(key))) return true;
		return false;
	}

	/** The texts of every row of a list screen (as the user sees them scrolling through it). */
	static String rows(Activity a) {
		StringBuilder b = new StringBuilder();
		texts(a.getWindow().getDecorView(), b, true);
		return b.toString();
	}

	static void texts(View v, StringBuilder b, boolean lists) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
		if (lists && v instanceof ListView) {
			ListView l = (ListView) v;
			for (int i = 0; i < l.getAdapter().getCount(); i++) texts(l.getAdapter().getView(i, null, l), b, false);
		} else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b, lists);
	}

	static List<?> unread(String user) {
		return GroupServices.getGroupDao().queryNotifications(Host.app(), id(user), null, null, "0", "0", null, null);
	}

	/** A reply, a like, an invitation and an admin change queued by the server list in the center; mark all read. */
	@Test
	public void notifyCenterListsQueuedNotifications() throws Exception {
		Host h = new Host();
		String a = user("Alice"), b = user("Bob");
		String g = content(521, "userid", id(b), "group_name", "Hikers" + seq, "group_flag", "1", "userid_friends", id(a)).getString("group_id");
		String g2 = content(521, "userid", id(b), "group_name", "Climbers" + seq, "group_flag", "0").getString("group_id");
		Activity home = login(h, a);
		String mine = post(id(a), g, "1", "Sunny trail today");
		post(id(b), mine, "-2", "Count me in");
		content(602, "v_message_id", mine, "v_message_type", "0", "v_user_id", id(b), "v_message_status_type", "1");
		content(537, "userid", id(b), "group_id", g2, "userid_friends", id(a));
		content(503, "userid", id(a), "group_id", g);
		h.run(t -> unread(a).size() == 4, 10000, 30000);
		home.findViewById(R.id.home_top_bar_right_layout).performClick();
		Activity nc = h.run(t -> t.getClass().getSimpleName().equals("c_group_notify_center"), 3000, 10000);
		String shown = rows(nc);
		for (String t : new String[] { "Bob 回复了您", "Count me in", "Sunny trail today", "赞了您的帖子", "Climbers", "Hikers" })
			assertTrue(t + " in " + shown, shown.contains(t));
		assertFalse(shown, shown.contains("null")); // the admin notice's time row names its group
		nc.findViewById(R.id.comm_righ_linear_sure).performClick();
		h.run(t -> false, 1000, 3000);
		assertEquals(0, unread(a).size());
	}

	/** A notification that comes while the center is open and empty shows in its list. */
	@Test
	public void notifyCenterShowsNotificationArrivingWhileEmpty() throws Exception {
		Host h = new Host();
		String a = user("Uma"), b = user("Vic");
		String g = content(521, "userid", id(b), "group_name", "Walkers" + seq, "group_flag", "0", "userid_friends", id(a)).getString("group_id");
		Activity home = login(h, a);
		String mine = post(id(a), g, "1", "Evening walk");
		home.findViewById(R.id.home_top_bar_right_layout).performClick();
		Activity nc = h.run(t -> t.getClass().getSimpleName().equals("c_group_notify_center"), 3000, 10000);
		post(id(b), mine, "-2", "Join you");
		h.run(t -> unread(a).size() == 1, 10000, 30000);
		h.run(t -> false, 1000, 3000);
		assertTrue(rows(nc), rows(nc).contains("Join you"));
	}

	/** Once read, a notification (a reply) moves to the history ("更多" on the center), under its group's name; clearing it empties the history. */
	@Test
	public void historyListsReadNotificationsAndClears() throws Exception {
		Host h = new Host();
		String a = user("Carol"), b = user("Dave");
		String g = content(521, "userid", id(b), "group_name", "Readers" + seq, "group_flag", "0", "userid_friends", id(a)).getString("group_id");
		Activity home = login(h, a);
		post(id(b), post(id(a), g, "1", "Finished the book"), "-2", "Me too");
		h.run(t -> unread(a).size() == 1, 10000, 30000);
		home.findViewById(R.id.home_top_bar_right_layout).performClick();
		Activity nc = h.run(t -> t.getClass().getSimpleName().equals("c_group_notify_center"), 3000, 10000);
		nc.findViewById(R.id.comm_righ_linear_sure).performClick();
		ListView l = nc.findViewById(R.id.nc_lv_list);
		l.getAdapter().getView(0, null, l).findViewById(R.id.ignc_ll_more).performClick();
		Activity hist = h.run(t -> t.getClass().getSimpleName().equals("c_group_notify_center_history"), 3000, 10000);
		assertTrue(rows(hist), rows(hist).contains("Dave") && rows(hist).contains("Readers"));
		hist.findViewById(R.id.comm_righ_linear_sure).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dagc_btn_reject).performClick();
		h.run(t -> GroupServices.getGroupDao().queryNotifications(t, id(a), null, null, "1", "0", null, null).isEmpty(), 1000, 5000);
		assertEquals(View.VISIBLE, hist.findViewById(R.id.nc_iv_hint).getVisibility());
		assertEquals(0, GroupServices.getGroupDao().queryNotifications(hist, id(a), null, null, null, null, null, null).size());
	}

	static String tickers(NotificationManager nm) {
		StringBuilder b = new StringBuilder();
		for (android.app.Notification n : shadowOf(nm).getAllNotifications()) b.append(n.tickerText).append('|');
		return b.toString();
	}

	static int pulls(String user) {
		int n = 0;
		for (Map<String, String> r : StubServer.received()) if ("1000".equals(r.get("v_cmd")) && id(user).equals(r.get("userid"))) n++;
		return n;
	}

	/**
	 * The socket's cmd 200 makes the app pull 1000; a new fan (12) fetches the fan (110), a new post (5) marks the
	 * group, a reply (7) shows a system notification. Six hours later the timer pulls again without any signal.
	 */
	@Test
	public void pullDispatchesEachTypeAndRunsOnTheTimer() throws Exception {
		Host h = new Host();
		String a = user("Erin"), b = user("Frank");
		String g = content(521, "userid", id(b), "group_name", "Runners" + seq, "group_flag", "1", "userid_friends", id(a)).getString("group_id");
		login(h, a);
		String mine = post(id(a), g, "1", "Morning run?");
		content(101, "userid_myself", id(b), "userid_other", id(a));
		post(id(b), g, "1", "Race on Sunday");
		post(id(b), mine, "-2", "Six sharp");
		NotificationManager nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
		h.run(t -> !shadowOf(nm).getAllNotifications().isEmpty(), 10000, 30000);
		assertEquals("Frank回复了您的话题", String.valueOf(shadowOf(nm).getAllNotifications().get(0).tickerText));
		assertTrue(received("userid_other", id(b)));
		assertEquals("1", GroupServices.getGroupDao().getCategory(Host.app(), id(a), g, "0").getNewMsgCount());
		int n = pulls(a);
		// six hours pass: the app reads the wall clock, which a test can't move, so its last-check mark goes back instead
		for (Service sv : h.services) if (sv.getClass().getSimpleName().equals("c_notify_puller_svr")) {
			Field f = sv.getClass().getDeclaredField("lastCheckTime");
			f.setAccessible(true);
			f.set(sv, (long) f.get(sv) - Duration.ofHours(6).plusMinutes(1).toMillis());
		}
		h.run(t -> pulls(a) > n, 5000, 10000);
		assertEquals(n + 1, pulls(a));
	}

	static String messageRow(String user, String text) {
		return DbManager.queryString(Host.app(), "select message from message where current_userid=" + id(user)
				+ " and message like '%" + text + "%'");
	}

	/**
	 * The live stream brings a new post (stored), like counts (1005), and group events that take groups off the
	 * home list: blacklisted (1010), dismissed (1001), left elsewhere (1006); a ban (1009) shows the kick-out dialog.
	 */
	@Test
	public void liveStreamChangesDataAndScreens() throws Exception {
		Host h = new Host();
		String a = user("Gina"), b = user("Hank"), c = user("Ivy");
		String[] g = new String[4];
		for (int i = 0; i < 4; i++)
			g[i] = content(521, "userid", id(b), "group_name", "Club" + i + "x" + seq, "group_flag", "1", "userid_friends", id(a) + "|" + id(c)).getString("group_id");
		Activity home = login(h, a);
		h.run(t -> received("stream", id(a)), 10000, 20000);
		assertTrue(rows(home), rows(home).contains("Club3x"));
		String p = post(id(b), g[0], "1", "Trail closed");
		h.run(t -> !messageRow(a, "Trail closed").isEmpty(), 5000, 15000);
		content(602, "v_message_id", p, "v_message_type", "0", "v_user_id", id(c), "v_message_status_type", "1");
		h.run(t -> messageRow(a, "Trail closed").contains("\"m_nums_goo\":1"), 5000, 15000);
		assertTrue(messageRow(a, "Trail closed"), messageRow(a, "Trail closed").contains("\"m_nums_goo\":1"));
		content(546, "group_id", g[1], "group_owner_id", id(b), "userid", id(a));
		content(513, "group_id", g[2], "userid", id(b));
		content(529, "group_id", g[3], "userid", id(a));
		h.run(t -> !rows(t).matches(".*Club[123]x.*"), 5000, 15000);
		String shown = rows(home);
		assertTrue(shown, shown.contains("Club0x") && !shown.matches(".*Club[123]x.*"));
		content(706, "userid", id(a));
		h.run(t -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000, 15000);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok) != null);
	}

	/** A new chat message in a private group raises a local notification. */
	@Test
	public void chatMessageRaisesLocalNotification() throws Exception {
		Host h = new Host();
		String a = user("Mia"), b = user("Noah");
		String g = content(521, "userid", id(b), "group_name", "Quiet" + seq, "group_flag", "0", "userid_friends", id(a)).getString("group_id");
		login(h, a);
		h.run(t -> received("stream", id(a)), 10000, 20000);
		NotificationManager nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
		post(id(b), g, "1", "Anyone up for chess");
		h.run(t -> tickers(nm).contains("发来"), 10000, 20000);
		assertTrue(tickers(nm), tickers(nm).contains("Noah在Quiet" + seq + "发来：Anyone up for chess"));
	}

	/**
	 * A post with a photo written while the server doesn't answer is kept as failed, and so is one whose photo upload
	 * gets an empty reply (not marked sent while it retries); once the server answers, the resend
	 * uploads the photo (202 + file server) and sends the post with its address (600).
	 */
	@Test
	public void failedPostGoesOutWhenServerAnswersAgain() throws Exception {
		Host h = new Host();
		String a = user("Olga"), b = user("Paul");
		String name = "Late" + seq, g = content(521, "userid", id(b), "group_name", name, "group_flag", "1", "userid_friends", id(a)).getString("group_id");
		Activity chat = ChatTest.openGroup(h, login(h, a), name);
		ListView lv = chat.findViewById(R.id.c_chat_listview);
		chat.findViewById(R.id.group_info_layout).performClick();
		Activity input = h.until("c_fragment_activity_input", 10000, 10000);
		((EditText) input.findViewById(R.id.input_ediitext)).setText("sent while down");
		input.findViewById(R.id.lobi_expand_picture_layout).performClick(); // a photo taken from the gallery screen
		Activity gallery = h.until("c_fragment_activity_photo_gallery", 10000, 10000);
		gallery.findViewById(R.id.message_take_photo_layout).performClick();
		Intent shot = shadowOf(gallery).getNextStartedActivityForResult().intent;
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(80, 80, java.awt.image.BufferedImage.TYPE_INT_RGB), "png",
				new java.io.File(((android.net.Uri) shot.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(gallery).receiveResult(shot, Activity.RESULT_OK, null);
		Activity crop = h.until("c_crop_image_activity", 10000, 10000);
		Host.draw(crop);
		crop.findViewById(R.id.crop_ok_layout).performClick(); // the photo goes to the input screen, the gallery closes
		h.run(t -> t == input, 3000, 10000);
		assertEquals(input, h.top());
		String server = System.getProperty("oblalio.server");
		int dead;
		try (java.net.ServerSocket s = new java.net.ServerSocket(0)) { dead = s.getLocalPort(); }
		System.setProperty("oblalio.server", "127.0.0.1:" + dead);
		try {
			input.findViewById(R.id.comm_right_linear_sure).performClick();
			h.run(t -> t == chat && failedShown(lv, "sent while down"), 10000, 30000);
			assertTrue(failedShown(lv, "sent while down"));
			// A file server that answers the upload with nothing: the post is not marked sent while the upload retries.
			com.sun.net.httpserver.HttpServer empty = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
			java.util.concurrent.CountDownLatch hold = new java.util.concurrent.CountDownLatch(1);
			java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
			empty.createContext("/", ex -> {
				boolean files = String.valueOf(ex.getRequestURI().getQuery()).endsWith("v_cmd=202"), upload = ex.getRequestURI().getPath().equals("/upload");
				if (files && asked.incrementAndGet() > 1) try { hold.await(20, java.util.concurrent.TimeUnit.SECONDS); } catch (InterruptedException e) { }
				byte[] body = files ? ("{\"status\":0,\"content\":{\"file_svr_url\":\"http://127.0.0.1:" + empty.getAddress().getPort() + "/upload\"}}").getBytes() : new byte[0];
				ex.getRequestBody().readAllBytes();
				ex.sendResponseHeaders(files || upload ? 200 : 404, body.length == 0 ? -1 : body.length);
				ex.getResponseBody().write(body);
				ex.close();
			});
			empty.start();
			try {
				System.setProperty("oblalio.server", "127.0.0.1:" + empty.getAddress().getPort());
				ChatTest.row(lv, "sent while down").findViewById(R.id.send_failed_iamge_sub).performClick();
				ChatTest.tap("发送失败，点我重发消息");
				h.run(t -> asked.get() > 1, 10000, 20000);
				assertEquals("0", DbManager.queryString(Host.app(), "select is_send_ok from message where message like '%sent%while%down%'"));
				hold.countDown();
				h.run(t -> t == chat && failedShown(lv, "sent while down"), 10000, 30000);
			} finally {
				hold.countDown();
				empty.stop(0);
			}
		} finally {
			System.setProperty("oblalio.server", server);
		}
		ChatTest.row(lv, "sent while down").findViewById(R.id.send_failed_iamge_sub).performClick();
		ChatTest.tap("发送失败，点我重发消息");
		h.run(t -> sent600(a, g, "sent while down") && !failedShown(lv, "sent while down"), 10000, 20000);
		assertTrue(sent600(a, g, "sent while down"));
		assertTrue(!failedShown(lv, "sent while down"));
		assertTrue(sent600(a, g, "http://127.0.0.1:" + StubServer.port() + "/files/"));
	}

	static boolean failedShown(ListView lv, String text) {
		return ChatTest.row(lv, text).findViewById(R.id.send_failed_iamge_sub).getVisibility() == View.VISIBLE;
	}

	static boolean sent600(String user, String gid, String text) {
		for (Map<String, String> r : StubServer.received())
			if ("600".equals(r.get("v_cmd")) && r.get("v_message").startsWith(id(user) + "____" + gid + "____")
					&& ChatTest.plain(r.get("v_message")).replace("\\/", "/").contains(text)) return true;
		return false;
	}

	/**
	 * A reply to the user's post, coming on the live stream, raises the local reply notification that opens the
	 * post; the heartbeat thread's packet (cmd 1) reaches the socket (its period is 60 s of real time, so this waits).
	 */
	@Test
	public void replyNotificationAndHeartbeat() throws Exception {
		Host h = new Host();
		String a = user("Rita"), b = user("Sam");
		String name = "Lunch" + seq, g = content(521, "userid", id(b), "group_name", name, "group_flag", "1", "userid_friends", id(a)).getString("group_id");
		String mine = post(id(a), g, "1", "Where to eat");
		Activity chat = ChatTest.openGroup(h, login(h, a), name);
		ListView lv = chat.findViewById(R.id.c_chat_listview);
		h.run(t -> ChatTest.rows(lv).toString().contains("Where to eat") && received("stream", id(a)), 10000, 30000);
		Host.topTask(chat.getComponentName());
		NotificationManager nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
		post(id(b), mine, "-2", "Noodles");
		h.run(t -> replyNotified(nm) != null, 10000, 20000);
		android.app.Notification n = replyNotified(nm);
		assertEquals("Sam回复了您的话题", String.valueOf(n.tickerText));
		int nid = shadowOf(n.contentIntent).getSavedIntent().getIntExtra("n_id", 0);
		assertTrue(DbManager.queryString(Host.app(), "select message from message where id=" + nid).contains("Noodles"));
		h.run(t -> heartbeats(a) > 0, 80000, 80000);
		assertTrue(heartbeats(a) > 0);
	}

	/** The local notification that opens a reply post (ChatNotifier's), if one shows. */
	static android.app.Notification replyNotified(NotificationManager nm) {
		for (android.app.Notification n : shadowOf(nm).getAllNotifications())
			if (n.contentIntent != null && shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName()
					.endsWith("c_fragment_activity_replay_post")) return n;
		return null;
	}

	static int heartbeats(String user) {
		int n = 0;
		for (Map<String, String> r : StubServer.received()) if ("1".equals(r.get("socket_cmd")) && id(user).equals(r.get("user_id"))) n++;
		return n;
	}
}
