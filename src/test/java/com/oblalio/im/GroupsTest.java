package com.oblalio.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.oblalio.stub.server.StubServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs C1-C12, C18, C19 (issue 14): groups, driven through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
	static final AtomicInteger seq = new AtomicInteger();

	@BeforeClass
	public static void server() throws Exception {
		Host.startServer();
	}

	@AfterClass
	public static void stopServer() {
		StubServer.stop();
	}

	// ---------------------------------------------------------------- helpers (a client's HTTP, the app's login)

	/** Posts one dispatch command to the stand-in as a client does; returns the reply's JSON. */
	static JSONObject cmd(int cmd, String... kv) throws Exception {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.port()
				+ "/2.5.1/dispatch.php?v_class=" + (cmd / 100 * 100) + "&v_cmd=" + cmd).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream o = c.getOutputStream()) { o.write(b.toString().getBytes(StandardCharsets.UTF_8)); }
		try (InputStream in = c.getInputStream()) { return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim()); }
	}

	static String md5(String s) throws Exception {
		StringBuilder b = new StringBuilder();
		for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
		return b.toString();
	}

	/** Registers a user with a set-up profile (91, 2); returns the user id. */
	static String user(String name) throws Exception {
		String uid = cmd(91, "weme_no", name, "password", md5("pw" + name), "nickname", name).getJSONObject("content").getString("userid");
		cmd(2, "userid", uid, "nikname", name, "gender", "1");
		return uid;
	}

	static String unique(String base) { return base + System.nanoTime() % 100000 + seq.incrementAndGet(); }

	/** Logs in on the app's login screen as the user does; ends on the home screen. */
	static Activity login(Host host, String name) throws Exception {
		homeScreen();
		Activity a = host.start(new Intent(Host.app(), com.oblalio.group.activity.c_user_login.class));
		((EditText) a.findViewById(R.id.login_username_edit)).setText(name);
		((EditText) a.findViewById(R.id.login_password_edit)).setText("pw" + name);
		click(a, R.id.login_submit_btn);
		a = host.run(t -> t.getClass().getSimpleName().equals("DrawerHomeActivity"), 10000, 30000);
		assertEquals("DrawerHomeActivity", a.getClass().getSimpleName());
		return a;
	}

	/** The phone's launcher (the app asks which activity is HOME when it pauses). */
	static void homeScreen() {
		android.content.pm.ResolveInfo ri = new android.content.pm.ResolveInfo();
		ri.activityInfo = new android.content.pm.ActivityInfo();
		ri.activityInfo.packageName = "com.android.launcher";
		ri.activityInfo.name = "com.android.launcher.Launcher";
		shadowOf(Host.app().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), ri);
	}

	static void click(Activity a, int id) {
		assertTrue(a.findViewById(id).performClick());
	}

	static void clickItem(AdapterView<?> list, int pos) {
		shadowOf(list).performItemClick(pos);
	}

	static Activity until(Host host, String screen) throws Exception {
		Activity a = host.run(t -> t.getClass().getSimpleName().equals(screen), 10000, 30000);
		assertEquals(screen, a.getClass().getSimpleName());
		return a;
	}

	static boolean shows(Activity a, String text) {
		for (String t : Host.texts(a)) if (t.contains(text)) return true;
		return false;
	}

	/** A group created on the server by its owner, as a client does (521); returns its id. */
	static String group(String ownerId, String name, String flag, String... memberIds) throws Exception {
		return cmd(521, "userid", ownerId, "group_name", name, "group_description", "about " + name, "group_flag", flag,
				"group_category_id", "0", "userid_friends", String.join("|", memberIds)).getJSONObject("content").getString("group_id");
	}

	/** The group info screen as the chat header opens it. */
	static Activity groupInfo(Host host, String gid, String name) throws Exception {
		host.start(new Intent(Host.app(), com.oblalio.group.activity.c_group_info.class).putExtra("group_id", gid));
		return host.run(t -> shows(t, name), 5000, 15000);
	}

	static String members(String uid, String gid) throws Exception {
		return cmd(501, "userid", uid, "group_id", gid, "page", "1", "limit", "15").toString();
	}

	static String cmd531(String uid, String gid) throws Exception {
		return cmd(531, "userid", uid, "group_id", gid).toString();
	}

	/** Clicks a button of the dialog the screen shows last. */
	static void confirm(int button) {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertTrue(d.findViewById(button).performClick());
	}

	/** A member's live stream (as the app reads it), collected in the background. */
	static java.util.List<String> stream(String uid) throws Exception {
		java.util.List<String> lines = new java.util.concurrent.CopyOnWriteArrayList<>();
		String url = cmd(605, "v_user_id", uid).getJSONObject("content").getString("current_message_notify_svr_for_sub");
		Thread t = new Thread(() -> {
			try (java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8))) {
				for (String l; (l = r.readLine()) != null; ) lines.add(l);
			} catch (Exception e) {
			}
		});
		t.setDaemon(true);
		t.start();
		return lines;
	}

	static JSONArray myGroups(String uid) throws Exception {
		return cmd(500, "userid", uid, "group_flag", "-1").getJSONArray("content");
	}

	// ---------------------------------------------------------------- jobs

	/** C1/C4: a private group with a friend, from the home screen's create button; it shows in my groups. */
	@Test
	public void createGroupWithFriend() throws Exception {
		String me = unique("ca"), friend = unique("cb"), name = unique("grp");
		String myId = user(me), friendId = user(friend);
		cmd(705, "userid_myself", myId, "userid_friend", friendId);
		Host host = new Host();
		Activity pick = createUpToFriends(host, login(host, me), name);
		clickItem(pick.findViewById(R.id.contactlist_listview), 0);
		click(pick, R.id.comm_right_linear_ok);
		host.run(t -> t.getClass().getSimpleName().startsWith("c_fragment_activity_chat"), 10000, 30000);
		JSONArray g = myGroups(friendId);
		assertEquals(1, g.length());
		assertEquals(name, g.getJSONObject(0).getString("group_name"));
		assertEquals(1, myGroups(myId).length());
		host.run(t -> false, 1500, 1500); // the chat window's first-run tip comes after a second
		Activity home = host.stack.get(0).get();
		for (Activity a : new java.util.ArrayList<>(host.stack.stream().map(c -> c.get()).toList()))
			if (a != home) a.finish();
		assertTrue(shows(host.run(t -> shows(t, name), 5000, 15000), name));
	}

	/** C1: the next step stays off while the name is empty; a taken name shows the server's error (521.2). */
	@Test
	public void createGroupRefusals() throws Exception {
		String me = unique("ra"), friend = unique("rb"), taken = unique("taken");
		String myId = user(me), friendId = user(friend);
		cmd(705, "userid_myself", myId, "userid_friend", friendId);
		cmd(521, "userid", friendId, "group_name", taken, "group_description", "", "group_flag", "0", "group_category_id", "0", "userid_friends", "");
		Host host = new Host();
		Activity pick = createUpToFriends(host, login(host, me), taken);
		clickItem(pick.findViewById(R.id.contactlist_listview), 0);
		click(pick, R.id.comm_right_linear_ok);
		host.run(t -> ShadowToast.getLatestToast() != null, 5000, 15000);
		assertEquals(Host.app().getString(R.string.group_create_error_exist), ShadowToast.getTextOfLatestToast());
		assertEquals(0, myGroups(myId).length());
	}

	/** C6/C9: the owner sees the group as the server holds it and dismisses it; members get the dismissed event. */
	@Test
	public void detailsAndDismiss() throws Exception {
		String me = unique("da"), member = unique("db"), name = unique("dgrp");
		String myId = user(me), memberId = user(member);
		String gid = group(myId, name, "0", memberId);
		java.util.List<String> pushed = stream(memberId);
		Host host = new Host();
		login(host, me);
		Activity info = groupInfo(host, gid, name);
		assertTrue(shows(info, "共2人"));
		TextView process = info.findViewById(R.id.group_settings_tv_process);
		assertEquals(info.getString(R.string.groud_info_dismiss), process.getText().toString());
		process.performClick();
		confirm(R.id.dagc_btn_comfirm2);
		host.run(t -> pushed.toString().contains("____1001____"), 5000, 15000);
		assertTrue(cmd531(myId, gid).contains("531.2"));
		assertTrue(pushed.toString(), pushed.stream().anyMatch(l -> l.contains("____1001____") && l.contains(gid)));
	}

	/** C8 (and C9: a member is offered leaving, not dismissing): leaving drops me from the server's members and my groups. */
	@Test
	public void leaveGroup() throws Exception {
		String me = unique("la"), owner = unique("lb"), name = unique("lgrp");
		String myId = user(me), ownerId = user(owner);
		String gid = group(ownerId, name, "0", myId);
		Host host = new Host();
		Activity home = login(host, me);
		host.run(t -> shows(t, name), 3000, 10000);
		Activity info = groupInfo(host, gid, name);
		TextView process = info.findViewById(R.id.group_settings_tv_process);
		assertEquals(info.getString(R.string.groud_info_exit), process.getText().toString());
		process.performClick();
		confirm(R.id.dagc_btn_comfirm2);
		host.run(t -> "退出成功".equals(ShadowToast.getTextOfLatestToast()), 5000, 15000);
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertFalse(members(ownerId, gid).contains("\"userid\":\"" + myId + "\""));
		assertEquals(0, myGroups(myId).length());
		info.finish();
		host.run(t -> t == home && !shows(t, name), 3000, 10000);
		assertFalse(shows(home, name));
	}

	/** C7: joining a public group from its info screen; a group dismissed meanwhile shows the server's error. */
	@Test
	public void joinPublicGroup() throws Exception {
		String me = unique("ja"), owner = unique("jb"), name = unique("jgrp"), gone = unique("jgone");
		String myId = user(me), ownerId = user(owner);
		String gid = group(ownerId, name, "1"), goneId = group(ownerId, gone, "1");
		Host host = new Host();
		login(host, me);
		Activity info = groupInfo(host, gid, name);
		TextView process = info.findViewById(R.id.group_settings_tv_process);
		assertEquals(info.getString(R.string.groud_info_join), process.getText().toString());
		process.performClick();
		confirm(R.id.dagc_btn_comfirm1);
		host.run(t -> "加入成功".equals(ShadowToast.getTextOfLatestToast()), 5000, 15000);
		assertTrue(members(ownerId, gid).contains("\"userid\":\"" + myId + "\""));
		info.finish();
		info = groupInfo(host, goneId, gone);
		cmd(513, "group_id", goneId, "userid", ownerId);
		info.findViewById(R.id.group_settings_tv_process).performClick();
		confirm(R.id.dagc_btn_comfirm1);
		host.run(t -> ShadowToast.shownToastCount() > 1, 5000, 15000);
		assertEquals("加入群失败：群已被解散", ShadowToast.getTextOfLatestToast());
	}


	/** Home's create button, the name typed (next is off while it is empty), next: the friend chooser with its list loaded. */
	static Activity createUpToFriends(Host host, Activity home, String name) throws Exception {
		click(home, R.id.home_top_bar_create);
		Activity create = until(host, "c_group_create");
		View next = create.findViewById(R.id.comm_right_btn_sure);
		assertFalse(next.isEnabled());
		((EditText) create.findViewById(R.id.group_create_name)).setText(name);
		assertTrue(next.isEnabled());
		next.performClick();
		Activity pick = until(host, "ContactListActivity");
		AdapterView<?> list = pick.findViewById(R.id.contactlist_listview);
		host.run(t -> list.getAdapter().getCount() > 1, 5000, 15000);
		return pick;
	}
}
