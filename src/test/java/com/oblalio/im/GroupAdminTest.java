/*
 * Drives an owner's or admin's management of a group through the app's screens against StubServer,
 * then checks the server's state with direct commands. Each test registers users, creates the
 * group on the server with group(), logs in and opens the member list with memberList. longPress
 * lays out a list, long-presses the row holding a name and returns that row's menu dialog, which
 * menuShows then inspects. perm and blocked read back member permissions and the 545 or 548 lists.
 * Their Quiet forms swallow errors so they can sit inside host.run conditions.
 */
package com.oblalio.im;

import static com.oblalio.im.Host.click;
import static com.oblalio.im.Host.cmd;
import static com.oblalio.im.GroupsTest.group;
import static com.oblalio.im.GroupsTest.groupInfo;
import static com.oblalio.im.GroupsTest.login;
import static com.oblalio.im.GroupsTest.members;
import static com.oblalio.im.Host.shows;
import static com.oblalio.im.Host.unique;
import static com.oblalio.im.GroupsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.oblalio.stub.server.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A group's members, admins, blacklist and muted list, as its owner manages them. */
@RunWith(RobolectricTestRunner.class)
public class GroupAdminTest extends AppTest {
	/** The owner's member list, from the group info screen's member row. */
	static Activity memberList(Host host, String gid, String name, String waitFor) throws Exception {
		Activity info = groupInfo(host, gid, name);
		click(info, R.id.group_settings_rl_num);
		Activity list = host.until("c_group_member_list");
		// The activity host.run returns is one whose views show waitFor. Callers therefore get the
		// list only once that member's name has appeared, not as soon as the screen opens.
		return host.run(t -> shows(t, waitFor), 5000, 15000);
	}

	/** Long-presses the list row that shows the text; returns the menu dialog it opens. */
	static Dialog longPress(Activity a, int listId, String text) {
		ListView list = a.findViewById(listId);
		// A ListView has no row views until it is measured and laid out. Exact 480 by 2000 specs
		// give it room for the rows of these small groups, so getChildCount below sees them.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		for (int i = 0; i < list.getChildCount(); i++) {
			List<View> all = new ArrayList<>();
			flatten(list.getChildAt(i), all);
			// Matching is by substring over every TextView in the row, and the first row that
			// matches is used.
			boolean has = all.stream().anyMatch(v -> v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(text));
			if (!has) continue;
			// Within the matching row, views are tried in depth-first order. The first one whose
			// long click is consumed opens the menu, and the dialog is then taken as the latest
			// one Robolectric recorded.
			for (View v : all)
				if (v.isLongClickable() && v.performLongClick()) return ShadowDialog.getLatestDialog();
		}
		// Reached when no row contains the text, or when no view in that row accepts the long
		// press.
		throw new AssertionError("no row " + text);
	}

	/**
	 * Collects v and all its descendants in depth-first preorder, parents before children.
	 */
	static void flatten(View v, List<View> out) {
		out.add(v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) flatten(((ViewGroup) v).getChildAt(i), out);
	}

	static String perm(String uid, String gid, String member) throws Exception {
		// Reads only the first page of 15 from members() and parses content.group_user_info. A
		// member not found there gives null, the same as one outside the group. In adminOnAndOff
		// it gives "1" after the owner makes a member admin and "2" after undoing it.
		org.json.JSONArray l = new org.json.JSONObject(members(uid, gid)).getJSONObject("content").getJSONArray("group_user_info");
		for (int i = 0; i < l.length(); i++)
			if (l.getJSONObject(i).getString("userid").equals(member)) return l.getJSONObject(i).getString("user_permission");
		return null;
	}

	/** The owner's member list shows the server's members; search finds one by nickname. */
	@Test
	public void membersAndSearch() throws Exception {
		String me = unique("ma"), m1 = unique("mb"), m2 = unique("mc"), name = unique("mgrp");
		String myId = user(me), id1 = user(m1), id2 = user(m2);
		String gid = group(myId, name, "1", id1, id2);
		Host host = new Host();
		login(host, me);
		Activity list = memberList(host, gid, name, m2);
		assertTrue(shows(list, m1) && shows(list, m2));
		((EditText) list.findViewById(R.id.comm_search_edt)).setText(m1);
		click(list, R.id.comm_sure_search_btn);
		// After the search only rows matching m1 should remain, so the wait ends once m2 has left
		// the list.
		host.run(t -> !shows(t, m2), 5000, 15000);
		assertTrue(shows(list, m1));
		assertFalse(shows(list, m2));
		// Opened without the group's extras, the list says so and closes.
		Activity bare = host.start(new Intent(Host.app(), com.oblalio.group.activity.c_group_member_list.class));
		assertTrue(bare.isFinishing());
		assertEquals(bare.getString(R.string.group_member_error_id_null), ShadowToast.getTextOfLatestToast());
	}

	/** The owner makes a member admin and unmakes them; unmaking someone who is no longer admin shows 504.3's error. */
	@Test
	public void adminOnAndOff() throws Exception {
		String me = unique("aa"), m1 = unique("ab"), name = unique("agrp");
		String myId = user(me), id1 = user(m1);
		String gid = group(myId, name, "1", id1);
		Host host = new Host();
		login(host, me);
		Activity list = memberList(host, gid, name, m1);
		// The menu for m1 is read before clicking, so its admin entry label shows which way the
		// click will go.
		Dialog menu = longPress(list, R.id.group_member_list, m1);
		assertTrue(menuShows(menu, "设为管理员"));
		menu.findViewById(R.id.linearLayout_admin).performClick();
		// The click only starts the server call, so the test waits on the server's own record of
		// the permission before asserting it.
		host.run(t -> "1".equals(permQuiet(myId, gid, id1)), 5000, 15000);
		assertEquals("1", perm(myId, gid, id1));
		menu = longPress(list, R.id.group_member_list, m1);
		assertTrue(menuShows(menu, "取消管理员"));
		menu.findViewById(R.id.linearLayout_admin).performClick();
		host.run(t -> "2".equals(permQuiet(myId, gid, id1)), 5000, 15000);
		assertEquals("2", perm(myId, gid, id1));
		// A condition that never holds, used as a pause so the list can update before the next
		// long press reads its menu.
		host.run(t -> false, 500, 500);
		menu = longPress(list, R.id.group_member_list, m1);
		assertTrue(menuShows(menu, "设为管理员"));
		menu.findViewById(R.id.linearLayout_admin).performClick();
		host.run(t -> "1".equals(permQuiet(myId, gid, id1)), 5000, 15000);
		cmd(504, "userid", id1, "group_id", gid); // another client of the owner's takes it back first
		host.run(t -> false, 500, 500);
		// Counting the requests received so far lets the wait below look only at requests sent
		// after this point, ignoring the earlier 504 requests.
		int sent = StubServer.received().size();
		menu = longPress(list, R.id.group_member_list, m1);
		assertTrue(menuShows(menu, "取消管理员"));
		menu.findViewById(R.id.linearLayout_admin).performClick();
		host.run(t -> StubServer.received().subList(sent, StubServer.received().size()).stream().anyMatch(p -> "504".equals(p.get("v_cmd"))), 5000, 15000);
		host.run(t -> false, 500, 500);
		assertTrue(menuShows(longPress(list, R.id.group_member_list, m1), "取消管理员")); // 504.3: the list keeps the member as admin
	}

	/** As the owner makes two members admins and unmakes one, owner, admins and members each stand under their own header. */
	@Test
	public void rolesUnderTheirHeaders() throws Exception {
		String me = unique("ra"), m1 = unique("rb"), m2 = unique("rc"), name = unique("rgrp");
		String myId = user(me), id1 = user(m1), id2 = user(m2);
		String gid = group(myId, name, "1", id1, id2);
		Host host = new Host();
		login(host, me);
		Activity list = memberList(host, gid, name, m2);
		// Each step holds the row name, the member id, the permission expected afterwards, and the
		// texts expected after the admin header. Making m1 admin gives m1, then the members header
		// and m2. Making m2 admin as well leaves no plain member, so the header disappears and m2
		// comes before m1. Unmaking m1 puts it back under the members header.
		String[][] steps = { { m1, id1, "1", m1 + "|群成员|" + m2 }, { m2, id2, "1", m2 + "|" + m1 }, { m1, id1, "2", m2 + "|群成员|" + m1 } };
		for (String[] s : steps) {
			longPress(list, R.id.group_member_list, s[0]).findViewById(R.id.linearLayout_admin).performClick();
			host.run(t -> s[2].equals(permQuiet(myId, gid, s[1])), 5000, 15000);
			host.run(t -> false, 500, 500);
			longPress(list, R.id.group_member_list, s[0]).dismiss(); // the list laid out again
			String shown = String.join("|", Host.texts(list));
			// Only the tail is compared, so texts shown before the owner header do not affect the
			// check.
			assertTrue(shown, shown.endsWith("创建者|" + me + "|管理员|" + s[3]));
		}
		Activity again = memberList(host, gid, name, m1); // opened again, the list comes from the server
		host.run(t -> false, 2000, 2000);
		// The long press lays the reopened list out before its texts are read, and its dialog is
		// then closed.
		longPress(again, R.id.group_member_list, m1).dismiss();
		String shown = String.join("|", Host.texts(again));
		assertTrue(shown, shown.endsWith("创建者|" + me + "|管理员|" + m2 + "|群成员|" + m1));
	}

	/** The owner bans a member to the blacklist (they leave the group) and lifts the ban on the blacklist screen. */
	@Test
	public void blacklistAndBack() throws Exception {
		String me = unique("ba"), m1 = unique("bb"), name = unique("bgrp");
		String myId = user(me), id1 = user(m1);
		String gid = group(myId, name, "1", id1);
		Host host = new Host();
		login(host, me);
		Activity list = memberList(host, gid, name, m1);
		Dialog menu = longPress(list, R.id.group_member_list, m1);
		assertTrue(menuShows(menu, "拖入群黑名单"));
		menu.findViewById(R.id.linearLayout_4).performClick();
		// Waits on the success toast, then checks the server's 545 list and member list directly.
		host.run(t -> "拖入群黑名单成功".equals(ShadowToast.getTextOfLatestToast()), 5000, 15000);
		// Quoting the id keeps it from matching part of a longer id in the JSON text.
		assertTrue(blocked(myId, gid, 545).contains("\"" + id1 + "\""));
		assertFalse(members(myId, gid).contains("\"" + id1 + "\""));
		list.finish();
		// Finishing the member list leaves the info screen it was opened from, and that screen is
		// picked up by class name.
		Activity info = host.run(t -> t.getClass().getSimpleName().equals("c_group_info"), 3000, 10000);
		click(info, R.id.group_settings_tv_blacklist);
		Activity black = host.until("c_group_blacklist");
		host.run(t -> shows(t, m1), 5000, 15000);
		menu = longPress(black, R.id.group_blacklist, m1);
		assertTrue(menuShows(menu, "移出群黑名单"));
		menu.findViewById(R.id.linearLayout_4).performClick();
		// blockedQuiet gives an empty string on a failed call, which also ends this wait. The
		// assertion after it uses blocked, which throws instead.
		host.run(t -> !blockedQuiet(myId, gid, 545).contains("\"" + id1 + "\""), 5000, 15000);
		assertFalse(blocked(myId, gid, 545).contains("\"" + id1 + "\""));
		host.run(t -> !shows(t, m1), 3000, 10000);
		assertFalse(shows(black, m1));
	}

	/** The owner mutes a member after confirming and unmutes them from the muted list. */
	@Test
	public void muteAndUnmute() throws Exception {
		String me = unique("ua"), m1 = unique("ub"), name = unique("ugrp");
		String myId = user(me), id1 = user(m1);
		String gid = group(myId, name, "1", id1);
		Host host = new Host();
		login(host, me);
		Activity list = memberList(host, gid, name, m1);
		Dialog menu = longPress(list, R.id.group_member_list, m1);
		assertTrue(menuShows(menu, "禁言"));
		menu.findViewById(R.id.linearLayout_3).performClick();
		// Muting opens a confirmation dialog, and the test presses its dagc_btn_comfirm2 button.
		GroupsTest.confirm(R.id.dagc_btn_comfirm2);
		host.run(t -> "禁言成功".equals(ShadowToast.getTextOfLatestToast()), 5000, 15000);
		assertTrue(blocked(myId, gid, 548).contains("\"" + id1 + "\""));
		list.finish();
		Activity info = host.run(t -> t.getClass().getSimpleName().equals("c_group_info"), 3000, 10000);
		click(info, R.id.group_settings_tv_msg_blocklist);
		Activity muted = host.until("c_group_blockerlist");
		host.run(t -> shows(t, m1), 5000, 15000);
		// The muted list screen uses the same group_blacklist list id and linearLayout_4 menu
		// entry as the blacklist screen.
		menu = longPress(muted, R.id.group_blacklist, m1);
		menu.findViewById(R.id.linearLayout_4).performClick();
		host.run(t -> !blockedQuiet(myId, gid, 548).contains("\"" + id1 + "\""), 5000, 15000);
		assertFalse(blocked(myId, gid, 548).contains("\"" + id1 + "\""));
	}

	/**
	 * Serves both the 545 and 548 lists, asking for page 1 with a limit of 10000 so all entries
	 * come in one reply. Callers search the JSON text for a quoted user id.
	 */
	static String blocked(String uid, String gid, int cmd) throws Exception {
		return cmd(cmd, "userid", uid, "group_id", gid, "page", "1", "limit", "10000").toString();
	}

	/**
	 * An empty string on failure makes a not-contains condition true.
	 */
	static String blockedQuiet(String uid, String gid, int cmd) {
		try { return blocked(uid, gid, cmd); } catch (Exception e) { return ""; }
	}

	/** An admin who is not the owner manages members but gets no admin entry. */
	@Test
	public void adminEntryOwnerOnly() throws Exception {
		String me = unique("oa"), owner = unique("ob"), m1 = unique("oc"), name = unique("ogrp");
		String myId = user(me), ownerId = user(owner), id1 = user(m1);
		String gid = group(ownerId, name, "1", myId, id1);
		cmd(503, "userid", myId, "group_id", gid);
		Host host = new Host();
		login(host, me);
		Activity list = memberList(host, gid, name, m1);
		Dialog menu = longPress(list, R.id.group_member_list, m1);
		assertTrue(menuShows(menu, "拖入群黑名单"));
		// The admin entry may exist in the menu's layout, but it is not visible to this user.
		assertFalse(menu.findViewById(R.id.linearLayout_admin).isShown());
	}

	/**
	 * Null on any failure never equals an expected permission, so waits built on it keep going.
	 */
	static String permQuiet(String uid, String gid, String member) {
		try { return perm(uid, gid, member); } catch (Exception e) { return null; }
	}

	/**
	 * Only visible TextViews count, because a menu can hold entries that are present but hidden.
	 * The match is a substring test over the whole decor view.
	 */
	static boolean menuShows(Dialog d, String text) {
		List<View> all = new ArrayList<>();
		flatten(d.getWindow().getDecorView(), all);
		return all.stream().anyMatch(v -> v.isShown() && v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(text));
	}
}
