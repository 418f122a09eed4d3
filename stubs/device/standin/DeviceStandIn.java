// DEVICE STAND-IN: a plain stand-in for an LED display controller, a device that cannot be had here.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import milato.y2.common.Y2UdpCodec;

/**
 * DEVICE STAND-IN. An LED display controller is a device that cannot be had here; this plain
 * stand-in speaks its HTTP/JSON and UDP protocol on 127.0.0.1 so that the library can run. It
 * keeps its state in memory and answers every function from that state.
 * Settings (system properties, or arguments name=value): http.port (8080), https.port (off unless
 * set), https.keystore and https.password (PKCS12), udp.port (10001, plain), udp.enc.port (10002,
 * encoded with Y2UdpCodec), user and password (guest/guest). A port of 0 takes a free one.
 */
public class DeviceStandIn {
	private static final InetAddress LOCAL = InetAddress.getLoopbackAddress();

	private final Properties settings;
	private final Gson gson = new GsonBuilder().create();
	private final SecureRandom random = new SecureRandom();
	private final Map<String, String> codes = new ConcurrentHashMap<>();
	private final Map<String, Boolean> sessions = new ConcurrentHashMap<>();
	private final Device device = new Device();
	private HttpServer http;
	private HttpsServer https;
	private DatagramSocket udp;
	private DatagramSocket udpEnc;

	public DeviceStandIn(Properties settings) {
		this.settings = settings;
	}

	public static void main(String[] args) throws Exception {
		Properties settings = new Properties(System.getProperties());
		for (String arg : args) {
			settings.setProperty(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
		}
		DeviceStandIn standIn = new DeviceStandIn(settings);
		standIn.start();
		System.out.println("device stand-in on http://127.0.0.1:" + standIn.httpPort()
				+ (standIn.https == null ? "" : " and https://127.0.0.1:" + standIn.httpsPort())
				+ ", udp " + standIn.udp.getLocalPort() + " and " + standIn.udpEnc.getLocalPort());
	}

	public synchronized void start() throws Exception {
		http = HttpServer.create(new InetSocketAddress(LOCAL, port("http.port", "8080")), 0);
		http.createContext("/", this::exchange);
		http.start();
		if (settings.getProperty("https.port") != null) {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			char[] password = settings.getProperty("https.password").toCharArray();
			try (InputStream is = new FileInputStream(settings.getProperty("https.keystore"))) {
				ks.load(is, password);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, password);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(kmf.getKeyManagers(), null, null);
			https = HttpsServer.create(new InetSocketAddress(LOCAL, port("https.port", "0")), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(context));
			https.createContext("/", this::exchange);
			https.start();
		}
		udp = listen(port("udp.port", "10001"), false);
		udpEnc = listen(port("udp.enc.port", "10002"), true);
	}

	public synchronized void stop() {
		http.stop(0);
		if (https != null) {
			https.stop(0);
		}
		udp.close();
		udpEnc.close();
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	public int httpsPort() {
		return https.getAddress().getPort();
	}

	/** Forgets every session, as a controller does when it restarts. */
	public void dropSessions() {
		sessions.clear();
	}

	/** What the device holds. */
	public Device device() {
		return device;
	}

	private int port(String name, String defaultPort) {
		return Integer.parseInt(settings.getProperty(name, defaultPort));
	}

	// ---- HTTP

	private void exchange(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getRawPath();
			byte[] body = read(ex.getRequestBody());
			if (path.startsWith("/download/")) {
				byte[] file = device.download(path.substring("/download/".length()));
				respond(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
			} else if (path.equals("/upload")) {
				Map<String, Part> parts = Part.parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
				int status = device.upload(new String(parts.get("md5").data, StandardCharsets.UTF_8), parts.get("file").data);
				respond(ex, status, ("upload " + status).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/dynamic/")) {
				Map<String, Part> parts = Part.parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
				respond(ex, 200, call(path, new String(parts.remove("json").data, StandardCharsets.UTF_8), parts));
			} else {
				respond(ex, 200, call(path, new String(body, StandardCharsets.UTF_8), null));
			}
		} catch (Exception e) {
			try {
				respond(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignore) {
			}
		}
	}

	@SuppressWarnings("unchecked")
	private byte[] call(String path, String json, Map<String, Part> resources) {
		Map<String, Object> function = function(json);
		String name = (String) function.get("name");
		Map<String, Object> input = function.get("input") == null ? new LinkedHashMap<>() : (Map<String, Object>) function.get("input");
		int stok = path.indexOf(";stok=");
		String session = stok < 0 ? null : path.substring(stok + 6);
		return reply(name, () -> {
			if (session == null) {
				return login(name, input);
			}
			if (!sessions.containsKey(session)) {
				throw new Refused("11", "session is no longer valid");
			}
			if (resources != null) {
				return device.dynamic(name, input, resources);
			}
			if (name.equals("UserLogout")) {
				sessions.remove(session);
				return null;
			}
			return device.call(name, input);
		});
	}

	private byte[] reply(String name, Answer answer) {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("targetPid", device.properties.get("pid"));
		reply.put("targetBarcode", device.properties.get("barcode"));
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("name", name);
		reply.put("function", out);
		try {
			out.put("output", answer.get());
		} catch (Refused e) {
			Map<String, Object> error = new LinkedHashMap<>();
			error.put("code", e.code);
			error.put("message", e.getMessage());
			out.put("error", error);
		}
		return gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
	}

	interface Answer {
		Object get() throws Refused;
	}

	private Object login(String name, Map<String, Object> input) throws Refused {
		String user = String.valueOf(input.get("username"));
		Map<String, Object> output = new LinkedHashMap<>();
		if (name.equals("GetVerificationCode")) {
			String code = hex(8);
			codes.put(user, code);
			output.put("verificationcode", code);
			return output;
		}
		if (!name.equals("UserLogin")) {
			throw new Refused("1", name + " needs a session");
		}
		String code = codes.remove(user);
		String expected = code == null ? null : sha1(code + sha1(settings.getProperty("password", "guest")));
		if (!user.equals(settings.getProperty("user", "guest")) || expected == null || !expected.equals(input.get("password"))) {
			throw new Refused("2", "wrong user name or password");
		}
		String session = hex(16);
		sessions.put(session, Boolean.TRUE);
		output.put("sessionID", session);
		return output;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> function(String json) {
		Map<String, Object> request = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
		}.getType());
		return (Map<String, Object>) ((Map<String, Object>) request.get("protocol")).get("function");
	}

	private static void respond(HttpExchange ex, int status, byte[] body) throws Exception {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	// ---- UDP

	private DatagramSocket listen(int port, boolean enc) throws Exception {
		DatagramSocket socket = new DatagramSocket(new InetSocketAddress(LOCAL, port));
		Thread t = new Thread(() -> {
			byte[] buffer = new byte[65536];
			while (!socket.isClosed()) {
				try {
					DatagramPacket p = new DatagramPacket(buffer, buffer.length);
					socket.receive(p);
					byte[] data = new byte[p.getLength()];
					System.arraycopy(p.getData(), 0, data, 0, data.length);
					Map<String, Object> function = function(new String(Y2UdpCodec.decode(data), StandardCharsets.UTF_8));
					@SuppressWarnings("unchecked")
					Map<String, Object> input = (Map<String, Object>) function.get("input");
					byte[] reply = reply((String) function.get("name"), () -> device.network((String) function.get("name"), input));
					byte[] frame = Y2UdpCodec.encode(reply, enc);
					socket.send(new DatagramPacket(frame, frame.length, p.getSocketAddress()));
				} catch (Exception e) {
					// a frame it cannot read is dropped
				}
			}
		}, "udp-" + port);
		t.setDaemon(true);
		t.start();
		return socket;
	}

	// ---- helpers

	static byte[] read(InputStream is) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = is.read(buffer)) > 0;) {
			bos.write(buffer, 0, n);
		}
		return bos.toByteArray();
	}

	private String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		return hex(b);
	}

	static String hex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	static String sha1(String text) {
		return hash("SHA-1", text.getBytes(StandardCharsets.UTF_8));
	}

	static String hash(String algorithm, byte[] data) {
		try {
			return hex(MessageDigest.getInstance(algorithm).digest(data));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A refusal, answered as the function's error. */
	static class Refused extends Exception {
		private static final long serialVersionUID = 1L;
		final String code;

		Refused(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** One part of a multipart/form-data body. */
	static class Part {
		String fileName;
		String contentType;
		byte[] data;

		static Map<String, Part> parse(String contentType, byte[] body) {
			byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
			Map<String, Part> parts = new LinkedHashMap<>();
			int at = indexOf(body, boundary, 0);
			while (at >= 0) {
				int start = at + boundary.length + 2;
				int next = indexOf(body, boundary, start);
				if (next < 0) {
					break;
				}
				int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
				Part part = new Part();
				part.data = new byte[next - 2 - (headersEnd + 4)];
				System.arraycopy(body, headersEnd + 4, part.data, 0, part.data.length);
				part.fileName = attribute(headers, "filename=\"");
				for (String line : headers.split("\r\n")) {
					if (line.toLowerCase().startsWith("content-type:")) {
						part.contentType = line.substring(13).trim();
					}
				}
				parts.put(attribute(headers, " name=\""), part);
				at = next;
			}
			return parts;
		}

		private static String attribute(String headers, String key) {
			int i = headers.indexOf(key);
			return i < 0 ? null : headers.substring(i + key.length(), headers.indexOf('"', i + key.length()));
		}

		private static int indexOf(byte[] data, byte[] pattern, int from) {
			outer: for (int i = from; i <= data.length - pattern.length; i++) {
				for (int j = 0; j < pattern.length; j++) {
					if (data[i + j] != pattern[j]) {
						continue outer;
					}
				}
				return i;
			}
			return -1;
		}
	}
}
