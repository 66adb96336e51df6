package com.oblalio.im;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric creates the Application from the manifest, the host launches the launcher activity and
 * follows the screens the app opens. Also README's start command, which prints each screen and writes a PNG.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
	@Test
	public void freshInstallEndsOnChooseLogin() throws Exception {
		Host host = new Host();
		Activity a = host.launch();
		print(a);
		// Follows the screens the app opens by itself until none comes or the same one stays.
		while (true) {
			// A copy, since the lambda may only capture an effectively final variable and a is
			// reassigned.
			Activity shown = a;
			Activity next = host.run(t -> t != shown, 8000, 40000);
			if (next == null || next == shown) break;
			print(a = next);
		}
		assertEquals("com.oblalio.group.activity.c_user_choose_login", a.getClass().getName());
	}

	private static void print(Activity a) throws Exception {
		System.out.println("== screen: " + a.getClass().getName());
		for (String t : Host.texts(a)) System.out.println("   " + t);
		new File("target/screens").mkdirs();
		String png = "target/screens/" + a.getClass().getSimpleName() + ".png";
		Host.png(a, png);
		System.out.println("   picture: " + png);
	}
}
