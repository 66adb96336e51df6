/*
 * Robolectric tests that drive the app's settings screens against the stub server as a logged-in
 * user. Each test creates an account with user, starts a Host, logs in and opens the "me" tab,
 * then reaches each screen through open. It clicks views and checks what they show, and checks
 * what the server stored through lastReceived, StubServer.received or a direct send. The helpers
 * image and back are shared by the tests, and Host.run waits on a condition between steps, since
 * the app acts asynchronously.
 */
package com.oblalio.im;

import static com.oblalio.im.ProfileTest.lastReceived;
import static com.oblalio.im.ProfileTest.meTab;
import static com.oblalio.im.Host.user;
import static com.oblalio.im.ProfileTest.open;
import static com.oblalio.im.Host.send;
import static com.oblalio.im.ProfileTest.str;
import static com.oblalio.im.ProfileTest.text;
import static com.oblalio.im.ProfileTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblalio.group.activity.c_app_update;
import com.oblalio.stub.server.StubServer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Third-party bindings, app settings, feedback and the version check, as a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {
	/**
	 * Gives the resource id the ImageView's drawable was created from, read through its
	 * Robolectric shadow, so a toggle's on or off image can be compared with an R.drawable
	 * constant.
	 */
	static int image(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static Activity back(Host h, Activity a, String screen) throws Exception {
		// Back is pressed first, and only then does the wait begin for the screen whose simple
		// class name equals screen; that activity is returned for the next step.
		a.onBackPressed();
		return h.run(t -> t.getClass().getSimpleName().equals(screen), 2000, 5000);
	}

	/** The friend and sound toggles are kept; the message display mode is kept; the about page shows. */
	@Test
	public void togglesModeAndAbout() throws Exception {
		user("s13user", "pw", "Jo");
		Host h = new Host();
		Activity me = meTab(h, h.login("s13user", "pw"));
		Activity s = open(h, me, R.id.myself_setting_relat, "c_user_setting");
		// Checks the friend toggle's starting image first, so the later "_down" checks show a
		// change rather than a default.
		assertEquals(R.drawable.setting_userfrieng_img, image(s, R.id.setting_img_touch_09));
		s.findViewById(R.id.setting_user_xin_message_relat).performClick();
		s.findViewById(R.id.setting_user_xin_voic_relat).performClick();
		Activity m = open(h, s, R.id.setting_show_message_relat, "show_message_setting");
		m.findViewById(R.id.message_setting_option2).performClick();
		assertEquals(View.VISIBLE, m.findViewById(R.id.message_setting_check2).getVisibility());
		// Backs out twice to the home screen, so the reopened settings page below must read the
		// toggles and mode from what was kept rather than from the live activity.
		back(h, back(h, m, "c_user_setting"), "DrawerHomeActivity");

		s = open(h, h.top(), R.id.myself_setting_relat, "c_user_setting");
		// Both toggles clicked above now show the "_down" image.
		assertEquals(R.drawable.setting_userfrieng_img_down, image(s, R.id.setting_img_touch_08));
		assertEquals(R.drawable.setting_userfrieng_img_down, image(s, R.id.setting_img_touch_09));
		m = open(h, s, R.id.setting_show_message_relat, "show_message_setting");
		assertEquals(View.VISIBLE, m.findViewById(R.id.message_setting_check2).getVisibility());
		// Only the chosen option is marked: option 2 is visible and option 0 is invisible.
		assertEquals(View.INVISIBLE, m.findViewById(R.id.message_setting_check0).getVisibility());
		s = back(h, m, "c_user_setting");
		// A second click on the sound toggle turns it back, so touch_09 returns to its starting
		// image.
		s.findViewById(R.id.setting_user_xin_voic_relat).performClick();
		assertEquals(R.drawable.setting_userfrieng_img, image(s, R.id.setting_img_touch_09));

		Activity about = open(h, s, R.id.setting_aboutweme_relat, "c_user_about");
		assertEquals(str(R.string.about_content), text(about, R.id.agreement_text));
	}

	/** Empty feedback is not sent; text is sent to the server and the success dialog shows. */
	@Test
	public void feedback() throws Exception {
		String uid = user("s16user", "pw", "Kai");
		Host h = new Host();
		Activity f = open(h, meTab(h, h.login("s16user", "pw")), R.id.myself_debug_relat, "c_feedback");
		// Sends with the edit box still empty.
		f.findViewById(R.id.comm_righ_linear_sure).performClick();
		// The condition never holds, so this call only gives the app time to act before the check
		// that nothing reached the server.
		h.run(t -> false, 1000, 3000);
		// No command 40 (feedback) has been received for the empty text.
		assertNull(lastReceived("40"));
		type(f, R.id.feedback_edit, "the list scrolls slowly");
		f.findViewById(R.id.comm_righ_linear_sure).performClick();
		// Waits until a dialog exists and is showing; its title is checked below.
		h.run(t -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000, 10000);
		assertEquals(uid, lastReceived("40").get("userid"));
		assertEquals("the list scrolls slowly", lastReceived("40").get("bug_info"));
		assertEquals(str(R.string.feedback_success_title),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
	}

	/** The same version as the app says it is current; a newer one opens the update screen and downloads the apk (a failed download says so and can be tried again). */
	@Test
	public void versionCheck() throws Exception {
		user("s17user", "pw", "Lu");
		// Registers release 231 on the stub server; per the test's description this is the same
		// version as the app, so the check shows a popup and no update screen.
		StubServer.addRelease(231, "2.5.1", "this one", new byte[] { 1 });
		Host h = new Host();
		Activity s = open(h, meTab(h, h.login("s17user", "pw")), R.id.myself_setting_relat, "c_user_setting");
		s.findViewById(R.id.setting_check_relat).performClick();
		h.run(t -> shadowOf(h.app()).getLatestPopupWindow() != null, 3000, 10000);
		assertEquals("com.oblalio.group.layout.AboutPopup", shadowOf(h.app()).getLatestPopupWindow().getClass().getName());
		assertEquals("c_user_setting", h.top().getClass().getSimpleName());

		// Fills 20000 bytes with i cast to byte, so the value wraps every 256 (i = 256 gives 0, i
		// = 200 gives -56); a truncated or shifted download would then not match.
		byte[] apk = new byte[20000];
		for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
		StubServer.addRelease(232, "2.5.2", "faster lists", apk);
		Activity u = open(h, s, R.id.setting_check_relat, "c_app_update");
		assertTrue(text(u, R.id.update_version_text).endsWith("2.5.2"));
		assertEquals("faster lists", text(u, R.id.update_info_text));
		// The last version request (command 56) carried "232" as app_version_inner.
		assertEquals("232", lastReceived("56").get("app_version_inner"));
		StubServer.putFile("/apk/232.apk", null); // not on the file server yet: the download fails and leaves no file
		u.findViewById(R.id.update_download_btn).performClick();
		// Waits for the failed download to be reported before the toast is read.
		h.run(t -> false, 2000, 5000);
		assertEquals(str(R.string.update_download_failed), ShadowToast.getTextOfLatestToast());
		// The failed attempt leaves no file at the path the update screen saves to.
		assertFalse(new java.io.File(c_app_update.updateInfo.getLocalSavedPath()).exists());
		StubServer.putFile("/apk/232.apk", apk);
		u.findViewById(R.id.update_download_btn).performClick();
		// Waits until the saved file reaches the full apk length; the next line then compares it
		// byte for byte.
		h.run(t -> new java.io.File(c_app_update.updateInfo.getLocalSavedPath()).length() == apk.length, 3000, 15000);
		assertArrayEquals(apk, Files.readAllBytes(Paths.get(c_app_update.updateInfo.getLocalSavedPath())));
	}

	/**
	 * The list shows the server's binding states; binding Sina reaches the SDK stand-in, which is not authorised,
	 * so the app falls back to the web sign-in page and nothing is bound. Unbinding clears the binding on the server.
	 */
	@Test
	public void thirdPartyBindings() throws Exception {
		String uid = user("s10user", "pw", "Mo");
		// Binds a type "2" account through command 53 on the server before the app logs in, so the
		// list starts with Tencent bound and Sina not.
		send(53, "userid", uid, "account", "qq-open-id-10", "type", "2");
		Host h = new Host();
		Activity list = open(h, meTab(h, h.login("s10user", "pw")), R.id.setting_account_bang_relative, "c_user_comm_thirds_bang");
		assertEquals(str(R.string.user_noinfo_bang), text(list, R.id.user_info_bang_sina_text));
		assertEquals(str(R.string.user_info_bang), text(list, R.id.user_info_bang_teng_text));
		// Notes how many requests the server has seen, so that only the requests made after
		// opening the Sina page are checked below.
		int before = StubServer.received().size();
		open(h, list, R.id.setting_sina_relat, "thirds_party_sina");
		h.run(t -> false, 1000, 3000);
		// None of the later requests is a bind (53) or a 49, so the Sina attempt bound nothing.
		for (java.util.Map<String, String> p : StubServer.received().subList(before, StubServer.received().size()))
			assertTrue(p.toString(), !"53".equals(p.get("v_cmd")) && !"49".equals(p.get("v_cmd")));

		// the page the app opens once a binding is made (IntentLauncher.openBangSuccess), here for Tencent
		Activity b = h.start(new Intent(h.app(), com.oblalio.group.activity.thirds_party_bang_success.class).putExtra("thirds_type", "2"));
		b.findViewById(R.id.bang_success_unbind).performClick();
		// Keeps the confirmation dialog, so the wait below can tell when a different dialog has
		// replaced it.
		Dialog stop = ShadowDialog.getLatestDialog();
		stop.findViewById(R.id.bang_dialog_ok).performClick();
		h.run(t -> ShadowDialog.getLatestDialog() != stop, 3000, 10000);
		assertEquals(str(R.string.bang_removed_tip), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bang_dialog_text)).getText().toString());
		// Asks the server directly (command 57) and finds the QQ binding cleared.
		assertTrue(send(57, "userid", uid).contains("\"bind_qq_type\":\"0\""));
	}
}
