package com.oblalio.im;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblalio.stub.server.StubServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part of a run, as a phone does it for the app: points the app at the stand-in server, has a home
 * launcher, launches the manifest's launcher activity, starts the activities and services that the app itself
 * asks for, and lets the main looper and the app's threads run. It adds no screen, flow or data of its own.
 * Below it, the helpers the tests share: commands to the stand-in as another client sends them, a user's taps
 * and waits on the app's screens, and what the system and the album app do for them (results, a picked picture).
 */
final class Host {
	/** The phone's home screen app. */
	static final ComponentName LAUNCHER = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
	/**
	 * Appended by unique(), so two names made in the same part of the nanosecond clock still come
	 * out different.
	 */
	private static final AtomicInteger seq = new AtomicInteger();
	/** A frame of the app's code or of the libraries that work for it. */
	private static final Pattern APP_CODE = Pattern.compile("com\\.(oblalio\\.(group|library|res)|loopj|nostra13)\\.");
	/** The hosts of the running test (a test may start the app a second time). */
	private static final List<Host> hosts = new ArrayList<>();
	/**
	 * Starts at a clock-based offset so separate runs begin at different numbers; phone() counts
	 * up from here.
	 */
	private static int next = (int) (System.nanoTime() % 90000000L);

	/**
	 * Launch order, the top last; end() closes them from the top down.
	 */
	final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/**
	 * One instance per service class; a later start of the same class goes to that instance.
	 */
	final List<Service> services = new ArrayList<>();
	/** The screen whose result goes back to the screen beneath it when it finishes, before that one resumes. */
	private Activity returning;

	/** A phone always has a home launcher (the app asks for it when it goes to the background). */
	Host() {
		// Robolectric's package manager resolves only what is added to it, so the HOME intent
		// finds this launcher only after this registration.
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = LAUNCHER.getPackageName();
		home.activityInfo.name = LAUNCHER.getClassName();
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
		// Static, so end() reaches this host and any other host the test makes.
		hosts.add(this);
	}

	/**
	 * Ends what the test's hosts started, as a phone does when the app's process ends: its live streams close, the
	 * activities and the services are destroyed (their onDestroy unregisters them and stops their threads), and the
	 * work already in flight finishes while its test still runs, so that none of it reaches the next test. Each test
	 * calls it last.
	 */
	static void end() throws Exception {
		// Streams close first, so their reader threads can return while the services' onDestroy
		// stops the rest.
		StubServer.endStreams();
		for (Host h : hosts) {
			for (int k = h.stack.size() - 1; k >= 0; k--) h.stack.get(k).close();
			for (Service s : h.services) s.onDestroy();
		}
		// Emptied so a later end() doesn't close these activities and services a second time.
		hosts.clear();
		// At most 10 s. It needs three idle checks in a row, about 150 ms, because a thread can be
		// between two tasks; one busy check starts the count again.
		long end = System.currentTimeMillis() + 10000;
		for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
			quiet = busy() ? 0 : quiet + 1;
		}
		// Runs what the last threads posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Whether one of the app's threads is still at work: running the app's or its libraries' code, other than the
	 * live stream's reader, which waits on the server by design (its service's onDestroy has cleared its flag).
	 */
	private static boolean busy() {
		// The snapshot covers every live thread, the JVM's and the test's included; APP_CODE keeps
		// only the app's work.
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			String stack = Arrays.toString(e.getValue());
			// Only RUNNABLE counts, so a thread parked in a pool or blocked on a lock is not busy.
			if (e.getKey() != Thread.currentThread() && e.getKey().getState() == Thread.State.RUNNABLE && !stack.contains("readMessageStream")
					&& APP_CODE.matcher(stack).find()) return true;
		}
		return false;
	}

	/** Starts the stand-in server on 127.0.0.1 and sets the app's server setting to it. */
	static int startServer() throws Exception {
		// Port 0 lets the system pick a free port; the chosen one is returned.
		int port = StubServer.start(0);
		System.setProperty("oblalio.server", "127.0.0.1:" + port);
		return port;
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Launches the activity that the manifest declares as MAIN/LAUNCHER. */
	Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
		List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
		// The manifest must declare a launcher activity, or get(0) throws; the explicit class is
		// what start() needs.
		main.setClassName(app(), found.get(0).activityInfo.name);
		return start(main);
	}

	Activity start(Intent intent) throws Exception {
		// Needs an explicit component; only activities of the app's own classes can be built.
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// The old top pauses and stops before the new one is created, as on a phone. A finishing
		// top is left alone, since run() destroys it.
		if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).pause().stop();
		// The activity gets a parceled copy, not the sender's intent; setup() takes it through
		// create, start and resume.
		ActivityController<? extends Activity> ctl = Robolectric.buildActivity(c, parceled(intent)).setup();
		stack.add(ctl);
		return ctl.get();
	}

	Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/**
	 * Runs the app until {@code done} holds for the top activity, or nothing new has happened for quietMillis,
	 * or maxMillis have passed (real time; the main looper's clock advances with it). Returns the top activity.
	 */
	Activity run(Predicate<Activity> done, long quietMillis, long maxMillis) throws Exception {
		// end caps the whole run; last moves on each screen change, so quietMillis counts from the
		// latest change.
		long end = System.currentTimeMillis() + maxMillis, last = System.currentTimeMillis();
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - last < quietMillis) {
			// Each pass moves the looper's clock 100 ms and runs what is due, delayed posts
			// included; the sleep gives the app's threads real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			Intent i;
			while ((i = shadowOf(app()).getNextStartedService()) != null) startService(i);
			while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
				// Implicit intents and other packages' activities (album, camera) are not started;
				// a test answers them itself.
				if (i.getComponent() == null || !i.getComponent().getPackageName().equals(app().getPackageName())) continue;
				start(i);
				last = System.currentTimeMillis();
			}
			// Top down, so remove(k) shifts no entry still to be visited.
			for (int k = stack.size() - 1; k >= 0; k--) {
				ActivityController<? extends Activity> ctl = stack.get(k);
				if (ctl.get().isFinishing()) {
					// Taken before the removal changes the size.
					boolean wasTop = k == stack.size() - 1;
					stack.remove(k);
					ctl.pause().stop().destroy();
					if (wasTop && !stack.isEmpty()) {
						// The one beneath gets start, then the result, then resume, so
						// onActivityResult runs before onResume, as on a phone.
						ActivityController<? extends Activity> under = stack.get(stack.size() - 1).start();
						boolean handing = ctl.get() == returning;
						if (handing) result(under.get(), returning.getIntent(), returning);
						under.resume();
						// Ends this pass once a result is handed back, so done() sees the caller
						// on top before anything beneath it is removed.
						if (handing) break;
					}
					last = System.currentTimeMillis();
				}
			}
			// Checked only against the top, after finished screens have gone.
			if (top() != null && done.test(top())) break;
		}
		// Runs what is already due without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
		return top();
	}

	void startService(Intent intent) throws Exception {
		// Implicit service intents are ignored.
		if (intent.getComponent() == null) return;
		for (Service s : services)
			if (s.getClass().getName().equals(intent.getComponent().getClassName())) {
				// The startId is the number of services held, not a per-call count.
				s.onStartCommand(intent, 0, services.size());
				return;
			}
		Class<? extends Service> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
		services.add(Robolectric.buildService(c, intent).create().startCommand(0, services.size()).get());
	}

	/** The texts that the screen shows: each visible text view's text, or an empty field's hint. */
	static List<String> texts(Activity a) {
		List<String> out = new ArrayList<>();
		collect(a.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// isShown is false under any hidden ancestor, so a hidden subtree is skipped whole.
		if (!v.isShown()) return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if ((t == null || t.length() == 0) && v instanceof EditText) t = ((EditText) v).getHint();
			// Trimmed; text that is only whitespace is left out.
			if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** Draws the screen into a PNG (a picture only where Robolectric's native graphics load). */
	static void png(Activity a, String path) throws Exception {
		View root = a.getWindow().getDecorView();
		// Bitmap.createBitmap rejects a zero size, which a view that has not been laid out
		// reports.
		Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality 100 has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	// ------------------------------------------------------------------ shared client helpers

	/** Posts one dispatch command to the stand-in as a client does; returns the reply's text. */
	static String send(int cmd, String... kv) throws Exception {
		StringBuilder b = new StringBuilder();
		// kv alternates key and value; an odd count throws on the missing value.
		for (int i = 0; i < kv.length; i += 2)
			b.append(i == 0 ? "" : "&").append(URLEncoder.encode(kv[i], "UTF-8")).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		// v_class is 0 below 200, else the command's hundred: 91 → 0, 521 → 500, 1000 → 1000.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.port() + "/2.5.1/dispatch.php?v_class="
				+ (cmd < 200 ? 0 : cmd / 100 * 100) + "&v_cmd=" + cmd).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream o = c.getOutputStream()) { o.write(b.toString().getBytes(StandardCharsets.UTF_8)); }
		try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
	}

	/** The reply's JSON. */
	static JSONObject cmd(int cmd, String... kv) throws Exception {
		return new JSONObject(send(cmd, kv).trim());
	}

	/** The reply's content; the command must succeed (status 0). */
	static JSONObject content(int cmd, String... kv) throws Exception {
		JSONObject r = cmd(cmd, kv);
		// On a failure the message shows the whole reply.
		assertEquals(r.toString(), 0, r.getInt("status"));
		// Null when the reply has no object under "content".
		return r.optJSONObject("content");
	}

	static String md5(String s) throws Exception {
		StringBuilder b = new StringBuilder();
		// Two lowercase hex digits per byte: 32 characters.
		for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
		return b.toString();
	}

	/** Registers an account (91) and, with a nickname, sets up its profile (2), as a client does; returns its user id. */
	static String user(String account, String password, String nickname) throws Exception {
		// A client sends the password's MD5 hex, never the password; a null nickname goes as an
		// empty string.
		String uid = content(91, "weme_no", account, "password", md5(password), "nickname", nickname == null ? "" : nickname).getString("userid");
		if (nickname != null) content(2, "userid", uid, "nikname", nickname, "gender", "1");
		return uid;
	}

	/** A name no other test of the run uses. */
	static String unique(String base) {
		// For example "n" + 48210 + 7 gives "n482107".
		return base + System.nanoTime() % 100000 + seq.incrementAndGet();
	}

	/** A mobile number no other test of the run uses. */
	static String phone() {
		// 11 digits: next = 1234567 gives "13801234567".
		return "138" + String.format("%08d", next++ % 100000000);
	}

	/** Logs in through the app's own screens: launcher, choose-login, login form; ends on the home drawer. */
	Activity login(String account, String password) throws Exception {
		launch();
		click(until("c_user_choose_login", 8000, 30000), R.id.choose_login_login_btn);
		return signIn(until("c_user_login", 10000, 30000), account, password);
	}

	/** Fills in and sends the login form; ends on the home drawer. */
	Activity signIn(Activity login, String account, String password) throws Exception {
		((EditText) login.findViewById(R.id.login_username_edit)).setText(account);
		((EditText) login.findViewById(R.id.login_password_edit)).setText(password);
		click(login, R.id.login_submit_btn);
		return until("DrawerHomeActivity", 10000, 40000);
	}

	/** Runs until the top screen is of the named class, which it must be then. */
	Activity until(String screen, long quietMillis, long maxMillis) throws Exception {
		// run() can stop on quiet or time, so the assert checks the screen was reached; its
		// message names both classes.
		Activity a = run(t -> t.getClass().getSimpleName().equals(screen), quietMillis, maxMillis);
		assertEquals(screen, a.getClass().getSimpleName());
		return a;
	}

	Activity until(String screen) throws Exception {
		return until(screen, 10000, 30000);
	}

	/** The user taps the view, which must be there and take the click. */
	static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertTrue("no view " + a.getResources().getResourceEntryName(id), v != null);
		// performClick returns false when the view has no click listener.
		assertTrue(v.performClick());
		// Runs what the click posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean shows(Activity a, String text) {
		for (String t : texts(a)) if (t.contains(text)) return true;
		return false;
	}

	/** What the phone reports as its top task. */
	static void topTask(ComponentName c) {
		ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
		t.topActivity = c;
		// Replaces the reported tasks with this single one.
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(t));
	}

	/** An intent as another activity receives it on a phone: through a parcel, extras copied. */
	static Intent parceled(Intent i) {
		// A callee that set no result intent passes null through.
		if (i == null) return null;
		Parcel p = Parcel.obtain();
		i.writeToParcel(p, 0);
		// Reading starts at position 0; after the write the position is at the end.
		p.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		return copy;
	}

	/** Hands a finished screen's result back to the screen that asked for it with that request, as the system does. */
	static void result(Activity caller, Intent request, Activity callee) {
		shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), parceled(shadowOf(callee).getResultIntent()));
	}

	/**
	 * Runs until the callee has finished and the caller is on top: the result goes back before the caller resumes
	 * (after it, where the callee had already finished and gone).
	 */
	void deliver(Activity caller, Activity callee) throws Exception {
		// Read before the run: a callee already off the stack gets no hand-back from run(), so its
		// result goes after.
		boolean gone = stack.stream().noneMatch(c -> c.get() == callee);
		// Set only for this run, so only this callee's finish hands a result to the screen
		// beneath.
		returning = callee;
		run(t -> callee.isFinishing() && t == caller, 10000, 30000);
		returning = null;
		if (gone) result(caller, callee.getIntent(), callee);
		// A fixed 300 ms for what the resumed caller starts.
		run(t -> false, 300, 300);
	}

	/** The head picture dialog: album, a picture picked in the gallery, cropped; its result goes back to the caller. */
	void pickPicture(Activity caller) throws Exception {
		Activity dialog = until("c_user_head_dialog");
		// The sheet is a popup, outside the activity's view tree, so it is reached through the
		// field; the field name must match.
		Field f = dialog.getClass().getDeclaredField("popupWindow");
		f.setAccessible(true);
		PopupWindow sheet = (PopupWindow) f.get(dialog);
		run(t -> sheet.isShowing(), 500, 500);
		assertTrue(sheet.isShowing());
		sheet.getContentView().findViewById(R.id.head_dialog_album).performClick();
		Intent pick = shadowOf(dialog).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// run() does not start the album app, so the pick is answered here with a file URI.
		shadowOf(dialog).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("album.png"))));
		Activity crop = until("c_crop_image_activity", 10000, 30000);
		// The crop view lays out its picture only while it is drawn.
		draw(crop);
		click(crop, R.id.crop_ok_layout);
		// Crop to dialog first, then dialog to caller: the dialog must hold the picture before it
		// finishes.
		deliver(dialog, crop);
		deliver(caller, dialog);
	}

	/** A small picture file, as the album or camera app leaves it. */
	static File picture(String name) throws Exception {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		// Red = 4x, green = 4y; at most 252, so each stays within its byte.
		for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, x * 4 << 16 | y * 4 << 8);
		File f = new File(app().getCacheDir(), name);
		ImageIO.write(img, "png", f);
		return f;
	}

	/** The phone draws the screen (views that lay out their content while drawing need it). */
	static void draw(Activity a) {
		View root = a.getWindow().getDecorView();
		root.draw(new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888)));
	}
}
