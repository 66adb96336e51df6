/*
 * Robolectric tests that drive the app's people and social screens against the stub server. Each
 * test first sets up server state through numbered `content` commands (registering users,
 * following, creating and joining groups), then logs in through `Host`, taps its way to a screen
 * and waits with `until` for list rows to appear. Results are checked three ways: on screen, by
 * asking the server again (`relation` uses command 100), or by scanning the requests recorded by
 * `StubServer.received()`. `PhoneBook` answers address-book queries under the contacts authority.
 * `notified` finds the posted notification that opens a given screen.
 */
package com.oblalio.im;

import static com.oblalio.im.Host.click;
import static com.oblalio.im.HomeTest.group;
import static com.oblalio.im.Host.content;
import static com.oblalio.im.HomeTest.register;
import static com.oblalio.im.HomeTest.row;
import static com.oblalio.im.Host.shows;
import static com.oblalio.im.HomeTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oblalio.group.activity.c_user_fans_or_follow;
import com.oblalio.group.activity.c_user_info_space;
import com.oblalio.group.activity.c_user_search_result;
import com.oblalio.group.dao.NotifyMessageDao;
import com.oblalio.stub.server.StubServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** People and social screens, for a user logged in through the app's login screen. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest extends AppTest {
	/**
	 * Returns the server's relation flag for `me` towards `other` as a string. The tests expect
	 * "2" once `me` follows `other`, "1" after unfollowing or with no follow, and "3" once both
	 * follow each other.
	 */
	static String relation(String me, String other) throws Exception {
		return content(100, "userid_myself", me, "userid_other", other).getJSONObject("args_info").getString("relation_flag");
	}

	/**
	 * `isShown` is true only when the view and every ancestor up to an attached window are
	 * visible, so a hidden parent layout also makes this false.
	 */
	static boolean shown(Activity a, int id) {
		return a.findViewById(id).isShown();
	}

	/** Another user's space shows profile and groups; follow, unfollow and following a fan back change the server's relation, button and fan count. */
	@Test
	public void userSpaceFollowUnfollow() throws Exception {
		// Two separate phone accounts: the viewer logs in, and the starlet owns a public group
		// (flag "1") that should appear on her space.
		String me = register("13900000001", "viewer"), other = register("13900000002", "starlet");
		content(16, "userid", other, "signature", "hello world");
		group(other, "StarClub", "1");
		Host host = new Host();
		Activity home = host.login("13900000001", "secret1");
		// Opens the other user's space directly with her id in `show_user_id`, rather than
		// navigating to it.
		Activity a = host.start(new Intent(home, c_user_info_space.class).putExtra("show_user_id", other));
		ListView l = (ListView) a.findViewById(R.id.space_listview_game);
		// Waits until the group list has loaded the StarClub row; `until` hands back the screen it
		// stopped on, which replaces `a`.
		a = until(host, t -> row(l, "StarClub") != null, 15000);
		assertTrue(shows(a, "starlet"));
		assertTrue(shows(a, "hello world"));
		assertTrue(row(l, "StarClub") != null);
		assertTrue(shown(a, R.id.space_head_add_relat));
		click(a, R.id.space_head_add_relat);
		// `a` is reassigned, so the lambdas below capture this fixed copy instead.
		Activity s = a;
		until(host, t -> shown(s, R.id.space_head_send_relat), 15000);
		assertEquals("2", relation(me, other));
		assertFalse(shown(a, R.id.space_head_add_relat));
		click(a, R.id.space_head_send_relat);
		until(host, t -> shown(s, R.id.space_head_add_relat), 15000);
		assertEquals("1", relation(me, other));
		// After unfollowing, the fan count drops back to 0 and the unfollow-success toast is the
		// latest one shown.
		assertEquals("0", ((TextView) a.findViewById(R.id.other_fans_tx)).getText().toString().trim());
		assertEquals(a.getString(R.string.follow_delelte_user_other_success), ShadowToast.getTextOfLatestToast());
		// The starlet now follows the viewer first, so following her again makes it mutual: the
		// relation becomes "3", the friend button shows and her fan count reads 1.
		content(101, "userid_myself", other, "userid_other", me);
		click(a, R.id.space_head_add_relat);
		until(host, t -> shown(s, R.id.space_head_friend_relat), 15000);
		assertEquals("3", relation(me, other));
		assertEquals("1", ((TextView) a.findViewById(R.id.other_fans_tx)).getText().toString().trim());
	}

	/** My space shows my profile, counts and groups; a new avatar picked from the gallery is uploaded and reaches the server (90). */
	@Test
	public void mySpaceProfileAndAvatar() throws Exception {
		String me = register("13900000020", "myself");
		content(16, "userid", me, "signature", "just me");
		group(me, "SpaceClub", "0");
		// A second account follows me, so my space should show 0 follows and 1 fan.
		content(101, "userid_myself", register("13900000021", "follower"), "userid_other", me);
		Host host = new Host();
		Activity home = host.login("13900000020", "secret1");
		click(home, R.id.left_menu_info_layout);
		ListView l = (ListView) home.findViewById(R.id.space_listview_game);
		until(host, t -> row(l, "SpaceClub") != null, 15000);
		assertTrue(shows(home, "myself"));
		assertTrue(shows(home, "just me"));
		assertEquals("0", ((TextView) home.findViewById(R.id.follow_other_tx)).getText().toString().trim());
		assertEquals("1", ((TextView) home.findViewById(R.id.c_user_fans_tx)).getText().toString().trim());
		click(home, R.id.c_space_head_small);
		// Picks a gallery image for the avatar, then waits for the upload request (command 90)
		// carrying my user id.
		host.pickPicture(home);
		until(host, t -> HomeTest.sent(90, "userid", me) > 0, 10000);
		// Command 98 returns the stored avatar address; it must point at the stub server's
		// `/files/` path and actually serve bytes.
		String url = content(98, "userid", me).getString("pic_for_user_avatar");
		assertTrue(url, url.startsWith("http://127.0.0.1:" + StubServer.port() + "/files/"));
		assertTrue(new java.net.URL(url).openStream().readAllBytes().length > 0);
	}

	/** My fans from the server, 24 a page and the rest on "more"; following a fan back from the list; my follows. */
	@Test
	public void fansPagedFollowBackAndFollows() throws Exception {
		String me = register("13900000010", "popular");
		String first = null;
		// Registers 26 fans with phones 13900000110 to 13900000135 (i = 0 gives "139000001" + 10).
		// Each one follows me, and `fan0` is kept as `first`.
		for (int i = 0; i < 26; i++) {
			String f = register("139000001" + (10 + i), "fan" + i);
			content(101, "userid_myself", f, "userid_other", me);
			if (i == 0) first = f;
		}
		String idol = register("13900000011", "idol");
		content(101, "userid_myself", me, "userid_other", idol);
		Host host = new Host();
		Activity a = host.login("13900000010", "secret1");
		click(a, R.id.left_menu_info_layout);
		click(a, R.id.fans_myself_linear);
		a = until(host, t -> t instanceof c_user_fans_or_follow, 10000);
		ListView l = (ListView) a.findViewById(R.id.seach_result_listview);
		until(host, t -> l.getAdapter().getCount() > 1, 15000);
		// The first page holds 24 fans plus one extra row for "more", giving 25.
		assertEquals(24 + 1, l.getAdapter().getCount());
		View fan0 = row(l, "fan0");
		assertTrue(fan0.findViewById(R.id.fans_follow_btn_add).isShown());
		((View) a.findViewById(R.id.more_data_tv).getParent()).performClick();
		// After tapping the "more" row, the remaining 2 fans load: 26 fans plus the extra row
		// gives 27.
		until(host, t -> l.getAdapter().getCount() == 26 + 1, 15000);
		assertTrue(row(l, "fan25") != null);
		// `fan0` already follows me, so following back makes the relation "3" and hides its add
		// button.
		row(l, "fan0").findViewById(R.id.fans_follow_btn_add).performClick();
		until(host, t -> !row(l, "fan0").findViewById(R.id.fans_follow_btn_add).isShown(), 15000);
		assertEquals("3", relation(me, first));
		assertFalse(row(l, "fan0").findViewById(R.id.fans_follow_btn_add).isShown());
		// Closing the fans list returns to home. From there the follows list must contain `idol`
		// and the followed-back `fan0`, but not `fan1`, who was never followed.
		a.finish();
		a = until(host, t -> t.getClass().getName().equals(HomeTest.HOME), 5000);
		click(a, R.id.follow_other_linear);
		a = until(host, t -> t instanceof c_user_fans_or_follow, 10000);
		ListView f = (ListView) a.findViewById(R.id.seach_result_listview);
		until(host, t -> row(f, "idol") != null, 15000);
		assertTrue(row(f, "idol") != null);
		assertTrue(row(f, "fan0") != null);
		assertEquals(null, row(f, "fan1"));
	}

	/** The contacts tab lists my friends, finds them by pinyin; deleting one removes it on the server. */
	@Test
	public void contactsSearchAndDelete() throws Exception {
		String me = register("13900000040", "social");
		String zed = register("13900000041", "zed"), ming = register("13900000042", "小明");
		content(101, "userid_myself", me, "userid_other", zed);
		content(101, "userid_myself", me, "userid_other", ming);
		Host host = new Host();
		Activity a = host.login("13900000040", "secret1");
		click(a, R.id.left_menu_layout_contacts);
		ListView l = (ListView) a.findViewById(R.id.contact_listview);
		until(host, t -> row(l, "zed") != null && row(l, "小明") != null, 15000);
		EditText search = (EditText) a.findViewById(R.id.search_layout_edit);
		// "xiao" is pinyin, not the nickname's characters, so only 小明 should stay in the filtered
		// list.
		search.setText("xiao");
		until(host, t -> row(l, "zed") == null, 3000);
		assertTrue(row(l, "小明") != null);
		assertEquals(null, row(l, "zed"));
		// A keyword that matches nobody shows the empty view. `host.run(t -> false, ...)` just
		// lets the app run for a fixed time, since there is no row to wait for.
		search.setText("qq");
		host.run(t -> false, 500, 1000);
		assertTrue(shown(a, R.id.contact_no_friend_view));
		search.setText("");
		until(host, t -> row(l, "zed") != null, 3000);
		// A long press opens the delete dialog. Deleting `zed` drops only that relation back to
		// "1"; 小明 stays at "2" and the dialog closes.
		row(l, "zed").findViewById(R.id.contact_list_item_layout).performLongClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.dialog_delete_friend_delete_layout).performClick();
		until(host, t -> row(l, "zed") == null, 15000);
		assertEquals(null, row(l, "zed"));
		assertTrue(row(l, "小明") != null);
		assertFalse(d.isShowing());
		assertEquals("1", relation(me, zed));
		assertEquals("2", relation(me, ming));
	}

	/** User search from the contacts tab: results from the server, the empty state on no match, empty keyword refused. */
	@Test
	public void searchUsers() throws Exception {
		register("13900000050", "seeker");
		register("13900000051", "moonwalker");
		register("13900000052", "moonlight");
		Host host = new Host();
		Activity a = host.login("13900000050", "secret1");
		click(a, R.id.left_menu_layout_contacts);
		click(a, R.id.home_top_bar_right_layout);
		a = until(host, t -> t instanceof c_user_search_result, 10000);
		EditText kw = (EditText) a.findViewById(R.id.comm_search_edt);
		ListView l = (ListView) a.findViewById(R.id.seach_result_listview);
		// A keyword of spaces counts as empty: the search is refused with a toast at once, so
		// nothing needs waiting for.
		kw.setText("  ");
		click(a, R.id.comm_sure_search_btn);
		assertEquals(a.getString(R.string.search_user_no_show), ShadowToast.getTextOfLatestToast());
		kw.setText("moon");
		click(a, R.id.comm_sure_search_btn);
		until(host, t -> row(l, "moonlight") != null, 15000);
		assertTrue(row(l, "moonwalker") != null);
		assertEquals(null, row(l, "seeker"));
		kw.setText("nobody");
		click(a, R.id.comm_sure_search_btn);
		// `a` was reassigned above, so the lambda captures this copy.
		Activity s = a;
		until(host, t -> shown(s, R.id.search_result_no_tx), 15000);
		assertTrue(shows(a, "没有找到“nobody”相关的用户"));
		assertFalse(l.isShown());
	}

	/** The phone's address book (the system contacts provider of a phone). */
	public static class PhoneBook extends ContentProvider {
		/**
		 * Rows are id, display name and phone. Pal's number is written with a space and a dash;
		 * the 708 check below expects it as plain digits. NoPhone has no number.
		 */
		static final String[][] PEOPLE = { { "1", "Pal", "139 0000-0061" }, { "2", "Grandma", "13700000000" }, { "3", "NoPhone", null } };

		/**
		 * Answers two kinds of query. Paths starting with `/contacts` get the contact list; every
		 * other path is treated as a phone lookup for the contact id in `args[0]`.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			if (uri.getPath().startsWith("/contacts")) {
				MatrixCursor c = new MatrixCursor(new String[] { "_id", "display_name", "has_phone_number" });
				// `has_phone_number` is 0 for a contact with a null phone and 1 otherwise.
				for (String[] p : PEOPLE) c.addRow(new Object[] { p[0], p[1], p[2] == null ? 0 : 1 });
				return c;
			}
			MatrixCursor c = new MatrixCursor(new String[] { "contact_id", "data1" });
			// Yields at most one phone row: the contact whose id equals the first selection
			// argument, and only if it has a number.
			for (String[] p : PEOPLE) if (p[2] != null && p[0].equals(args[0])) c.addRow(new Object[] { p[0], p[2] });
			return c;
		}

		/**
		 * Returning true from `onCreate` makes the provider usable. Writes are accepted but change
		 * nothing and return null or 0.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** The phone's contacts are matched against the server's users; a contact not on the server is invited by SMS. */
	@Test
	public void phoneContactsMatchedAndInvited() throws Exception {
		// Registers `PhoneBook` under the `com.android.contacts` authority, so the app's
		// address-book queries reach it.
		Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
		String me = register("13900000060", "addressbook");
		register("13900000061", "pal");
		Host host = new Host();
		Activity a = host.login("13900000060", "secret1");
		// Login should upload the address book (command 708) with my id; this waits for that
		// request.
		until(host, t -> HomeTest.sent(708, "userid_myself", me) > 0, 10000);
		click(a, R.id.left_menu_layout_setting);
		click(a, R.id.setting_invite_friend_relative);
		a = until(host, t -> t.getClass().getSimpleName().equals("c_user_group_share"), 10000);
		ListView share = (ListView) a.findViewById(R.id.share_listview);
		HomeTest.tap(share, row(share, a.getString(R.string.comm_phone_friend_tx)));
		a = until(host, t -> t.getClass().getSimpleName().equals("c_user_thirds_address_find_friend"), 10000);
		ListView l = (ListView) a.findViewById(R.id.phone_contact_listview);
		until(host, t -> row(l, "Grandma") != null, 15000);
		Map<String, String> sync = null;
		// Keeps the last 708 request recorded. It must list Pal's digits-only number and Grandma,
		// and leave out NoPhone, who has no number.
		for (Map<String, String> p : StubServer.received()) if ("708".equals(p.get("v_cmd"))) sync = p;
		assertEquals("13900000061:Pal|13700000000:Grandma|", sync.get("third_party_friend"));
		// Pal's number belongs to a registered user, so Pal is matched and not offered an invite;
		// NoPhone never appears. Grandma's invite button starts an SMS to her number with a link
		// in the body.
		assertEquals(null, row(l, "Pal"));
		assertEquals(null, row(l, "NoPhone"));
		row(l, "Grandma").findViewById(R.id.list_item_next_btn).performClick();
		Intent sms = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13700000000", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("http://"));
	}

	/**
	 * People you may know, as the app opens it (the contacts tab's entry; the MayKnowPeople screen has no launcher):
	 * members of my groups I don't follow, from 714; adding one follows them on the server.
	 */
	@Test
	public void peopleYouMayKnowFromContacts() throws Exception {
		// host7 owns Meetup, and me, stranger7 and known7 join it (523); me already follows
		// known7. So the suggestions should include host7 and stranger7, but not known7 (already
		// followed) or outsider7 (not in the group).
		String me = register("13900000070", "newbie"), host7 = register("13900000071", "host7");
		String stranger = register("13900000072", "stranger7"), known = register("13900000073", "known7");
		register("13900000074", "outsider7");
		String g = group(host7, "Meetup", "0");
		for (String u : new String[] { me, stranger, known }) content(523, "userid", u, "group_id", g);
		content(101, "userid_myself", me, "userid_other", known);
		Host host = new Host();
		Activity a = host.login("13900000070", "secret1");
		click(a, R.id.left_menu_layout_contacts);
		ListView c = (ListView) a.findViewById(R.id.contact_listview);
		until(host, t -> row(c, "known7") != null, 15000);
		row(c, a.getString(R.string.mayknow_people_title)).performClick();
		a = until(host, t -> t instanceof c_user_fans_or_follow, 10000);
		ListView l = (ListView) a.findViewById(R.id.seach_result_listview);
		until(host, t -> row(l, "stranger7") != null, 15000);
		assertTrue(row(l, "host7") != null);
		assertEquals(null, row(l, "known7"));
		assertEquals(null, row(l, "outsider7"));
		row(l, "stranger7").findViewById(R.id.fans_follow_btn_add).performClick();
		until(host, t -> !row(l, "stranger7").findViewById(R.id.fans_follow_btn_add).isShown(), 15000);
		// Following stranger7 from the suggestions gives relation "2" and leaves host7's add
		// button showing.
		assertEquals("2", relation(me, stranger));
		assertTrue(row(l, "host7").findViewById(R.id.fans_follow_btn_add).isShown());
		// The may-know screen's add button asks the server to make that person a friend (705).
		a = host.start(new Intent(a, com.oblalio.group.activity.MayKnowPeople.class));
		// On the may-know screen, adding host7 should place host7 in my friend list returned by
		// command 106.
		ListView m = (ListView) a.findViewById(R.id.mkp_list);
		until(host, t -> row(m, "host7") != null, 15000);
		row(m, "host7").findViewById(R.id.contact_list_item_item_edit_layout_btn_add).performClick();
		until(host, t -> !row(m, "host7").findViewById(R.id.contact_list_item_item_edit_layout_btn_add).isShown(), 15000);
		assertTrue(content(106, "userid", me).getJSONArray("base_info").toString().contains(host7));
	}

	/** The target of the latest notification whose tap opens that screen, or null. */
	static Intent notified(String screen) {
		// Goes through every notification the shadow manager holds and returns the saved intent of
		// the first one whose target class name ends with `screen`. Notifications without a
		// content intent or component are skipped; returns null if none matches.
		NotificationManager nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			Intent i = n.contentIntent == null ? null : shadowOf(n.contentIntent).getSavedIntent();
			if (i != null && i.getComponent() != null && i.getComponent().getClassName().endsWith(screen)) return i;
		}
		return null;
	}

	/** Invitations arrive as join messages; their notification opens the message manager, 24 a page, the rest on "more". */
	@Test
	public void messageManagerListsJoinMessages() throws Exception {
		String me = register("13900000080", "invitee"), inviter = register("13900000081", "inviter8");
		Host host = new Host();
		host.login("13900000080", "secret1");
		// Waits for the 605 request with my id; the fixed 3-second pause after it gives the stream
		// time to connect before invitations arrive.
		until(host, t -> HomeTest.sent(605, "v_user_id", me) > 0, 20000);
		host.run(t -> false, 3000, 3000); // the stream connects after 605
		// Sends 25 invitations from inviter8, each for a new group Party0 to Party24, through
		// command 523 with `invite_userid`.
		for (int i = 0; i < 25; i++) content(523, "userid", me, "group_id", group(inviter, "Party" + i, "0"), "invite_userid", inviter);
		// Waits until all 25 join messages are stored locally (one page of up to 50 from offset 0)
		// and a notification opening MessageManager has been posted.
		until(host, t -> NotifyMessageDao.listNotifiesPage(Host.app(), 50, 0).size() == 25 && notified("MessageManager") != null, 60000);
		Activity a = host.start(notified("MessageManager"));
		ListView l = (ListView) a.findViewById(R.id.mmp_list);
		until(host, t -> l.getAdapter().getCount() > 1, 15000);
		// The first page shows 24 messages, newest first, plus the "more" row: Party24 is there
		// and Party0 is not.
		assertEquals(24 + 1, l.getAdapter().getCount());
		assertTrue(row(l, "inviter8邀请您加入Party24讨论组") != null);
		assertEquals(null, row(l, "inviter8邀请您加入Party0讨论组"));
		((View) a.findViewById(R.id.more_data_tv).getParent()).performClick();
		// After "more", the count is 25 with Party0 present. That is all 25 messages, so the extra
		// row is no longer counted.
		until(host, t -> l.getAdapter().getCount() == 25, 15000);
		assertEquals(25, l.getAdapter().getCount());
		assertTrue(row(l, "inviter8邀请您加入Party0讨论组") != null);
	}
}
