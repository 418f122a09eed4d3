/*
 * Base class for tests that need a running DeviceStandIn: one server per test class, started
 * before its tests and stopped after them, plus a fresh screen logged in as guest before each
 * test. Every port is set to 0 so free ports are used, which is why subclasses build addresses
 * from url() or the server's reported ports rather than fixed numbers.
 */
package milato.y2;

import java.util.Properties;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import standin.DeviceStandIn;

/**
 * Starts the device stand-in on free ports for a test class, and logs a screen in to it.
 */
public abstract class StandInTest {
	protected static DeviceStandIn standIn;
	protected Y2Screen screen;

	@BeforeClass
	public static void startStandIn() throws Exception {
		Properties settings = new Properties();
		settings.setProperty("http.port", "0");
		settings.setProperty("https.port", "0");
		settings.setProperty("https.keystore", StandInTest.class.getResource("/y2test.p12").getPath());
		settings.setProperty("https.password", "y2test");
		settings.setProperty("udp.port", "0");
		settings.setProperty("udp.enc.port", "0");
		standIn = new DeviceStandIn(settings);
		standIn.start();
	}

	@AfterClass
	public static void stopStandIn() {
		standIn.stop();
	}

	@Before
	public void login() throws Exception {
		screen = new Y2Screen(url());
		screen.login("guest", "guest");
	}

	protected static String url() {
		return "http://127.0.0.1:" + standIn.httpPort();
	}

	protected static String resource(String name) {
		return StandInTest.class.getResource("/" + name).getPath();
	}
}
