package milato.y2;

import static org.junit.Assert.assertEquals;

import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.google.gson.Gson;

import milato.y2.message.net.SetNetworkOptionInput;
import standin.DeviceStandIn;

public class Y2ScreenFactoryTest {
	private final BlockingQueue<String> replies = new LinkedBlockingQueue<>();
	private final Gson gson = new Gson();

	private <T> Y2ScreenFactory.ResponseHandler<T> record(String function) {
		return (pid, barcode, output) -> replies.add(function + " " + pid + " " + barcode + " " + gson.toJson(output));
	}

	private String next() throws InterruptedException {
		return replies.poll(5, TimeUnit.SECONDS);
	}

	@Test
	public void findsAndSetsUpControllersOverUdp() throws Exception {
		Properties settings = new Properties();
		settings.setProperty("http.port", "0");
		DeviceStandIn standIn = new DeviceStandIn(settings);
		standIn.start();
		Y2ScreenFactory factory = new Y2ScreenFactory("127.0.0.1");
		factory.listenSearchControllers(record("search"));
		factory.listenNetworkOption(record("option"));
		factory.listenRestartNetwork(record("restart"));
		factory.listenConnectWifi(record("connect"));
		factory.listenWifiStatus(record("status"));
		factory.listenDisconnectWifi(record("disconnect"));
		factory.listenApProperties(record("ap"));
		try {
			factory.start();
			factory.searchControllers();
			assertEquals("search P0000001 B0000001 {\"pid\":\"P0000001\",\"barcode\":\"B0000001\",\"name\":\"y2-standin\",\"ipaddress\":\"127.0.0.1\"}", next());
			SetNetworkOptionInput option = new SetNetworkOptionInput();
			option.setIpAddress("127.0.0.2");
			factory.updateNetworkOption(option);
			assertEquals("option P0000001 B0000001 null", next());
			factory.restartNetwork();
			assertEquals("restart P0000001 B0000001 {\"maxwaittime\":10}", next());
			factory.stop();

			factory.startEx();
			factory.searchControllers();
			assertEquals("search P0000001 B0000001 {\"pid\":\"P0000001\",\"barcode\":\"B0000001\",\"name\":\"y2-standin\",\"ipaddress\":\"127.0.0.2\"}", next());
			factory.conectWifi("office", "secret");
			assertEquals("connect P0000001 B0000001 {\"status\":\"connected\"}", next());
			factory.queryWifiStatus();
			assertEquals("status P0000001 B0000001 {\"ssid\":\"office\",\"status\":\"connected\",\"ipaddress\":\"127.0.0.2\"}", next());
			factory.disconectWifi();
			assertEquals("disconnect P0000001 B0000001 null", next());
			factory.updateApProperties("y2-ap", "secret", "192.168.4.1");
			assertEquals("ap P0000001 B0000001 null", next());
			assertEquals("{ssid=y2-ap, password=secret, apipaddress=192.168.4.1}", "" + standIn.device().settings.get("ap"));
		} finally {
			factory.stop();
			standIn.stop();
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesABroadcastPortAsLocalPort() {
		new Y2ScreenFactory("127.0.0.1").start(10002);
	}
}
