/*
 * Drives the account screens end to end under Robolectric against StubServer, checking both the
 * screen reached and the requests the server recorded. Each test makes a Host, launches it and
 * moves through screens with host.until and host.run, which wait on the top activity. Helpers type
 * into fields, click, and read the latest dialog or toast. The server side is prepared with user()
 * and cmd() and inspected with sent(). Passwords are checked as md5 hashes. A second Host launched
 * with no login steps checks what a restart keeps.
 */
package com.oblalio.im;

import static com.oblalio.im.Host.click;
import static com.oblalio.im.Host.cmd;
import static com.oblalio.im.Host.md5;
import static com.oblalio.im.Host.phone;
import static com.oblalio.im.Host.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.oblalio.group.activity.c_app_exit;
import com.oblalio.group.activity.c_app_nonetwork;
import com.oblalio.group.activity.c_user_agreement;
import com.oblalio.group.activity.c_user_basic_settings;
import com.oblalio.group.activity.c_user_comm_thirds_bang;
import com.oblalio.group.activity.c_user_choose_login;
import com.oblalio.group.activity.c_user_login;
import com.oblalio.group.activity.c_user_exit_loging;
import com.oblalio.group.activity.c_user_head_dialog;
import com.oblalio.group.activity.c_user_registe;
import com.oblalio.group.activity.c_user_search_password;
import com.oblalio.group.activity.c_user_setting;
import com.oblalio.group.activity.c_user_setting_headphoto;
import com.oblalio.group.activity.thirds_party_kaixin;
import com.oblalio.group.activity.thirds_party_renren;
import com.oblalio.group.activity.thirds_party_sina;
import com.oblalio.group.activity.thirds_party_tengweibo;
import com.oblalio.group.db.DbManager;
import com.oblalio.group.slidingmenu.DrawerHomeActivity;
import com.oblalio.stub.server.StubServer;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, welcome, choose-login, register, basic settings, login, logout, sign-in screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends AppTest {
	// ------------------------------------------------------------------ helpers

	static boolean sent(int cmd, String key, String value) {
		// A null key matches any request with that v_cmd, so sent(202, null, null) is true after
		// any 202 request. With a key, value must be non-null and must equal that parameter
		// exactly.
		for (Map<String, String> p : StubServer.received())
			if (String.valueOf(cmd).equals(p.get("v_cmd")) && (key == null || value.equals(p.get(key)))) return true;
		return false;
	}

	static String toastAfter(Host host, String expected) throws Exception {
		// Returns the latest toast even when the wait ends without a match, so the caller's
		// assertEquals reports the actual text rather than a bare failure.
		host.run(t -> expected.equals(ShadowToast.getTextOfLatestToast()), 10000, 20000);
		return ShadowToast.getTextOfLatestToast();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String dialogText(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Gives null when there is no dialog, it is hidden or it lacks the view, so waiting
		// predicates can call expected.equals(...) on the result without a null check.
		return d != null && d.isShowing() && d.findViewById(id) != null ? String.valueOf(((TextView) d.findViewById(id)).getText()) : null;
	}

	/** Swipes the choose-login pages leftwards until the register and login buttons show. */
	static void swipeToButtons(Activity a) {
		View flipper = a.findViewById(R.id.choose_login_flipper);
		// Makes at most three swipes, each a down at x=400 and an up at x=100 on the same row 50
		// ms later, a leftward drag. No swipe is made when the button already shows. The assertion
		// below fails the test if three were not enough.
		for (int i = 0; i < 3 && !a.findViewById(R.id.choose_login_login_btn).isShown(); i++) {
			flipper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 300, 0));
			flipper.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 300, 0));
		}
		assertTrue(a.findViewById(R.id.choose_login_login_btn).isShown());
	}

	/** From a fresh start to the login screen, the way a user gets there. */
	static Activity openLogin(Host host) throws Exception {
		return open(host, R.id.choose_login_login_btn, c_user_login.class);
	}

	static Activity open(Host host, int button, Class<?> screen) throws Exception {
		// Always launches the app anew, so open and openLogin can only be the first step of a
		// test.
		host.launch();
		Activity a = host.until("c_user_choose_login");
		swipeToButtons(a);
		click(a, button);
		return host.until(screen.getSimpleName());
	}

	static void register(Activity reg, String phone, String password) {
		type(reg, R.id.registe_phone_edit, phone);
		// The password goes into registe_code_edit; tests below expect it to be sent hashed as the
		// account password.
		type(reg, R.id.registe_code_edit, password);
		click(reg, R.id.registe_submit_btn);
	}

	static Activity login(Host host, Activity login, String account, String password) throws Exception {
		type(login, R.id.login_username_edit, account);
		type(login, R.id.login_password_edit, password);
		click(login, R.id.login_submit_btn);
		// Returns the first top activity other than the login screen. That may be home or the
		// no-network screen, so callers assert which one it is.
		return host.run(t -> t != login, 10000, 30000);
	}

	// ------------------------------------------------------------------ jobs

	/** A fresh start creates the database, starts the services, welcome goes to choose-login; its buttons open register and login. */
	@Test
	public void freshStartShowsChooseLoginWhoseButtonsOpenRegisterAndLogin() throws Exception {
		Host host = new Host();
		host.launch();
		Activity choose = host.until("c_user_choose_login");
		// A count of "1" from sqlite_master shows the start-up created a table named message.
		assertEquals("1", DbManager.queryString(Host.app(), "select count(*) from sqlite_master where name='message'"));
		assertFalse(host.services.isEmpty());
		swipeToButtons(choose);
		click(choose, R.id.choose_login_register_btn);
		Activity reg = host.until("c_user_registe");
		// Back from register must return to the same choose-login instance, checked by identity
		// below.
		reg.onBackPressed();
		host.run(t -> t == choose, 5000, 10000);
		click(choose, R.id.choose_login_login_btn);
		host.until("c_user_login");
	}

	/** Log in by phone and password, home opens; after a restart the saved account logs in by itself. */
	@Test
	public void loginByAccountGoesHomeAndSurvivesRestart() throws Exception {
		String phone = phone();
		// Seeds the server with the account before the app starts, so the login can succeed; the
		// nickname is built from the phone's tail.
		user(phone, "secret1", "Ann" + phone.substring(7));
		Host host = new Host();
		login(host, openLogin(host), phone, "secret1");
		host.until("DrawerHomeActivity");
		// The login request must carry the md5 of the password, never the plain text.
		assertTrue(sent(41, "password", md5("secret1")));

		// This Host reaches home with no typing, which shows the first login saved the account.
		Host again = new Host();
		again.launch();
		again.until("DrawerHomeActivity");
	}

	/** Login rules: an empty field keeps the button disabled; a wrong password (41.3) and an unknown account (41.1) show their messages. */
	@Test
	public void loginRefusesEmptyFieldsAndShowsServerErrors() throws Exception {
		String phone = phone();
		user(phone, "secret2", "Bob" + phone.substring(7));
		Host host = new Host();
		Activity login = openLogin(host);
		type(login, R.id.login_username_edit, phone);
		// Only the username is filled here, so the submit button must stay disabled until the
		// password is typed.
		assertFalse(login.findViewById(R.id.login_submit_btn).isEnabled());

		type(login, R.id.login_password_edit, "wrongpw");
		assertTrue(login.findViewById(R.id.login_submit_btn).isEnabled());
		click(login, R.id.login_submit_btn);
		String wrong = login.getString(R.string.login_password_error);
		host.run(t -> wrong.equals(dialogText(R.id.tip_dialog_text)), 10000, 20000);
		assertEquals(wrong, dialogText(R.id.tip_dialog_text));
		ShadowDialog.getLatestDialog().dismiss();

		// A digit appended to a fresh number gives an account that was never seeded, so the server
		// answers unknown account.
		type(login, R.id.login_username_edit, phone() + "9");
		type(login, R.id.login_password_edit, "whatever");
		click(login, R.id.login_submit_btn);
		String unknown = login.getString(R.string.login_username_error);
		host.run(t -> unknown.equals(dialogText(R.id.tip_dialog_text)), 10000, 20000);
		assertEquals(unknown, dialogText(R.id.tip_dialog_text));
		// Both refusals keep the same login instance on top.
		assertEquals(login, host.top());
	}

	/** Register by phone and password after reading the agreement; basic settings open, also after a restart; saving nickname and gender (2) goes home. */
	@Test
	public void registerThenBasicSettingsSaveProfileAndGoHome() throws Exception {
		String phone = phone(), nick = "Cat" + phone.substring(6);
		Host host = new Host();
		Activity reg = open(host, R.id.choose_login_register_btn, c_user_registe.class);
		click(reg, R.id.registe_agreement);
		Activity agreement = host.until("c_user_agreement");
		// The agreement screen must show its title text among its views before going back.
		assertTrue(Host.texts(agreement).contains(agreement.getString(R.string.agreement_title)));
		agreement.onBackPressed();
		host.run(t -> t == reg, 5000, 10000);
		register(reg, phone, "secret3");
		host.until("c_user_basic_settings");
		// Registration must send command 91 with the hashed password.
		assertTrue(sent(91, "password", md5("secret3")));

		Host again = new Host();
		again.launch();
		// A restart before the profile is saved opens basic settings again rather than home.
		Activity basic = again.until("c_user_basic_settings");
		type(basic, R.id.basics_edt_nickname, nick);
		click(basic, R.id.basic_setting_girl);
		click(basic, R.id.comm_righ_linear_sure);
		again.until("DrawerHomeActivity");
		assertTrue(sent(2, "nikname", nick) && sent(2, "gender", "0"));
		// Reading the account back with command 41 shows the gender the server stored, which must
		// be "0" after basic_setting_girl was chosen.
		assertEquals("0", cmd(41, "weme_no", phone, "password", md5("secret3")).getJSONObject("content").getString("gender"));
	}

	/** Basic settings' avatar picked from the album, cropped and uploaded (202 + file server), saved with the profile (2); home opens. */
	@Test
	public void basicSettingsAvatarFromAlbumIsSaved() throws Exception {
		String phone = phone();
		Host host = new Host();
		register(open(host, R.id.choose_login_register_btn, c_user_registe.class), phone, "secret12");
		Activity basic = host.until("c_user_basic_settings");
		click(basic, R.id.basic_head_img);
		host.until("c_user_head_dialog");
		// The head dialog sits above the photo screen, so the photo activity is second from the
		// top of host.stack.
		Activity photo = host.stack.get(host.stack.size() - 2).get();
		assertEquals(c_user_setting_headphoto.class, photo.getClass());
		host.pickPicture(photo);
		// Delivers the photo screen's result back to basic settings, standing in for the normal
		// activity-result return.
		host.deliver(basic, photo);
		type(basic, R.id.basics_edt_nickname, "Kim" + phone.substring(6));
		click(basic, R.id.basic_setting_body);
		click(basic, R.id.comm_righ_linear_sure);
		host.until("DrawerHomeActivity");
		assertTrue(sent(202, null, null));
		String url = null;
		// If several command-2 requests were recorded, the last one's avatar URL is kept.
		for (Map<String, String> p : StubServer.received()) if ("2".equals(p.get("v_cmd"))) url = p.get("pic_for_user_avatar");
		assertTrue(url, url.startsWith("http://127.0.0.1:"));
		// The URL must point at the local server and download non-empty bytes, which shows the
		// upload was stored and is served.
		assertTrue(((HttpURLConnection) new URL(url).openConnection()).getInputStream().readAllBytes().length > 0);
		assertEquals(url, cmd(41, "weme_no", phone, "password", md5("secret12")).getJSONObject("content").getString("pic_for_user_avatar"));
	}

	/** Register rules: a short password is refused, a phone already registered (91.3) and a nickname in use (2.3) show their toasts. */
	@Test
	public void registerAndBasicSettingsShowRefusals() throws Exception {
		String taken = phone();
		user(taken, "secret4", "Dan" + taken.substring(6));
		Host host = new Host();
		Activity reg = open(host, R.id.choose_login_register_btn, c_user_registe.class);
		register(reg, phone(), "123");
		// Checked right after the click with no waiting, so the short-password refusal appears
		// without a server reply.
		assertEquals(reg.getString(R.string.registe_password_error), dialogText(R.id.tip_dialog_text));
		ShadowDialog.getLatestDialog().dismiss();
		register(reg, taken, "secret4");
		assertEquals(reg.getString(R.string.registe_show_error), toastAfter(host, reg.getString(R.string.registe_show_error)));
		// After the duplicate-phone toast the same register screen stays on top.
		assertEquals(reg, host.top());

		register(reg, phone(), "secret5");
		Activity basic = host.until("c_user_basic_settings");
		// Reuses the nickname seeded for taken, so the server refuses it as already in use.
		type(basic, R.id.basics_edt_nickname, "Dan" + taken.substring(6));
		click(basic, R.id.basic_setting_body);
		click(basic, R.id.comm_righ_linear_sure);
		String repeat = basic.getString(R.string.basic_nickname_repeat);
		assertEquals(repeat, toastAfter(host, repeat));
		assertEquals(basic, host.top());
	}

	/** Forgotten password by mobile number; empty is refused, an unknown number shows its error (23.2), a registered one is sent. */
	@Test
	public void forgottenPasswordByMobileNumber() throws Exception {
		String known = phone();
		user(known, "secret6", null);
		Host host = new Host();
		click(openLogin(host), R.id.login_forget_password);
		Activity search = host.until("c_user_search_password");
		click(search, R.id.comm_righ_linear_sure);
		// An empty number is refused with a toast at once, with no waiting.
		assertEquals(search.getString(R.string.searchp_show_null), ShadowToast.getTextOfLatestToast());

		type(search, R.id.searchp_edt_phone, phone());
		click(search, R.id.comm_righ_linear_sure);
		String fail = search.getString(R.string.searchp_show_fail);
		assertEquals(fail, toastAfter(host, fail));

		// Clears toasts so the null check at the end sees only what the last submit produced.
		ShadowToast.reset();
		type(search, R.id.searchp_edt_phone, known);
		click(search, R.id.comm_righ_linear_sure);
		host.run(t -> ShadowDialog.getLatestDialog() != null, 10000, 20000);
		assertTrue(sent(23, "mobile", known) && ShadowDialog.getLatestDialog() != null);
		// A registered number gives a dialog and no toast.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	/** Without network the login opens the no-network screen; retry stays until the server answers, then the login goes through. */
	@Test
	public void noNetworkScreenAndRetry() throws Exception {
		String phone = phone();
		user(phone, "secret7", "Eve" + phone.substring(6));
		Host host = new Host();
		Activity login = openLogin(host);
		ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo up = cm.getActiveNetworkInfo();
		String server = System.getProperty("oblalio.server");
		int dead;
		// Port 0 asks the OS for a free port. Closing the socket leaves a port with nothing
		// listening, which the app is then pointed at.
		try (ServerSocket s = new ServerSocket(0)) {
			dead = s.getLocalPort();
		}
		// Both the missing network and the dead server address are set. The finally block restores
		// them so the retry below and later tests reach the real server.
		shadowOf(cm).setActiveNetworkInfo(null);
		System.setProperty("oblalio.server", "127.0.0.1:" + dead);
		try {
			Activity none = login(host, login, phone, "secret7");
			assertEquals(c_app_nonetwork.class, none.getClass());
			click(none, R.id.nonetwork_retry_btn);
			assertEquals(none.getString(R.string.nonetwork_still), ShadowToast.getTextOfLatestToast());
			// A predicate that is never true just lets the app run for the given time. The
			// no-network screen must still be on top afterwards.
			assertEquals(none, host.run(t -> false, 1000, 2000));
		} finally {
			shadowOf(cm).setActiveNetworkInfo(up);
			System.setProperty("oblalio.server", server);
		}
		// Once the network is back, retry closes the no-network screen. The login screen still
		// holds the typed account, so a plain submit logs in.
		click(host.top(), R.id.nonetwork_retry_btn);
		host.run(t -> t == login, 5000, 10000);
		assertEquals(login, host.top());
		click(login, R.id.login_submit_btn);
		host.until("DrawerHomeActivity");
	}

	/** Log out from the settings, then log in again by weme id on the exit-login screen; a restart then logs in by itself. */
	@Test
	public void logoutThenLoginAgainByWemeId() throws Exception {
		String phone = phone(), wemeId = "w" + phone;
		String uid = user(phone, "secret8", "Fay" + phone.substring(6));
		// Gives the seeded user the weme id that the exit-login screen later shows and logs in
		// with.
		cmd(75, "userid", uid, "weme_id", wemeId);
		Host host = new Host();
		Activity home = login(host, openLogin(host), phone, "secret8");
		// Lets home settle before the side menu is used.
		host.run(t -> false, 2000, 2000);
		click(home, R.id.left_menu_layout_setting);
		// Waits until the settings entry exists in the top activity's view tree before clicking
		// it.
		host.run(t -> t.findViewById(R.id.myself_setting_relat) != null, 3000, 5000);
		click(home, R.id.myself_setting_relat);
		click(host.until("c_user_setting"), R.id.setting_exit_relat);
		click(host.until("c_app_exit"), R.id.exit_btn_close);
		Activity exit = host.until("c_user_exit_loging");
		// Logging out closes home and leaves the exit-login screen.
		assertTrue(home.isFinishing() || home.isDestroyed());
		assertTrue(Host.texts(exit).contains(wemeId));
		type(exit, R.id.login_edt_password, "secret8");
		click(exit, R.id.login_btn_login);
		host.until("DrawerHomeActivity");
		// The weme id is sent as weme_no in command 41.
		assertTrue(sent(41, "weme_no", wemeId));

		Host again = new Host();
		again.launch();
		again.until("DrawerHomeActivity");
	}

	/** A kick-out on the push stream (the stand-in sends one when the user is banned, 706) shows the punish dialog. */
	@Test
	public void kickOutFromPushStreamShowsPunishDialog() throws Exception {
		String phone = phone();
		String uid = user(phone, "secret9", "Gus" + phone.substring(6));
		Host host = new Host();
		Activity home = login(host, openLogin(host), phone, "secret9");
		assertEquals(DrawerHomeActivity.class, home.getClass());
		// Polls for up to 30 s. Once the app has sent 605 with this user's id, command 706 is
		// issued for the user again each round until the punish dialog shows.
		long end = System.currentTimeMillis() + 30000;
		while (!punished() && System.currentTimeMillis() < end) {
			if (sent(605, "v_user_id", uid)) cmd(706, "userid", uid);
			host.run(t -> punished(), 2000, 2000);
		}
		assertTrue(punished());
		// The dialog shows over home, which stays the top activity.
		assertEquals(home, host.top());
	}

	static boolean punished() {
		Dialog d = ShadowDialog.getLatestDialog();
		// The punish dialog is recognised by its dialog_btn_ok view.
		return d != null && d.isShowing() && d.findViewById(R.id.dialog_btn_ok) != null;
	}

	/** Started by the partner app, the login (5) hands the account over to the partner's login class. */
	@Test
	public void partnerStartedLoginHandsOverToPartnerApp() throws Exception {
		String phone = phone();
		user(phone, "secret10", "Hal" + phone.substring(6));
		Host host = new Host();
		// Starts the login screen directly with weme_start set to true instead of going through
		// choose-login.
		Activity login = host.start(new Intent().setClassName(Host.app(), c_user_login.class.getName()).putExtra("weme_start", true));
		type(login, R.id.login_username_edit, phone);
		type(login, R.id.login_password_edit, "secret10");
		click(login, R.id.login_submit_btn);
		Intent out = null;
		// Polls for up to 20 s for a started activity, advancing the main looper 100 ms per round
		// and sleeping 50 ms of real time between rounds.
		for (long end = System.currentTimeMillis() + 20000; out == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			out = shadowOf(Host.app()).peekNextStartedActivity();
		}
		assertEquals("org.weme.candy.activity.c_user_login_play", out.getComponent().getClassName());
		// The handed-over intent must carry the typed account and the md5 of the password.
		assertEquals(phone, out.getStringExtra("candy_user_account"));
		assertEquals(md5("secret10"), out.getStringExtra("candy_user_password"));
		assertTrue(sent(5, "weme_no", phone));
	}

	/** Sina sign-in from the login screen opens the authorisation page; a refused authorisation logs nobody in. */
	@Test
	public void sinaSignInIsNotAuthorised() throws Exception {
		Host host = new Host();
		click(openLogin(host), R.id.login_sina_btn);
		Activity sina = host.until("thirds_party_sina");
		WebView web = sina.findViewById(R.id.web_view_sina);
		// The web view must first load a URL starting with the screen's own authorizeUrl.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(thirds_party_sina.authorizeUrl));
		// Calls the web client with a redirect carrying error=access_denied, as if that page had
		// just started loading.
		shadowOf(web).getWebViewClient().onPageStarted(web, "https://api.weibo.com/oauth2/default.html?error=access_denied&error_code=21330", null);
		host.run(t -> false, 1000, 2000);
		assertEquals(sina, host.top());
		// Neither command 49 nor 47 may reach the server after a refusal.
		assertFalse(sent(49, null, null) || sent(47, null, null));
	}

	/** Tencent Weibo sign-in from the login screen reports the missing app registration; nothing logs in. */
	@Test
	public void tencentSignInIsNotAuthorised() throws Exception {
		Host host = new Host();
		click(openLogin(host), R.id.login_tengweibo_btn);
		host.until("thirds_party_tengweibo");
		// The toast text is compared exactly as the screen shows it.
		assertEquals("请在配置文件中填写相应的信息", ShadowToast.getTextOfLatestToast());
		assertFalse(sent(49, null, null) || sent(47, null, null));
	}

	/** With QQ installed, binding QQ from the account settings opens the QQ screen, which reports not authorised and closes. */
	@Test
	public void qqBindIsNotAuthorised() throws Exception {
		String phone = phone();
		user(phone, "secret11", "Ivy" + phone.substring(6));
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		// Installing a PackageInfo under this package name in the shadow package manager makes the
		// app see that app as installed.
		shadowOf(Host.app().getPackageManager()).installPackage(qq);
		Host host = new Host();
		Activity home = login(host, openLogin(host), phone, "secret11");
		host.run(t -> false, 2000, 2000);
		click(home, R.id.left_menu_layout_setting);
		host.run(t -> t.findViewById(R.id.setting_account_bang_relative) != null, 3000, 5000);
		click(home, R.id.setting_account_bang_relative);
		Activity bang = host.until("c_user_comm_thirds_bang");
		click(bang, R.id.setting_tengweibo_relat);
		String no = bang.getString(R.string.thirds_not_authorised);
		assertEquals(no, toastAfter(host, no));
		// The bind screen must come back to the top after the refusal.
		assertEquals(bang, host.run(t -> t == bang, 5000, 10000));
		assertFalse(sent(53, null, null));
	}

	/** Kaixin (refused in its web page) and Renren (no session) report not authorised; nothing logs in. */
	@Test
	public void kaixinAndRenrenSignInAreNotAuthorised() throws Exception {
		Host host = new Host();
		// Opens the screen directly with goto_status "0" and checks its authorization page URL.
		Activity kaixin = host.start(new Intent().setClassName(Host.app(), thirds_party_kaixin.class.getName()).putExtra("goto_status", "0"));
		WebView web = kaixin.findViewById(R.id.thirds_auth_webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://api.kaixin001.com/oauth2/authorize"));
		// This refusal carries access_denied in the URL fragment rather than the query.
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://api.kaixin001.com/oauth2/default.html#error=access_denied", null);
		String no = kaixin.getString(R.string.thirds_not_authorised);
		assertEquals(no, ShadowToast.getTextOfLatestToast());

		Activity renren = host.start(new Intent().setClassName(Host.app(), thirds_party_renren.class.getName()));
		// The not-authorised text shows as the message of a progress dialog, and the screen then
		// finishes on its own.
		assertEquals(no, String.valueOf(shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage()));
		host.run(t -> renren.isFinishing(), 5000, 10000);
		assertTrue(renren.isFinishing() || renren.isDestroyed());
		assertFalse(sent(49, null, null) || sent(47, null, null));
	}
}
