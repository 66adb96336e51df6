/*
 * Drives the app's profile screens under Robolectric against StubServer, as a logged-in user. Each
 * test sets up users and server-side state with Host.user and Host.send, logs in through a new
 * Host, and reaches a screen by clicking views and running the app until that activity is on top.
 * It then types, clicks, and checks the toasts, the shown texts, and what the server received or
 * now returns. Toast checks go through toastAfter. Server-side results are read back either by
 * calling send again or by lastReceived, which scans StubServer's log of received requests.
 */
package com.oblalio.im;

import static com.oblalio.im.Host.md5;
import static com.oblalio.im.Host.send;
import static com.oblalio.im.Host.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.oblalio.stub.server.StubServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The profile hub and the account settings reached from it, as a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {
	// ------------------------------------------------------------ helpers (a client of the stand-in, and a user's hands)

	/** Home drawer -> the "me" tab (UserInfoFragment). */
	static Activity meTab(Host h, Activity home) throws Exception {
		// The predicate never holds, so run keeps going for its whole span instead of stopping
		// early, and gives back the activity it ends on.
		home.findViewById(R.id.left_menu_layout_setting).performClick();
		return h.run(t -> false, 1000, 3000);
	}

	/** Clicks a view and runs until the top screen is of the named class. */
	static Activity open(Host h, Activity a, int id, String screen) throws Exception {
		a.findViewById(id).performClick();
		return h.until(screen, 3000, 10000);
	}
	/**
	 * setText fires the field's text watchers just as typing would, so counters tied to the field
	 * (input_nums, update_sign_count) update at once.
	 */
	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * The id must name a TextView or a subclass such as EditText, or the cast throws
	 * ClassCastException.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks and runs until a new toast shows; returns its text. */
	static String toastAfter(Host h, Activity a, int id) throws Exception {
		// The count is taken before the click, so a toast shown earlier can't satisfy the wait
		// below.
		int n = ShadowToast.shownToastCount();
		a.findViewById(id).performClick();
		// If no new toast appears before run stops, the latest older toast is returned and the
		// caller's assertEquals fails on its text.
		h.run(t -> ShadowToast.shownToastCount() > n, 5000, 10000);
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Expected toasts and labels are resolved from the app's own string resources, so the
	 * assertions follow whatever text the resources hold.
	 */
	static String str(int id) {
		return Host.app().getString(id);
	}

	static Map<String, String> lastReceived(String cmd) {
		Map<String, String> last = null;
		// Every match overwrites last, so the most recent request with that v_cmd wins; null means
		// no such request was received.
		for (Map<String, String> p : StubServer.received()) if (cmd.equals(p.get("v_cmd"))) last = p;
		return last;
	}

	// ------------------------------------------------------------ jobs

	/** The hub shows what the server holds; a new nickname is saved and the count follows the input. */
	@Test
	public void hubShowsServerProfileAndNicknameIsSaved() throws Exception {
		// Signature, region and id are stored on the server before login, so the hub can only show
		// them by loading the profile.
		String uid = user("f1user", "secret1", "Alma");
		send(16, "userid", uid, "signature", "hello there");
		send(17, "userid", uid, "address_province", "Hubei", "address_city", "Wuhan");
		send(75, "userid", uid, "weme_id", "alma_f1");
		Host h = new Host();
		Activity a = open(h, meTab(h, h.login("f1user", "secret1")), R.id.myself_linear_info, "c_user_info_setting");
		// The id text fills only after the profile arrives, so the wait is on it before any field
		// is read.
		a = h.run(t -> text(t, R.id.info_setting_weme_id_text).length() > 0, 3000, 10000);
		assertEquals("Alma", text(a, R.id.info_setting_nickname_text));
		assertEquals("hello there", text(a, R.id.info_setting_sign_text));
		assertEquals("Hubei Wuhan", text(a, R.id.info_setting_address_text));
		assertEquals("alma_f1", text(a, R.id.info_setting_weme_id_text));

		Activity n = open(h, a, R.id.info_setting_nickname, "c_user_info_setting_update_name");
		// Both counts fit a 16-character limit counted down: 16 − 4 for "Alma" gives 12, and 16 −
		// 7 for "Almanac" gives 9.
		assertEquals("12", text(n, R.id.input_nums));
		type(n, R.id.info_update_name, "Almanac");
		assertEquals("9", text(n, R.id.input_nums));
		assertEquals(str(R.string.updatesign_show_success), toastAfter(h, n, R.id.comm_righ_linear_sure));
		// After the success toast the update screen closes, and the wait returns once the hub is
		// on top again.
		a = h.run(t -> t instanceof com.oblalio.group.activity.c_user_info_setting, 2000, 5000);
		assertEquals("Almanac", text(a, R.id.info_setting_nickname_text));
		// The server's own profile record is checked as well, not only the hub's label.
		assertTrue(send(14, "userid_other", uid).contains("\"nickname\":\"Almanac\""));
	}

	/** Nickname rules: empty refused; protected (15.2), taken (15.3) and a second change (15.4) show their toasts. */
	@Test
	public void nicknameRefusals() throws Exception {
		user("f3other", "pw", "Taken");
		user("f3user", "pw", "Bea");
		StubServer.addProtectedWord("admin");
		Host h = new Host();
		Activity a = open(h, meTab(h, h.login("f3user", "pw")), R.id.myself_linear_info, "c_user_info_setting");
		Activity n = open(h, a, R.id.info_setting_nickname, "c_user_info_setting_update_name");
		// Only spaces are refused as empty, so the input is judged after trimming.
		type(n, R.id.info_update_name, "   ");
		assertEquals(str(R.string.updatename_show_null), toastAfter(h, n, R.id.comm_righ_linear_sure));
		// "the admin" only contains the protected word, yet it is still refused.
		type(n, R.id.info_update_name, "the admin");
		assertEquals(str(R.string.basic_nickname_protect), toastAfter(h, n, R.id.comm_righ_linear_sure));
		// "Taken" is already f3other's nickname.
		type(n, R.id.info_update_name, "Taken");
		assertEquals(str(R.string.updatename_show_repeat), toastAfter(h, n, R.id.comm_righ_linear_sure));
		type(n, R.id.info_update_name, "Beatrix");
		assertEquals(str(R.string.updatesign_show_success), toastAfter(h, n, R.id.comm_righ_linear_sure));
		a = h.run(t -> t instanceof com.oblalio.group.activity.c_user_info_setting, 2000, 5000);
		n = open(h, a, R.id.info_setting_nickname, "c_user_info_setting_update_name");
		// After one accepted change, a second one is refused with updatename_not_once.
		type(n, R.id.info_update_name, "Bee");
		assertEquals(str(R.string.updatename_not_once), toastAfter(h, n, R.id.comm_righ_linear_sure));
	}

	/** The signature is saved; a protected one shows 16.2's toast. Province then city, saved. */
	@Test
	public void signatureAndRegion() throws Exception {
		String uid = user("f4user", "pw", "Cleo");
		StubServer.addProtectedWord("spam");
		Host h = new Host();
		Activity a = open(h, meTab(h, h.login("f4user", "pw")), R.id.myself_linear_info, "c_user_info_setting");
		Activity s = open(h, a, R.id.info_setting_sign, "c_user_info_setting_update_sign");
		type(s, R.id.update_sign_edit, "buy spam now");
		assertEquals(str(R.string.basic_nickname_protect), toastAfter(h, s, R.id.update_sign_save));
		type(s, R.id.update_sign_edit, "on the road");
		// 30 − 11 characters of "on the road" gives 19, consistent with a 30-character limit
		// counted down.
		assertEquals("19", text(s, R.id.update_sign_count));
		assertEquals(str(R.string.updatesign_show_success), toastAfter(h, s, R.id.update_sign_save));
		a = h.run(t -> t instanceof com.oblalio.group.activity.c_user_info_setting, 2000, 5000);
		assertEquals("on the road", text(a, R.id.info_setting_sign_text));

		Activity p = open(h, a, R.id.info_setting_address, "c_user_info_setting_update_province");
		// Item 2 of the province list and then item 1 of the city list lead to the expected "上海
		// 徐汇"; the label joins province and city with a space, as "Hubei Wuhan" showed in the
		// first test.
		shadowOf((ListView) p.findViewById(R.id.update_area_list)).performItemClick(2);
		Activity c = h.run(t -> t.getClass().getSimpleName().equals("c_user_info_setting_update_city"), 3000, 10000);
		shadowOf((ListView) c.findViewById(R.id.update_area_list)).performItemClick(1);
		a = h.run(t -> t instanceof com.oblalio.group.activity.c_user_info_setting, 3000, 10000);
		assertEquals("上海 徐汇", text(a, R.id.info_setting_address_text));
		String info = send(14, "userid_other", uid);
		assertTrue(info, info.contains("\"signature\":\"on the road\"") && info.contains("\"address_city\":\"徐汇\""));
	}

	/** Short input refused, a wrong old password shows 12.2's toast, the new one is kept and logs in at the next start. */
	@Test
	public void passwordChangeAndNewOneLogsIn() throws Exception {
		user("f6user", "oldpass1", "Dora");
		Host h = new Host();
		Activity a = open(h, meTab(h, h.login("f6user", "oldpass1")), R.id.myself_linear_info, "c_user_info_setting");
		Activity p = open(h, a, R.id.info_setting_password, "c_user_info_setting_update_password");
		type(p, R.id.edit_enter_password, "oldpass1");
		type(p, R.id.edit_enter_new_password, "new1");
		// "new1" is refused on length before anything is checked against the old password.
		assertEquals(str(R.string.edit_enter_password_text), toastAfter(h, p, R.id.comm_righ_linear_sure));
		type(p, R.id.edit_enter_password, "wrongpass");
		type(p, R.id.edit_enter_new_password, "newpass22");
		// The new password is now long enough, so the wrong old password is what gets refused.
		assertEquals(str(R.string.account_show_error), toastAfter(h, p, R.id.comm_righ_linear_sure));
		type(p, R.id.edit_enter_password, "oldpass1");
		assertEquals(str(R.string.account_show_success), toastAfter(h, p, R.id.comm_righ_linear_sure));
		// The server's reply starts with a space, so the expected prefix includes it; status 0
		// means the login with the new hash was accepted.
		assertTrue(send(41, "weme_no", "f6user", "password", md5("newpass22")).startsWith(" {\"status\":0"));

		// A second Host starts the app without any login step, so reaching DrawerHomeActivity
		// means the app logged itself in with stored credentials.
		Host again = new Host();
		again.launch();
		Activity home = again.run(t -> t.getClass().getSimpleName().equals("DrawerHomeActivity"), 20000, 40000);
		assertEquals("DrawerHomeActivity", home.getClass().getSimpleName());
		// The automatic login's request carried the new password's hash, so the app stored the
		// changed password.
		assertEquals(md5("newpass22"), lastReceived("41").get("password"));
	}

	/**
	 * Short, invalid (75.2) and taken (75.3) ids are refused; a good one is kept. Posting to the bound
	 * accounts stops at the stand-ins (not authorised). The id's password is set (76).
	 */
	@Test
	public void accountIdAndItsPassword() throws Exception {
		String uid = user("f7other", "pw", "Eve");
		send(75, "userid", uid, "weme_id", "eve_takes");
		String me = user("f7user", "pw", "Fay");
		send(53, "userid", me, "account", "sina-uid-7", "type", "1");
		send(53, "userid", me, "account", "qq-open-id-7", "type", "2");
		Host h = new Host();
		Activity a = open(h, meTab(h, h.login("f7user", "pw")), R.id.myself_linear_info, "c_user_info_setting");
		Activity w = open(h, a, R.id.user_info_setting_weme_id, "c_user_weme_id");
		type(w, R.id.edit_weme_id, "fay1");
		// "fay1" is refused on the client side with weme_id_show.
		assertEquals(str(R.string.weme_id_show), toastAfter(h, w, R.id.comm_righ_linear_sure));
		int n = ShadowToast.shownToastCount();
		// Here the request does reach the server, but its refusal shows no toast. The test
		// therefore checks that the request was sent, that the toast count did not change, and
		// that the id screen stays on top.
		type(w, R.id.edit_weme_id, "9fay_digit");
		w.findViewById(R.id.comm_righ_linear_sure).performClick();
		// The predicate never holds, which leaves time for the server's reply before the checks
		// below.
		h.run(t -> false, 1500, 5000);
		assertEquals("9fay_digit", lastReceived("75").get("weme_id"));
		assertEquals(n, ShadowToast.shownToastCount());
		assertEquals("c_user_weme_id", h.top().getClass().getSimpleName());
		type(w, R.id.edit_weme_id, "eve_takes");
		// "eve_takes" was set up as f7other's id.
		assertEquals(str(R.string.comm_commit_exist), toastAfter(h, w, R.id.comm_righ_linear_sure));
		type(w, R.id.edit_weme_id, "fay_here");
		assertEquals(str(R.string.comm_commit_success), toastAfter(h, w, R.id.comm_righ_linear_sure));
		a = h.run(t -> t instanceof com.oblalio.group.activity.c_user_info_setting, 2000, 5000);
		assertEquals("fay_here", text(a, R.id.info_setting_weme_id_text));
		// With Sina and Tencent bound, the app asks their SDK stand-ins for a session; none is authorised, so nothing is posted
		assertEquals(null, lastReceived("92"));

		// the password screen, opened as WemeIdBindCallback opens it when the server asks for a password (flag 0)
		Activity p = h.start(new Intent(a, com.oblalio.group.activity.c_user_info_setting_password.class)
				.putExtra("weme_Id", "fay_new").putExtra("goto_type", "0"));
		// The password screen is started directly with the extras weme_Id and goto_type "0".
		type(p, R.id.edit_enter_password, "idpass9");
		assertEquals(str(R.string.comm_commit_success), toastAfter(h, p, R.id.comm_righ_linear_sure));
		// Logging in with the id and its new password resolves to f7user's userid, so the password
		// was set for this user.
		assertTrue(send(41, "weme_no", "fay_new", "password", md5("idpass9")).contains("\"userid\":\"" + me + "\""));
	}

	/** A phone bound elsewhere shows 83.2; the code from the SMS is typed, or read from the incoming SMS; bound on the server. */
	@Test
	public void bindPhoneByTypedAndReceivedCode() throws Exception {
		user("13800000009", "pw", "Gia");
		String uid = user("f9user", "pw", "Hal");
		Host h = new Host();
		Activity me = meTab(h, h.login("f9user", "pw"));
		Activity list = open(h, me, R.id.setting_account_bang_relative, "c_user_comm_thirds_bang");
		assertEquals(str(R.string.user_noinfo_bang), text(list, R.id.user_info_bang_phone_text));
		Activity b = open(h, list, R.id.setting_phone_relat, "c_user_info_setting_bang_phone");
		// "138 0000" is refused locally as a malformed number.
		type(b, R.id.info_update_phone, "138 0000");
		assertEquals(str(R.string.bang_phone_error), toastAfter(h, b, R.id.comm_righ_linear_sure));
		type(b, R.id.info_update_phone, "13800000009");
		// 13800000009 belongs to another user (Gia), so the server reports it as already bound.
		assertEquals(str(R.string.ban_exist), toastAfter(h, b, R.id.comm_righ_linear_sure));
		type(b, R.id.info_update_phone, "13900000019");
		// A valid free number moves on to the code screen, which is when StubServer records the
		// SMS it sends.
		Activity c = open(h, b, R.id.comm_righ_linear_sure, "c_user_info_setting_bang_phone_check");
		h.run(t -> StubServer.lastSms("13900000019") != null, 3000, 10000);
		// Prefixing "x" guarantees a wrong code.
		type(c, R.id.info_update_phone_check, "x" + StubServer.lastSms("13900000019"));
		assertEquals(str(R.string.checkcode_show_errro), toastAfter(h, c, R.id.comm_righ_linear_sure));
		// Stripping every non-digit from the SMS text leaves just the code.
		type(c, R.id.info_update_phone_check, StubServer.lastSms("13900000019").replaceAll("\\D", ""));
		assertEquals(str(R.string.ban_success), toastAfter(h, c, R.id.comm_righ_linear_sure));
		list = h.run(t -> t.getClass().getSimpleName().equals("c_user_comm_thirds_bang"), 3000, 10000);
		assertEquals("13900000019", text(list, R.id.user_info_bang_phone_text));
		assertTrue(send(57, "userid", uid).contains("\"mobile\":\"13900000019\""));

		// another number; this time the code arrives as an SMS and the app reads it itself
		b = open(h, list, R.id.setting_phone_relat, "c_user_info_setting_bang_phone");
		type(b, R.id.info_update_phone, "13900000029");
		open(h, b, R.id.comm_righ_linear_sure, "c_user_info_setting_bang_phone_check");
		h.run(t -> StubServer.lastSms("13900000029") != null, 3000, 10000);
		int n = ShadowToast.shownToastCount();
		// The code is never typed this time; the success toast can only come from the app reading
		// the broadcast SMS.
		receiveSms("10690000", StubServer.lastSms("13900000029"));
		h.run(t -> ShadowToast.shownToastCount() > n, 3000, 10000);
		assertEquals(str(R.string.ban_success), ShadowToast.getTextOfLatestToast());
		assertTrue(send(57, "userid", uid).contains("\"mobile\":\"13900000029\""));
	}

	/** The phone receives a text message (a GSM SMS-DELIVER PDU, UCS-2 text) and the system broadcasts it. */
	static void receiveSms(String from, String text) throws Exception {
		java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
		// GSM 03.40 header: 0x00 means no SMSC address, 0x04 is the SMS-DELIVER first octet, then
		// the sender length in digits, and 0x81 is the address type.
		pdu.write(new byte[] { 0x00, 0x04, (byte) from.length(), (byte) 0x81 });
		// An odd-length sender is padded with F, so "123" becomes "123F".
		String d = from.length() % 2 == 0 ? from : from + "F";
		// Each digit pair is written nibble-swapped: "10690000" gives the bytes 0x01, 0x96, 0x00,
		// 0x00, and "123F" gives 0x21, 0xF3.
		for (int i = 0; i < d.length(); i += 2) pdu.write(Integer.parseInt("" + d.charAt(i + 1) + d.charAt(i), 16));
		// UCS-2 text is written as UTF-16BE, two bytes per character for BMP text.
		byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
		// Protocol id 0x00 and data coding 0x08 (UCS-2), then the seven-byte timestamp, then the
		// user data length in bytes. That length is one octet, so one SMS carries at most 140
		// bytes, or 70 such characters.
		pdu.write(new byte[] { 0x00, 0x08, 0x42, 0x50, 0x11, 0x21, 0x43, 0x65, 0x00, (byte) ud.length });
		pdu.write(ud);
		Host.app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { pdu.toByteArray() }).putExtra("format", "3gpp"));
	}

	/** A picture from the album is cropped, reaches the file server, and its address the server's profile; a preset one likewise. */
	@Test
	public void avatarFromAlbumOrPreset() throws Exception {
		String uid = user("f2user", "pw", "Ida");
		Host h = new Host();
		Activity hub = open(h, meTab(h, h.login("f2user", "pw")), R.id.myself_linear_info, "c_user_info_setting");
		open(h, hub, R.id.info_setting_avatar, "c_user_head_dialog");
		h.pickPicture(hub);
		// The wait ends once the upload's address reaches the server in a v_cmd 90 request.
		h.run(t -> lastReceived("90") != null, 3000, 10000);
		String url = lastReceived("90").get("pic_for_user_avatar");
		assertTrue(url, url.startsWith("http://"));
		// Fetching the address proves the file server actually holds the cropped picture's bytes.
		assertTrue(((HttpURLConnection) new URL(url).openConnection()).getInputStream().readAllBytes().length > 0);
		// This gives the profile update time to land before the server's record is read.
		h.run(t -> false, 1000, 3000);
		assertTrue(send(14, "userid_other", uid).contains("\"pic_for_user_avatar\":\"" + url + "\""));

		// a preset avatar (the server's current set): chosen from the list, its address goes to the profile as is
		String base = "http://127.0.0.1:" + StubServer.port();
		StubServer.putFile("/preset/a.png", new byte[] { 1 });
		StubServer.putFile("/preset/b.png", new byte[] { 2 });
		// The config's pic_list names the two preset files, which is why the grid below is
		// expected to hold two items.
		StubServer.setConfig("world_cup_name_info", "{\"name\":\"Cup\",\"pic_list\":[{\"url\":\"" + base
				+ "/preset/a.png\"},{\"url\":\"" + base + "/preset/b.png\"}]}");
		Activity d2 = open(h, hub, R.id.info_setting_avatar, "c_user_head_dialog");
		android.view.View popup = shadowOf(h.app()).getLatestPopupWindow().getContentView();
		// The preset entry is shown only once the config is loaded, so the wait is on its
		// visibility before the click.
		h.run(t -> popup.findViewById(R.id.head_dialog_world_cup_layout).getVisibility() == android.view.View.VISIBLE, 2000, 8000);
		popup.findViewById(R.id.head_dialog_world_cup_layout).performClick();
		Activity av = h.run(t -> t.getClass().getSimpleName().equals("AvatarActivity"), 3000, 10000);
		android.widget.GridView grid = (android.widget.GridView) av.findViewById(R.id.gridview);
		h.run(t -> grid.getAdapter().getCount() == 2, 2000, 8000);
		// Position 1 is the second entry, b.png.
		grid.performItemClick(null, 1, 1);
		av.findViewById(R.id.comm_righ_linear_sure).performClick();
		// Results are delivered from the innermost screen outward: av to d2, then d2 to hub.
		h.deliver(d2, av);
		h.deliver(hub, d2);
		h.run(t -> (base + "/preset/b.png").equals(lastReceived("90").get("pic_for_user_avatar")), 3000, 10000);
		// Flag "1" marks this request as a preset address sent as is, unlike the uploaded picture.
		assertEquals("1", lastReceived("90").get("flag"));
		h.run(t -> false, 1000, 3000);
		assertTrue(send(14, "userid_other", uid).contains("\"pic_for_user_avatar\":\"" + base + "/preset/b.png\""));
	}
}
