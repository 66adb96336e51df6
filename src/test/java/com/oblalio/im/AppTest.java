package com.oblalio.im;

import com.oblalio.stub.server.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What every job's test class shares: the stand-in server for the class, and the host ending each test's work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Runs once per class, so every test of a subclass shares one server, which is stopped only
	 * after the last test.
	 */
	@BeforeClass
	public static void server() throws Exception {
		Host.startServer();
	}

	@AfterClass
	public static void stopServer() {
		StubServer.stop();
	}

	@After
	public void end() throws Exception {
		Host.end();
	}
}
