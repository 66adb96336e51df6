package com.oblalio.im;

import static com.oblalio.im.Host.click;
import static com.oblalio.im.Host.content;
import static com.oblalio.im.Host.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.oblalio.group.layout.c_message_notification_number_float;
import com.oblalio.group.service.c_message_notification_number_float_svr;
import com.oblalio.stub.server.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home drawer and its tabs, for a user logged in through the app's login screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {
	static final String HOME = "com.oblalio.group.slidingmenu.DrawerHomeActivity";

	// ------------------------------------------------------------ helpers (client-side HTTP and the app's login)

	/** Registers a user with a set-up profile (commands 91 and 2, as the register and basic-settings screens send); returns its id. */
	static String register(String phone, String nick) throws Exception {
		return Host.user(phone, "secret1", nick);
	}
	/** Runs the app until done holds or ms have passed. */
	static Activity until(Host host, Predicate<Activity> done, long ms) throws Exception {
		return host.run(done, ms, ms);
	}

	static Predicate<Activity> showing(String text) {
		return a -> shows(a, text);
	}

	/** The requests of that command the server received whose params hold key=value (pairs). */
	static int sent(int cmd, String... kv) {
		int n = 0;
		for (Map<String, String> p : StubServer.received()) {
			boolean all = String.valueOf(cmd).equals(p.get("v_cmd"));
			for (int i = 0; i < kv.length; i += 2) all &= kv[i + 1].equals(p.get(kv[i]));
			if (all) n++;
		}
		return n;
	}

	static Fragment shown(Activity a) {
		for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
			if (f != null && f.isVisible() && f.getId() == R.id.slidingmenu_home_activity_frame) return f;
		return null;
	}

	/** Lets the drawer's own slide animation run (DrawerLayout moves in computeScroll). */
	static void settle(DrawerLayout d) {
		for (int i = 0; i < 200; i++) {
			d.computeScroll();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	// ------------------------------------------------------------ jobs

	/** The nav button opens the left menu, each entry shows its fragment, back on home goes to the launcher. */
	@Test
	public void drawerEntriesShowTheirFragments() throws Exception {
		register("13800000001", "drawer1");
		Host host = new Host();
		Activity a = host.login("13800000001", "secret1");
		DrawerLayout d = (DrawerLayout) a.findViewById(R.id.drawer_layout);
		assertEquals("HomePagerFragment", shown(a).getClass().getSimpleName());
		String[][] entries = { { "left_menu_layout_contacts", "ContactListFragment", "群聊" },
				{ "left_menu_layout_setting", "UserInfoFragment", "设置" }, { "left_menu_info_layout", "MySpaceFragment", "我" },
				{ "left_menu_layout_feedback", "FeedbackFragment", "意见反馈" }, { "left_menu_layout_home", "HomePagerFragment", "drawer1" } };
		for (String[] e : entries) {
			click(a, R.id.home_top_bar_left_layout);
			settle(d);
			assertTrue(e[0], d.isDrawerOpen(GravityCompat.START));
			click(a, a.getResources().getIdentifier(e[0], "id", a.getPackageName()));
			settle(d);
			host.run(t -> false, 1000, 3000);
			assertFalse(e[0], d.isDrawerOpen(GravityCompat.START));
			assertEquals(e[0], e[1], shown(a).getClass().getSimpleName());
			assertEquals(e[2], ((TextView) a.findViewById(R.id.home_top_bar_tv_title)).getText().toString());
			assertTrue(e[0], a.findViewById(R.id.home_top_bar_left_layout).isShown());
		}
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent home = shadowOf(a).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(a.isFinishing());
	}

	static String group(String owner, String name, String flag) throws Exception {
		return content(521, "userid", owner, "group_name", name, "group_flag", flag, "group_description", name + " talk").getString("group_id");
	}

	/** The list of the home page's fragment of that class. */
	static ListView list(Activity a, String fragment) {
		for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
			if (f != null && f.getClass().getSimpleName().equals(fragment)) return (ListView) f.getView().findViewById(R.id.home_group_list);
		throw new AssertionError(fragment);
	}

	/** Scrolls the list to the top and lays it out on a tall screen; returns the row showing text, or null. */
	static View row(ListView l, String text) {
		if (l.getFirstVisiblePosition() > 0) l.setSelection(0);
		l.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
		l.layout(0, 0, 480, 40000);
		for (int i = 0; i < l.getChildCount(); i++) {
			View v = l.getChildAt(i);
			if (v instanceof ViewGroup && texts((ViewGroup) v).contains(text)) return v;
		}
		return null;
	}

	static List<String> texts(ViewGroup g) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
			if (v instanceof ViewGroup) out.addAll(texts((ViewGroup) v));
		}
		return out;
	}

	static void tap(ListView l, View row) {
		int pos = l.getPositionForView(row);
		l.performItemClick(row, pos, l.getItemIdAtPosition(pos));
	}

	/** The user's groups with names and member counts; a post by another member marks the group unread; tapping opens its chat. */
	@Test
	public void myGroupsListedAndOpen() throws Exception {
		String me = register("13800000002", "grouper"), other = register("13800000003", "poster");
		String pals = group(other, "Pals", "0");
		content(523, "userid", me, "group_id", pals);
		group(me, "Mine", "0");
		group(other, "NotMine", "1");
		Host host = new Host();
		Activity a = host.login("13800000002", "secret1");
		ListView l = list(a, "GroupListFragment");
		until(host, t -> row(l, "Pals") != null && row(l, "Mine") != null, 20000);
		assertEquals(List.of("Pals", "2"), texts((ViewGroup) row(l, "Pals")).subList(0, 2));
		assertEquals(List.of("Mine", "1"), texts((ViewGroup) row(l, "Mine")).subList(0, 2));
		assertEquals(null, row(l, "NotMine"));
		String body = "{\"message_type\":2001,\"message_text\":\"hello pals\",\"message_emotion_id\":\"\",\"m_nums_goo\":0,"
				+ "\"m_nums_boo\":0,\"m_nums_reply\":0,\"b_is_my_message\":false,\"message_uuid\":\"b2u1\"}";
		content(600, "v_message", other + "____" + pals + "____" + body + "____1____2001____b2u1");
		until(host, t -> { View r = row(l, "Pals"); return r != null && r.findViewById(R.id.iggl_tv_msg_digital).isShown(); }, 40000);
		assertEquals("1", ((TextView) row(l, "Pals").findViewById(R.id.iggl_tv_msg_digital)).getText().toString());
		tap(l, row(l, "Pals"));
		a = until(host, t -> t.getClass().getSimpleName().equals("c_fragment_activity_chat_window_group"), 20000);
		assertEquals("c_fragment_activity_chat_window_group", a.getClass().getSimpleName());
		assertEquals(pals, a.getIntent().getStringExtra("key_chat_window_user_receive_id"));
	}

	/** The server's featured groups (the three largest) head the list, then its recommended (public, not joined) groups; tapping one opens its chat. */
	@Test
	public void recommendedGroupsShowAndOpen() throws Exception {
		String me = register("13800000004", "looker"), other = register("13800000005", "host"), fan = register(Host.phone(), "fan");
		String open = group(other, "OpenTalk", "1");
		group(other, "Secret", "0");
		group(me, "OwnOpen", "1");
		for (String top : new String[] { "TopA", "TopB", "TopC" }) content(523, "userid", fan, "group_id", group(other, top, "1"));
		Host host = new Host();
		Activity a = host.login("13800000004", "secret1");
		ListView l = list(a, "RecommendGroupFragment");
		until(host, t -> row(l, "OpenTalk") != null, 20000);
		assertTrue(row(l, "OpenTalk") != null);
		assertEquals(null, row(l, "Secret"));
		assertEquals(null, row(l, "OwnOpen"));
		List<String> shown = texts(l);
		List<String> featured = shown.subList(shown.indexOf("精选群"), shown.indexOf("推荐群"));
		assertTrue(shown.toString(), featured.containsAll(List.of("TopA", "TopB", "TopC")) && !featured.contains("OpenTalk"));
		assertEquals(shown.toString(), 1, java.util.Collections.frequency(shown, "TopA")); // not again under 推荐群
		tap(l, row(l, "OpenTalk"));
		a = until(host, t -> t.getClass().getSimpleName().equals("c_fragment_activity_chat_window_group"), 20000);
		assertEquals("c_fragment_activity_chat_window_group", a.getClass().getSimpleName());
		assertEquals(open, a.getIntent().getStringExtra("key_chat_window_user_receive_id"));
	}

	/** The floating badge's count while it is on the screen, else "". */
	static String badge(Host host) {
		for (android.app.Service s : host.services)
			if (s instanceof c_message_notification_number_float_svr) {
				c_message_notification_number_float f = ((c_message_notification_number_float_svr) s).floatWindow;
				return f.isAttachedToWindow() && f.getVisibility() == View.VISIBLE ? f.countView.getText().toString() : "";
			}
		return "";
	}

	/** The floating badge counts unread notifications (group invitations here) and hides off the home tab. */
	@Test
	public void unreadBadgeFollowsNotifications() throws Exception {
		String me = register("13800000006", "badged"), other = register("13800000007", "inviter");
		Host host = new Host();
		Activity a = host.login("13800000006", "secret1");
		Host.topTask(a.getComponentName()); // the badge shows only over the app's own screens
		host.run(t -> false, 2000, 3000);
		assertEquals("", badge(host));
		content(537, "userid", other, "group_id", group(other, "Invite1", "0"), "userid_friends", me);
		until(host, t -> badge(host).equals("1"), 30000);
		assertEquals("1", badge(host));
		content(537, "userid", other, "group_id", group(other, "Invite2", "0"), "userid_friends", me);
		until(host, t -> badge(host).equals("2"), 30000);
		assertEquals("2", badge(host));
		click(a, R.id.left_menu_layout_contacts);
		assertEquals("", badge(host));
		click(a, R.id.left_menu_layout_home);
		assertEquals("2", badge(host));
	}

	/** Feedback text typed in the drawer's feedback tab reaches the server (40); empty text is refused. */
	@Test
	public void feedbackSentAndEmptyRefused() throws Exception {
		String me = register("13800000008", "critic");
		Host host = new Host();
		Activity a = host.login("13800000008", "secret1");
		click(a, R.id.left_menu_layout_feedback);
		View send = a.findViewById(R.id.home_top_bar_right_layout);
		EditText edit = (EditText) a.findViewById(R.id.feedback_fragment_edit);
		assertTrue(edit.isShown());
		assertFalse(send.isEnabled());
		click(a, R.id.home_top_bar_right_layout);
		host.run(t -> false, 1000, 2000);
		assertEquals(0, sent(40, "userid", me));
		edit.setText("please add dark mode");
		assertTrue(send.isEnabled());
		click(a, R.id.home_top_bar_right_layout);
		until(host, t -> edit.length() == 0, 15000);
		Map<String, String> got = null;
		for (Map<String, String> p : StubServer.received()) if ("40".equals(p.get("v_cmd"))) got = p;
		assertEquals("please add dark mode", got.get("bug_info"));
		assertEquals(me, got.get("userid"));
		assertEquals("", edit.getText().toString());
		assertEquals(a.getString(R.string.feedback_success_title), ShadowToast.getTextOfLatestToast());
	}
}
