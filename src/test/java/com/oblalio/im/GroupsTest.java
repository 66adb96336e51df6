/*
 * Exercises group creation, joining, leaving, dismissal, editing, notification settings, search,
 * elite posts, sharing and applying through the app's activities under Robolectric against
 * StubServer. Setup and checks go straight to the server through Host.cmd with numbered commands,
 * while the app is driven by clicks, typed text and item clicks. Results are awaited with host.run
 * conditions, then asserted against toasts, shown text, the clipboard or the server's replies.
 * user and login share one password rule, and the helpers group, members, groupInfo and login are
 * reused by GroupAdminTest.
 */
package com.oblalio.im;

import static com.oblalio.im.Host.click;
import static com.oblalio.im.Host.cmd;
import static com.oblalio.im.Host.shows;
import static com.oblalio.im.Host.unique;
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

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Groups, driven through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest extends AppTest {
	// ---------------------------------------------------------------- helpers (a client's HTTP, the app's login)

	/** Registers a user with a set-up profile (91, 2); returns the user id. */
	static String user(String name) throws Exception {
		// The password is "pw" followed by the name, the same rule login uses, so a name alone is
		// enough to sign in later.
		return Host.user(name, "pw" + name, name);
	}

	/** Logs in on the app's login screen as the user does; ends on the home screen. */
	static Activity login(Host host, String name) throws Exception {
		return host.signIn(host.start(new Intent(Host.app(), com.oblalio.group.activity.c_user_login.class)), name, "pw" + name);
	}

	static void clickItem(AdapterView<?> list, int pos) {
		// Goes through Robolectric's shadow so the adapter view's item click listener fires for
		// that position.
		shadowOf(list).performItemClick(pos);
	}

	/** A group created on the server by its owner, as a client does (521); returns its id. */
	static String group(String ownerId, String name, String flag, String... memberIds) throws Exception {
		// Member ids are joined with "|", and an empty string is sent when there are none. For
		// example, members a and b are sent as a|b. The new id is taken from content.group_id of
		// the reply.
		return cmd(521, "userid", ownerId, "group_name", name, "group_description", "about " + name, "group_flag", flag,
				"group_category_id", "0", "userid_friends", String.join("|", memberIds)).getJSONObject("content").getString("group_id");
	}

	/** The group info screen as the chat header opens it. */
	static Activity groupInfo(Host host, String gid, String name) throws Exception {
		host.start(new Intent(Host.app(), com.oblalio.group.activity.c_group_info.class).putExtra("group_id", gid));
		// The screen is started with only the group id. The activity returned is one showing the
		// group's name, which means its data has loaded.
		return host.run(t -> shows(t, name), 5000, 15000);
	}

	static String members(String uid, String gid) throws Exception {
		// Asks for page 1 with a limit of 15. The groups in these tests have at most three
		// members, well within that page.
		return cmd(501, "userid", uid, "group_id", gid, "page", "1", "limit", "15").toString();
	}

	static String membersQuiet(String uid, String gid) {
		// An empty string on failure keeps a contains condition false, so the wait goes on.
		try { return members(uid, gid); } catch (Exception e) { return ""; }
	}

	static String cmd531(String uid, String gid) throws Exception {
		return cmd(531, "userid", uid, "group_id", gid).toString();
	}

	/** Clicks a button of the dialog the screen shows last. */
	static void confirm(int button) {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// performClick returns true only when a click listener ran, so this also checks that the
		// button has a listener.
		assertTrue(d.findViewById(button).performClick());
	}

	/** A member's live stream (as the app reads it), collected in the background. */
	static java.util.List<String> stream(String uid) throws Exception {
		// A CopyOnWriteArrayList lets the reader thread append while the test thread reads or
		// streams over the lines.
		java.util.List<String> lines = new java.util.concurrent.CopyOnWriteArrayList<>();
		// Command 605 returns the address of the user's notification stream in
		// content.current_message_notify_svr_for_sub.
		String url = cmd(605, "v_user_id", uid).getJSONObject("content").getString("current_message_notify_svr_for_sub");
		Thread t = new Thread(() -> {
			try (java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8))) {
				// Lines are appended until the stream ends, and any exception simply stops the
				// collecting.
				for (String l; (l = r.readLine()) != null; ) lines.add(l);
			} catch (Exception e) {
			}
		});
		// Made a daemon so a stream that never ends cannot keep the JVM running.
		t.setDaemon(true);
		t.start();
		// Returned at once while lines arrive later, so callers must wait on its contents.
		return lines;
	}

	static JSONArray myGroups(String uid) throws Exception {
		return cmd(500, "userid", uid, "group_flag", "-1").getJSONArray("content");
	}

	// ---------------------------------------------------------------- jobs

	/** A private group with a friend, from the home screen's create button; it shows in my groups. */
	@Test
	public void createGroupWithFriend() throws Exception {
		String me = unique("ca"), friend = unique("cb"), name = unique("grp");
		String myId = user(me), friendId = user(friend);
		// Command 705 pairs the two users before login, so the chooser has the friend to pick at
		// row 0.
		cmd(705, "userid_myself", myId, "userid_friend", friendId);
		Host host = new Host();
		Activity pick = createUpToFriends(host, login(host, me), name);
		clickItem(pick.findViewById(R.id.contactlist_listview), 0);
		click(pick, R.id.comm_right_linear_ok);
		// Creating ends in the group chat window, matched by the start of its class name.
		host.run(t -> t.getClass().getSimpleName().startsWith("c_fragment_activity_chat"), 10000, 30000);
		JSONArray g = myGroups(friendId);
		assertEquals(1, g.length());
		assertEquals(name, g.getJSONObject(0).getString("group_name"));
		assertEquals(1, myGroups(myId).length());
		host.run(t -> false, 1500, 1500); // the chat window's first-run tip comes after a second
		// Every activity except the first one on host.stack is finished, iterating over a copied
		// list. This brings the home screen back on top, where the new group must show.
		Activity home = host.stack.get(0).get();
		for (Activity a : new java.util.ArrayList<>(host.stack.stream().map(c -> c.get()).toList()))
			if (a != home) a.finish();
		assertTrue(shows(host.run(t -> shows(t, name), 5000, 15000), name));
	}

	/** The next step stays off while the name is empty; a taken name shows the server's error (521.2). */
	@Test
	public void createGroupRefusals() throws Exception {
		String me = unique("ra"), friend = unique("rb"), taken = unique("taken");
		String myId = user(me), friendId = user(friend);
		cmd(705, "userid_myself", myId, "userid_friend", friendId);
		// The friend takes the name first, with no members, so my create request for the same name
		// is refused.
		cmd(521, "userid", friendId, "group_name", taken, "group_description", "", "group_flag", "0", "group_category_id", "0", "userid_friends", "");
		Host host = new Host();
		Activity pick = createUpToFriends(host, login(host, me), taken);
		clickItem(pick.findViewById(R.id.contactlist_listview), 0);
		click(pick, R.id.comm_right_linear_ok);
		// Any toast ends the wait, and the next line checks that it is the existing-name error.
		host.run(t -> ShadowToast.getLatestToast() != null, 5000, 15000);
		assertEquals(Host.app().getString(R.string.group_create_error_exist), ShadowToast.getTextOfLatestToast());
		assertEquals(0, myGroups(myId).length());
	}

	/** The owner sees the group as the server holds it and dismisses it; members get the dismissed event. */
	@Test
	public void detailsAndDismiss() throws Exception {
		String me = unique("da"), member = unique("db"), name = unique("dgrp");
		String myId = user(me), memberId = user(member);
		String gid = group(myId, name, "0", memberId);
		// The stream is opened before the dismissal, so the event pushed to the member is among
		// the collected lines.
		java.util.List<String> pushed = stream(memberId);
		Host host = new Host();
		login(host, me);
		Activity info = groupInfo(host, gid, name);
		assertTrue(shows(info, "共2人"));
		TextView process = info.findViewById(R.id.group_settings_tv_process);
		// For the owner the process button offers dismissal, while leaveGroup checks that a member
		// gets the exit text instead.
		assertEquals(info.getString(R.string.groud_info_dismiss), process.getText().toString());
		process.performClick();
		confirm(R.id.dagc_btn_comfirm2);
		host.run(t -> pushed.toString().contains("____1001____"), 5000, 15000);
		// After dismissal, the reply to command 531 for the group carries the 531.2 code.
		assertTrue(cmd531(myId, gid).contains("531.2"));
		assertTrue(pushed.toString(), pushed.stream().anyMatch(l -> l.contains("____1001____") && l.contains(gid)));
	}

	/** Leaving a public group (a member is offered leaving, not dismissing) drops me from the server's members and my groups. */
	@Test
	public void leaveGroup() throws Exception {
		String me = unique("la"), owner = unique("lb"), name = unique("lgrp");
		String myId = user(me), ownerId = user(owner);
		String gid = group(ownerId, name, "1", myId);
		Host host = new Host();
		Activity home = login(host, me);
		// Home lists the group before the info screen opens, so its disappearance later is a
		// visible change on that screen.
		host.run(t -> shows(t, name), 3000, 10000);
		Activity info = groupInfo(host, gid, name);
		TextView process = info.findViewById(R.id.group_settings_tv_process);
		assertEquals(info.getString(R.string.groud_info_exit), process.getText().toString());
		process.performClick();
		confirm(R.id.dagc_btn_comfirm2);
		host.run(t -> "退出成功".equals(ShadowToast.getTextOfLatestToast()), 5000, 15000);
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		// The quoted "userid":"id" pattern matches a member entry, not any other field that
		// happens to contain the id.
		assertFalse(members(ownerId, gid).contains("\"userid\":\"" + myId + "\""));
		assertEquals(0, myGroups(myId).length());
		info.finish();
		host.run(t -> t == home && !shows(t, name), 3000, 10000);
		assertFalse(shows(home, name));
	}

	/** Joining a public group (523) and a private one (539) from their info screens; a group dismissed meanwhile or full shows the server's error. */
	@Test
	public void joinPublicGroup() throws Exception {
		String me = unique("ja"), owner = unique("jb"), name = unique("jgrp"), gone = unique("jgone");
		String myId = user(me), ownerId = user(owner);
		// Both groups have only the owner as member, and gone is dismissed later, after its info
		// screen has opened.
		String gid = group(ownerId, name, "1"), goneId = group(ownerId, gone, "1");
		Host host = new Host();
		login(host, me);
		Activity info = groupInfo(host, gid, name);
		TextView process = info.findViewById(R.id.group_settings_tv_process);
		assertEquals(info.getString(R.string.groud_info_join), process.getText().toString());
		process.performClick();
		// Joining confirms with the dialog's first button, while leaving and dismissing use the
		// second.
		confirm(R.id.dagc_btn_comfirm1);
		host.run(t -> "加入成功".equals(ShadowToast.getTextOfLatestToast()), 5000, 15000);
		assertTrue(members(ownerId, gid).contains("\"userid\":\"" + myId + "\""));
		info.finish();
		String secret = unique("jsec"), secretId = group(ownerId, secret, "0");
		info = groupInfo(host, secretId, secret);
		info.findViewById(R.id.group_settings_tv_process).performClick();
		confirm(R.id.dagc_btn_comfirm1);
		// The private join is awaited in two stages: first the app sending command 539, then the
		// server listing me as a member.
		host.run(t -> StubServer.received().stream().anyMatch(p -> "539".equals(p.get("v_cmd"))), 5000, 15000);
		host.run(t -> membersQuiet(ownerId, secretId).contains("\"userid\":\"" + myId + "\""), 5000, 15000);
		assertTrue(members(ownerId, secretId).contains("\"userid\":\"" + myId + "\""));
		info.finish();
		info = groupInfo(host, goneId, gone);
		// The owner dismisses the group after its info screen has loaded, so the screen still
		// offers joining.
		cmd(513, "group_id", goneId, "userid", ownerId);
		info.findViewById(R.id.group_settings_tv_process).performClick();
		confirm(R.id.dagc_btn_comfirm1);
		// The first join already showed a toast, so a count above one means a newer toast has
		// come.
		host.run(t -> ShadowToast.shownToastCount() > 1, 5000, 15000);
		assertEquals("加入群失败：群已被解散", ShadowToast.getTextOfLatestToast());
		for (String flag : new String[] { "1", "0" }) { // a full public group (523.2), a full private one (539.2)
			info.finish();
			String full = unique("jfull"), fullId = group(ownerId, full, flag);
			// A limit of 1 is reached by the owner alone, so my join is refused.
			StubServer.setGroupLimit(fullId, 1);
			info = groupInfo(host, fullId, full);
			info.findViewById(R.id.group_settings_tv_process).performClick();
			confirm(R.id.dagc_btn_comfirm1);
			host.run(t -> "加入群失败：群人数已满".equals(ShadowToast.getTextOfLatestToast()), 5000, 15000);
			assertEquals("加入群失败：群人数已满", ShadowToast.getTextOfLatestToast());
			assertFalse(members(ownerId, fullId).contains("\"userid\":\"" + myId + "\""));
			// Clearing toasts keeps the next round's wait from ending on this round's message.
			ShadowToast.reset();
		}
	}


	/** Joining from the chat window: search, the group's chat, its header picture, group info, join; back in the chat the group is joined. */
	@Test
	public void joinFromChatHeader() throws Exception {
		String me = unique("ka"), owner = unique("kb"), name = unique("kgrp");
		String myId = user(me), ownerId = user(owner);
		String gid = group(ownerId, name, "0");
		Host host = new Host();
		click(login(host, me), R.id.home_top_bar_search);
		Activity search = host.until("c_group_search_all");
		((EditText) search.findViewById(R.id.gsp_search_edit)).setText(name);
		click(search, R.id.gsp_search_btn);
		android.widget.ListView list = search.findViewById(R.id.gsp_group_list);
		// The adapter also holds a load-more footer, as searchAndBrowse counts, so more than one
		// entry means at least one group came back.
		host.run(t -> list.getAdapter().getCount() > 1, 5000, 15000);
		clickItem(list, 0);
		Activity chat = host.until("c_fragment_activity_chat_window_group");
		assertTrue(chat.findViewById(R.id.message_titile_join_layout).isShown());
		host.run(t -> false, 1500, 1500); // the chat window's first-run tip comes after a second
		click(chat, R.id.img_chat_window_group_info_big);
		Activity info = host.until("c_group_info");
		int sent = StubServer.received().size();
		info.findViewById(R.id.group_settings_tv_process).performClick();
		confirm(R.id.dagc_btn_comfirm1);
		// Only requests sent after this point are searched for command 541, which the test expects
		// this join to send.
		host.run(t -> StubServer.received().subList(sent, StubServer.received().size()).stream().anyMatch(p -> "541".equals(p.get("v_cmd"))), 5000, 15000);
		host.run(t -> false, 1000, 1000);
		assertTrue(members(ownerId, gid).contains("\"userid\":\"" + myId + "\""));
		info.finish();
		host.run(t -> t == chat, 3000, 10000);
		// Once joined, the chat shows its group info part and hides the join bar it showed before.
		assertTrue(chat.findViewById(R.id.group_info_layout).isShown());
		assertFalse(chat.findViewById(R.id.message_titile_join_layout).isShown());
	}

	/** The owner renames the group, edits its description and picks a new avatar (uploaded, kept with the group); an empty name is refused. */
	@Test
	public void editNameAndDescription() throws Exception {
		String me = unique("ea"), name = unique("egrp"), renamed = unique("egrp2");
		String myId = user(me);
		String gid = group(myId, name, "0");
		Host host = new Host();
		login(host, me);
		Activity info = groupInfo(host, gid, name);
		click(info, R.id.comm_righ_linear_sure);
		Activity settings = host.until("c_group_settings");
		click(settings, R.id.gset_name_row);
		Activity modify = host.until("c_group_settings_modify");
		((EditText) modify.findViewById(R.id.gset_edit)).setText(" ");
		click(modify, R.id.gset_save);
		assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
		((EditText) modify.findViewById(R.id.gset_edit)).setText(renamed);
		click(modify, R.id.gset_save);
		// Saving returns to the settings screen, which is awaited both by class name and by the
		// new name showing.
		settings = host.run(t -> t.getClass().getSimpleName().equals("c_group_settings") && shows(t, renamed), 5000, 15000);
		assertTrue(shows(settings, renamed));
		click(settings, R.id.gset_desc_row);
		modify = host.until("c_group_settings_modify");
		((EditText) modify.findViewById(R.id.gset_edit)).setText("new words");
		click(modify, R.id.gset_save);
		settings = host.run(t -> t.getClass().getSimpleName().equals("c_group_settings") && shows(t, "new words"), 5000, 15000);
		// Read back through command 531 so both edits are checked on the server, not only on
		// screen.
		JSONObject g = cmd(531, "userid", myId, "group_id", gid).getJSONObject("content");
		assertEquals(renamed, g.getString("group_name"));
		assertEquals("new words", g.getString("group_description"));
		click(settings, R.id.gset_icon_row);
		host.pickPicture(settings);
		String icon = com.oblalio.group.group.GroupServices.getGroupDao().getGroup(settings, myId, gid, "0").getIconUrl();
		assertTrue(icon, icon.startsWith("http://127.0.0.1:" + StubServer.port() + "/files/"));
	}

	/** A member of a public group turns its notifications off and on; the server keeps each setting. */
	@Test
	public void notificationSettings() throws Exception {
		String me = unique("na"), owner = unique("nb"), name = unique("ngrp");
		String myId = user(me), ownerId = user(owner);
		String gid = group(ownerId, name, "1", myId);
		Host host = new Host();
		login(host, me);
		Activity info = groupInfo(host, gid, name);
		assertTrue(info.findViewById(R.id.group_settings_tv_notify).isShown());
		click(info, R.id.group_settings_tv_notify);
		Activity settings = host.until("c_group_notify_settings");
		click(settings, R.id.gns_tv_group_notify);
		// The first click turns group notifications off, which the server records as "0". The post
		// notification switch is then disabled.
		host.run(t -> "0".equals(notifyQuiet(myId, gid)), 5000, 15000);
		assertEquals("0", notifyQuiet(myId, gid));
		assertFalse(settings.findViewById(R.id.gns_tv_post_notify).isEnabled());
		click(settings, R.id.gns_tv_group_notify);
		host.run(t -> "1".equals(notifyQuiet(myId, gid)), 5000, 15000);
		assertEquals("1", notifyQuiet(myId, gid));
	}

	static String notifyQuiet(String uid, String gid) {
		try { return cmd(531, "userid", uid, "group_id", gid).getJSONObject("content").getString("accept_group_info_notify_status"); } catch (Exception e) { return null; }
	}

	/** Browse the server's categories and a category's groups; search by name pages 15 at a time; no match shows the empty state. */
	@Test
	public void searchAndBrowse() throws Exception {
		String me = unique("sa"), owner = unique("sb"), prefix = unique("sgrp"), cat = unique("cat");
		String ownerId = user(owner);
		user(me);
		StubServer.addCategory(cat, "Cat " + cat, "");
		// Sixteen groups share the prefix, one more than a search page. Only group 0 gets the new
		// category, and the rest get category "0".
		for (int i = 0; i < 16; i++)
			cmd(521, "userid", ownerId, "group_name", prefix + "-" + i, "group_description", "", "group_flag", "1",
					"group_category_id", i == 0 ? cat : "0", "userid_friends", "");
		Host host = new Host();
		click(login(host, me), R.id.home_top_bar_search);
		Activity search = host.until("c_group_search_all");
		// The category list loads when the screen opens, before any search.
		host.run(t -> shows(t, "Cat " + cat), 5000, 15000);
		((EditText) search.findViewById(R.id.gsp_search_edit)).setText(prefix);
		click(search, R.id.gsp_search_btn);
		android.widget.ListView list = search.findViewById(R.id.gsp_group_list);
		host.run(t -> list.getAdapter().getCount() > 1, 5000, 15000);
		assertEquals(15 + 1, list.getAdapter().getCount()); // one page and the load-more footer
		// Selecting the last position brings the footer into view, but the next page loads only
		// after the scroll listener hears that scrolling went idle. The next page brings the
		// sixteenth group, giving 16 results plus the footer.
		list.setSelection(list.getCount() - 1);
		host.run(t -> list.getLastVisiblePosition() == list.getCount() - 1, 2000, 5000);
		scrollStopped(list);
		host.run(t -> list.getAdapter().getCount() == 16 + 1, 5000, 15000);
		assertEquals(16 + 1, list.getAdapter().getCount());
		((EditText) search.findViewById(R.id.gsp_search_edit)).setText("none" + prefix);
		click(search, R.id.gsp_search_btn);
		host.run(t -> t.findViewById(R.id.gsp_empty).isShown(), 5000, 15000);
		assertTrue(shows(search, "没有找到关于\"none" + prefix + "\"的群"));
		// The refresh button brings the categories back. Adapter items are UserInfo objects, and
		// the one named after this category is clicked.
		click(search, R.id.gsp_refresh);
		android.widget.ListView cats = search.findViewById(R.id.gsp_category_list);
		host.run(t -> shows(t, "Cat " + cat), 5000, 15000);
		for (int i = 0; i < cats.getAdapter().getCount(); i++)
			if (("Cat " + cat).equals(((com.oblalio.group.group.model.UserInfo) cats.getAdapter().getItem(i)).getName())) clickItem(cats, i);
		Activity sub = host.until("c_group_search_sub");
		// Only prefix-0 has the category, so the sub screen lists it and not prefix-1.
		assertTrue(shows(host.run(t -> shows(t, prefix + "-0"), 5000, 15000), prefix + "-0"));
		assertFalse(shows(sub, prefix + "-1"));
	}

	/** The list tells its scroll listener that scrolling stopped, as the framework does after a fling. */
	static void scrollStopped(android.widget.AbsListView list) throws Exception {
		// The listener sits in a private AbsListView field, so it is read by reflection and then
		// told the scroll state is idle.
		java.lang.reflect.Field f = android.widget.AbsListView.class.getDeclaredField("mOnScrollListener");
		f.setAccessible(true);
		((android.widget.AbsListView.OnScrollListener) f.get(list)).onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** A post the owner marks elite (561, from another client of theirs) is listed on the group's elite screen; others are not. */
	@Test
	public void elitePosts() throws Exception {
		String me = unique("ta"), member = unique("tb"), name = unique("tgrp");
		String myId = user(me), memberId = user(member);
		String gid = group(myId, name, "0", memberId);
		// The elite post embeds mention markup for me and the plain one has none; only the elite
		// one should be listed.
		String elite = post(memberId, gid, "elite words " + name + " for {[_" + myId + "_^" + me + "^]}"), plain = post(memberId, gid, "plain words " + name);
		// Command 561 with type "1" marks the first post, identified by its server id.
		cmd(561, "group_id", gid, "userid", myId, "message_sn", elite, "type", "1");
		Host host = new Host();
		login(host, me);
		host.start(new Intent(Host.app(), com.oblalio.group.activity.c_group_elite_ties.class).putExtra("group_id", gid));
		Activity a = host.run(t -> shows(t, "elite words"), 5000, 15000);
		assertTrue(shows(a, "elite words " + name));
		assertFalse(shows(a, "plain words"));
		// A long press copies the post's text without the mention markup.
		ChatTest.row(a.findViewById(R.id.group_elite_ties_listview), "elite words").findViewById(R.id.nomal_top_text).performLongClick();
		android.content.ClipboardManager clip = (android.content.ClipboardManager) a.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
		// The copied text keeps only the mentioned name in place of the markup.
		assertEquals("elite words " + name + " for " + me, clip.getPrimaryClip().getItemAt(0).getText().toString());
	}

	/** The chat title offers the elite posts in a public group, not in a private one. */
	@Test
	public void eliteEntryInPublicGroupsOnly() throws Exception {
		String me = unique("ua"), pub = unique("upub"), priv = unique("upriv");
		String myId = user(me);
		group(myId, pub, "1");
		group(myId, priv, "0");
		Host host = new Host();
		Activity home = login(host, me);
		Activity chat = ChatTest.openGroup(host, home, pub);
		assertTrue(chat.findViewById(R.id.group_elite_ties_relat).isShown());
		chat.finish();
		host.run(t -> t == home, 3000, 10000);
		chat = ChatTest.openGroup(host, home, priv);
		assertTrue(chat.findViewById(R.id.group_info_layout).isShown());
		assertFalse(chat.findViewById(R.id.group_elite_ties_relat).isShown());
	}

	/** A member's main post, sent as a client does (600); returns its server id. */
	static String post(String uid, String gid, String text) throws Exception {
		// The message_type of 2001 matches the type field inside v_message below. A uuid based on
		// nanoTime keeps each post distinct.
		String body = new JSONObject().put("message_type", 2001).put("message_text", text).put("message_emotion_id", "")
				.put("m_nums_goo", 0).put("m_nums_boo", 0).put("m_nums_reply", 0).put("b_is_my_message", false)
				.put("message_uuid", "u" + System.nanoTime()).put("mlist_message_pic", "").toString();
		// v_message joins with "____" the uid, the gid, the JSON body, "1", the type and a second
		// uuid. The post's id is read from content.message_id.
		return cmd(600, "v_message", uid + "____" + gid + "____" + body + "____1____2001____u" + System.nanoTime())
				.getJSONObject("content").getString("message_id");
	}

	/** Sharing a public group tells my friends (536) and copies its link; the app invite's outside targets reach their stand-ins. */
	@Test
	public void shareGroup() throws Exception {
		String me = unique("ha"), friend = unique("hb"), name = unique("hgrp");
		String myId = user(me), friendId = user(friend);
		cmd(705, "userid_myself", myId, "userid_friend", friendId);
		String gid = group(myId, name, "1");
		Host host = new Host();
		Activity home = login(host, me);
		Activity info = groupInfo(host, gid, name);
		click(info, R.id.group_settings_tv_share);
		Activity share = host.until("c_user_group_share");
		AdapterView<?> targets = share.findViewById(R.id.share_listview);
		// The group share offers two targets: row 0 sends the group to friends and row 1 copies
		// its link.
		assertEquals(2, targets.getAdapter().getCount());
		clickItem(targets, 0);
		// The friend's reply to command 1000 mentions the group once the share has reached them.
		host.run(t -> cmdQuiet(1000, "userid", friendId).contains(gid), 5000, 15000);
		clickItem(targets, 1);
		assertEquals(share.getString(R.string.comm_copy_success), ShadowToast.getTextOfLatestToast());
		android.content.ClipboardManager clip = (android.content.ClipboardManager) share.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
		// The copied link embeds the group id and my user id.
		assertEquals("http://share.example/g/2_0_4_" + gid + "_" + myId + ".html", clip.getPrimaryClip().getItemAt(0).getText().toString());

		// The app invite is opened directly with a token, and its list holds more targets than the
		// group share.
		com.oblalio.group.util.IntentLauncher.shareGroupInvite(home, "tok", "1", "0");
		Activity invite = host.until("c_user_group_share");
		AdapterView<?> all = invite.findViewById(R.id.share_listview);
		int sent = StubServer.received().size();
		clickItem(all, 0); // WeChat: asks the server for the share logo (716), then hands the page to WeChat's stand-in
		// Only requests sent after sent are searched for command 716. Afterwards the invite screen
		// must still be on top.
		host.run(t -> StubServer.received().subList(sent, StubServer.received().size()).stream().anyMatch(p -> "716".equals(p.get("v_cmd"))), 5000, 15000);
		assertEquals(invite, host.top());
		// Entries line up with list positions. The first two are null because rows 0 and 1 open no
		// screen checked here. Rows 2 to 4 each open the named activity, which is closed again to
		// return to the invite.
		String[] screens = { null, null, "c_user_thirds_address_find_friend", "thirds_party_sina", "thirds_party_tengweibo" };
		for (int i = 2; i < screens.length; i++) {
			clickItem(all, i);
			Activity opened = host.until(screens[i]);
			opened.finish();
			host.run(t -> t == invite, 3000, 10000);
		}
		// Row 5 copies an invite link built from the token rather than from a group id.
		clickItem(all, 5);
		assertEquals(invite.getString(R.string.comm_copy_success), ShadowToast.getTextOfLatestToast());
		assertEquals("http://share.example/p/2_0_4_tok.html", clip.getPrimaryClip().getItemAt(0).getText().toString());
	}

	/**
	 * An empty string on failure keeps a contains condition false, so the wait goes on.
	 */
	static String cmdQuiet(int cmd, String... kv) {
		try { return cmd(cmd, kv).toString(); } catch (Exception e) { return ""; }
	}

	/** Applying for a public group with an icon, a name, a description and a category from the server's list; the same name again is taken. */
	@Test
	public void applyForPublicGroup() throws Exception {
		String me = unique("pa"), name = unique("pgrp"), cat = unique("pcat");
		user(me);
		StubServer.addCategory(cat, "Cat " + cat, "");
		Host host = new Host();
		login(host, me);
		Activity apply = host.start(new Intent(Host.app(), com.oblalio.group.activity.c_group_apply.class));
		click(apply, R.id.group_head_img);
		host.pickPicture(apply);
		click(apply, R.id.group_apply_type_relat);
		Activity cats = host.until("c_group_category");
		host.run(t -> shows(t, "Cat " + cat), 5000, 15000);
		android.widget.ListView list = cats.findViewById(R.id.group_type_list);
		// Rows are matched on their texts and clicked directly, rather than through an item click.
		for (int i = 0; i < list.getChildCount(); i++)
			if (java.util.Arrays.asList(texts(list.getChildAt(i))).contains("Cat " + cat)) list.getChildAt(i).performClick();
		// host.deliver is given both screens so that the apply screen shows the chosen category,
		// as asserted next.
		host.deliver(apply, cats);
		assertTrue(shows(apply, "Cat " + cat));
		((EditText) apply.findViewById(R.id.group_apply_name_edt)).setText(name);
		((EditText) apply.findViewById(R.id.group_apply_intrd_edt)).setText("all about " + name);
		// The same form is sent twice: the first send should show the success popup, and the
		// second, with the name now taken, the exists popup. Each string is looked up by its
		// resource name.
		for (String expected : new String[] { "group_create_success_show", "group_create_exist" }) {
			click(apply, R.id.comm_righ_linear_sure);
			int id = apply.getResources().getIdentifier(expected, "string", apply.getPackageName());
			host.run(t -> popupShows(apply.getString(id)), 5000, 15000);
			assertTrue(popupShows(apply.getString(id)));
		}
		// The first command 567 request must carry the chosen category, the description and an
		// icon URL under /files/.
		java.util.Map<String, String> sent = StubServer.received().stream().filter(p -> "567".equals(p.get("v_cmd"))).findFirst().get();
		assertEquals(cat, sent.get("group_category_id"));
		assertEquals("all about " + name, sent.get("group_description"));
		assertTrue(sent.get("group_url_for_icon").contains("/files/"));
	}

	/**
	 * Breadth-first, so texts come level by level, with v's own text first if v is a TextView.
	 */
	static String[] texts(View v) {
		java.util.List<String> out = new java.util.ArrayList<>();
		java.util.ArrayDeque<View> q = new java.util.ArrayDeque<>(java.util.List.of(v));
		while (!q.isEmpty()) {
			View x = q.poll();
			if (x instanceof TextView) out.add(((TextView) x).getText().toString());
			if (x instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) x).getChildCount(); i++) q.add(((android.view.ViewGroup) x).getChildAt(i));
		}
		return out.toArray(new String[0]);
	}

	static boolean popupShows(String text) {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// An exact text match, unlike menuShows' substring test. It is false when no dialog has
		// been shown or the latest one is closed.
		return d != null && d.isShowing() && java.util.Arrays.asList(texts(d.getWindow().getDecorView())).contains(text);
	}

	/** Home's create button, the name typed (next is off while it is empty), next: the friend chooser with its list loaded. */
	static Activity createUpToFriends(Host host, Activity home, String name) throws Exception {
		click(home, R.id.home_top_bar_create);
		Activity create = host.until("c_group_create");
		View next = create.findViewById(R.id.comm_right_btn_sure);
		assertFalse(next.isEnabled());
		((EditText) create.findViewById(R.id.group_create_name)).setText(name);
		assertTrue(next.isEnabled());
		next.performClick();
		Activity pick = host.until("ContactListActivity");
		AdapterView<?> list = pick.findViewById(R.id.contactlist_listview);
		// Waits until the friend list has loaded, seen as more than one adapter entry.
		host.run(t -> list.getAdapter().getCount() > 1, 5000, 15000);
		return pick;
	}
}
