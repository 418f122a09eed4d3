/*
 * Drives Y2ScreenFactory's UDP discovery and network setup against a DeviceStandIn started with
 * only an HTTP port set. Each listener turns a device reply into a line "function pid barcode
 * value" on a shared queue, and the test sends one request and then takes the next line, so
 * replies are checked in request order. The first phase runs after start, the second after stop
 * and startEx, and the address set in the first phase is what the second search reports.
 */
package milato.y2;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.Test;

import milato.y2.message.net.SetNetworkOptionInput;
import standin.DeviceStandIn;

public class Y2ScreenFactoryTest {
	/**
	 * Filled by the listener callbacks, which may run on other threads; a blocking queue lets the
	 * test wait for each reply.
	 */
	private final BlockingQueue<String> replies = new LinkedBlockingQueue<>();

	private <T> Y2ScreenFactory.ResponseHandler<T> record(String function, Function<T, Object> read) {
		return (pid, barcode, output) -> replies.add(function + " " + pid + " " + barcode + " " + read.apply(output));
	}

	private String next() throws InterruptedException {
		// Waits at most 5 seconds; a missing reply gives null, which fails the following
		// assertEquals instead of blocking the test.
		return replies.poll(5, TimeUnit.SECONDS);
	}

	@Test
	public void findsAndSetsUpControllersOverUdp() throws Exception {
		Properties settings = new Properties();
		settings.setProperty("http.port", "0");
		DeviceStandIn standIn = new DeviceStandIn(settings);
		standIn.start();
		Y2ScreenFactory factory = new Y2ScreenFactory("127.0.0.1");
		// The search line carries the controller's pid, barcode, name and IP address, so a changed
		// address is visible in it.
		factory.listenSearchControllers(record("search", o -> Arrays.asList(o.getPid(), o.getBarcode(), o.getName(), o.getIpAddress())));
		factory.listenNetworkOption(record("option", o -> o));
		factory.listenRestartNetwork(record("restart", o -> o.getMaxWaitTime()));
		factory.listenConnectWifi(record("connect", o -> o.getStatus()));
		factory.listenWifiStatus(record("status", o -> Arrays.asList(o.getSsid(), o.getStatus(), o.getIpAddress())));
		factory.listenDisconnectWifi(record("disconnect", o -> o));
		factory.listenApProperties(record("ap", o -> o));
		try {
			factory.start();
			factory.searchControllers();
			assertEquals("search P0000001 B0000001 [P0000001, B0000001, y2-standin, 127.0.0.1]", next());
			SetNetworkOptionInput option = new SetNetworkOptionInput();
			option.setIpAddress("127.0.0.2");
			factory.updateNetworkOption(option);
			assertEquals("option P0000001 B0000001 null", next());
			factory.restartNetwork();
			assertEquals("restart P0000001 B0000001 10", next());
			// Stopped before startEx; finally stops again so the factory is closed even when an
			// assertion fails part way.
			factory.stop();

			factory.startEx();
			factory.searchControllers();
			assertEquals("search P0000001 B0000001 [P0000001, B0000001, y2-standin, 127.0.0.2]", next());
			factory.conectWifi("office", "secret");
			assertEquals("connect P0000001 B0000001 connected", next());
			factory.queryWifiStatus();
			assertEquals("status P0000001 B0000001 [office, connected, 127.0.0.2]", next());
			factory.disconectWifi();
			assertEquals("disconnect P0000001 B0000001 null", next());
			factory.updateApProperties("y2-ap", "secret", "192.168.4.1");
			assertEquals("ap P0000001 B0000001 null", next());
			// The AP settings are kept by the device as a map with keys ssid, password and
			// apipaddress.
			assertEquals("{ssid=y2-ap, password=secret, apipaddress=192.168.4.1}", "" + standIn.device().settings.get("ap"));
		} finally {
			factory.stop();
			standIn.stop();
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesABroadcastPortAsLocalPort() {
		// Starting on local port 10002 must be refused with IllegalArgumentException.
		new Y2ScreenFactory("127.0.0.1").start(10002);
	}
}
