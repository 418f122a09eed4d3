/*
 * Checks Y2Env's global settings against the DeviceStandIn server: an HTTPS login succeeds only
 * after the server's certificate has been added as trusted, and initial sets the HTTP driver and a
 * connect timeout. These settings are static, so the second test restores the timeout in finally.
 */
package milato.y2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;

import milato.y2.http.Y2HttpClient;

public class Y2EnvTest extends StandInTest {

	@Test
	public void httpsLoginNeedsTheTrustedCertificate() throws Exception {
		String https = "https://127.0.0.1:" + standIn.httpsPort();
		assertFalse(new Y2Screen(https).login("guest", "guest"));

		Y2Env.addSecureTrust(https, resource("y2test.cer"));
		Y2Screen secure = new Y2Screen(https);
		assertTrue(secure.login("guest", "guest"));
		assertEquals("y2-standin", secure.getName());
	}

	@Test
	public void initialSetsTheDriverAndTheTimeout() throws Exception {
		File log4j = File.createTempFile("log4j", ".properties");
		try (FileWriter w = new FileWriter(log4j)) {
			w.write("log4j.rootLogger=WARN\n");
		}
		try {
			// A driver class name that does not exist: the login after initial with false is
			// expected to fail, the one after initial with true and 1 to succeed.
			Y2HttpClient.driverHttp = "milato.y2.http.NoSuchDriver";
			Y2Env.initial(log4j.getPath(), false);
			assertFalse(new Y2Screen(url()).login("guest", "guest"));
			Y2Env.initial(log4j.getPath(), true, 1);
			assertTrue(new Y2Screen(url()).login("guest", "guest"));

			// A loopback socket that listens but never answers; with the timeout lowered through
			// initial, the login must give up within 10 seconds instead of waiting out the 30
			// seconds that finally restores.
			try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
				long start = System.currentTimeMillis();
				assertFalse(new Y2Screen("http://127.0.0.1:" + silent.getLocalPort()).login("guest", "guest"));
				assertTrue(System.currentTimeMillis() - start < 10000);
			}
		} finally {
			Y2HttpClient.TIMEOUT_SEC = 30;
			log4j.delete();
		}
	}
}
