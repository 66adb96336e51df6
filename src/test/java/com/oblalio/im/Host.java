package com.oblalio.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.oblalio.stub.server.StubServer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part of a run, as a phone does it for the app: points the app at the stand-in server, launches
 * the manifest's launcher activity, starts the activities and services that the app itself asks for, and
 * lets the main looper and the app's threads run. It adds no screen, flow or data of its own.
 */
final class Host {
	final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	final List<Service> services = new ArrayList<>();

	/** Starts the stand-in server on 127.0.0.1 and sets the app's server setting to it. */
	static int startServer() throws Exception {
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
		main.setClassName(app(), found.get(0).activityInfo.name);
		return start(main);
	}

	Activity start(Intent intent) throws Exception {
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).pause().stop();
		ActivityController<? extends Activity> ctl = Robolectric.buildActivity(c, intent).setup();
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
		long end = System.currentTimeMillis() + maxMillis, last = System.currentTimeMillis();
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - last < quietMillis) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			Intent i;
			while ((i = shadowOf(app()).getNextStartedService()) != null) startService(i);
			while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
				if (i.getComponent() == null || !i.getComponent().getPackageName().equals(app().getPackageName())) continue;
				start(i);
				last = System.currentTimeMillis();
			}
			for (int k = stack.size() - 1; k >= 0; k--) {
				ActivityController<? extends Activity> ctl = stack.get(k);
				if (ctl.get().isFinishing()) {
					boolean wasTop = k == stack.size() - 1;
					stack.remove(k);
					ctl.pause().stop().destroy();
					if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).start().resume();
					last = System.currentTimeMillis();
				}
			}
			if (top() != null && done.test(top())) break;
		}
		shadowOf(Looper.getMainLooper()).idle();
		return top();
	}

	void startService(Intent intent) throws Exception {
		if (intent.getComponent() == null) return;
		for (Service s : services)
			if (s.getClass().getName().equals(intent.getComponent().getClassName())) {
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
		if (!v.isShown()) return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if ((t == null || t.length() == 0) && v instanceof EditText) t = ((EditText) v).getHint();
			if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** Draws the screen into a PNG (a picture only where Robolectric's native graphics load). */
	static void png(Activity a, String path) throws Exception {
		View root = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(path)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
