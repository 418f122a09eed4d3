// DEVICE STAND-IN: a plain stand-in for an LED display controller, a device that cannot be had here.
package standin;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import standin.DeviceStandIn.Part;
import standin.DeviceStandIn.Refused;

/**
 * DEVICE STAND-IN: the state of the stood-in controller, and each function's answer from it.
 */
public class Device {
	public final Map<String, Object> properties = new ConcurrentHashMap<>();
	/** Every function called, in order, with its input. */
	public final List<String> calls = new ArrayList<>();
	/** Stored files by path, and temp uploads by MD5. */
	public final Map<String, byte[]> files = new ConcurrentHashMap<>();
	public final Map<String, byte[]> temp = new ConcurrentHashMap<>();
	/** Installed fonts: file path to family name. */
	public final Map<String, String> fonts = new LinkedHashMap<>();
	/** Dynamic areas by id, and the resources their units name. */
	public final Map<String, Map<String, Object>> areas = new LinkedHashMap<>();
	public final Map<String, byte[]> resources = new ConcurrentHashMap<>();
	public final Map<String, Object> player = new LinkedHashMap<>();
	public final Map<String, Object> network = new LinkedHashMap<>();
	public final Map<String, Object> settings = new LinkedHashMap<>();
	public final List<String> disks = Arrays.asList("internal", "sdcard");
	public final List<String> buses = Arrays.asList("i2c-1", "rs485-1");
	public volatile boolean uploadEnabled;
	public volatile boolean downloadEnabled;
	public volatile boolean verify;
	public volatile X509Certificate certificate;

	Device() {
		reset();
	}

	private void reset() {
		properties.put("controllername", "y2-standin");
		properties.put("barcode", "B0000001");
		properties.put("pid", "P0000001");
		properties.put("controllertype", "Y2-STANDIN");
		properties.put("screenwidth", "128");
		properties.put("screenheight", "64");
		properties.put("brightness", "100");
		properties.put("brightnessmode", "manual");
		properties.put("screenonoffstatus", "on");
		properties.put("programlockedstatus", "off");
		properties.put("screenlockedstatus", "off");
		properties.put("volume", "50");
		properties.put("storage", "internal");
		player.put("state", "stopped");
		player.put("playlist", "");
		player.put("breaklist", "");
		player.put("lockedprogram", "");
		network.put("ipaddress", "127.0.0.1");
		network.put("ssid", "");
		network.put("status", "disconnected");
	}

	synchronized Object call(String name, Map<String, Object> in) throws Refused {
		calls.add(name + " " + in);
		switch (name) {
		case "ReadProperties": {
			Map<String, Object> asked = map(in.get("property"));
			Map<String, Object> out = new LinkedHashMap<>();
			for (String key : asked.isEmpty() ? properties.keySet() : asked.keySet()) {
				out.put(key, properties.get(key));
			}
			return out;
		}
		case "SetProperty":
			for (Map.Entry<String, Object> e : map(in.get("property")).entrySet()) {
				properties.put(e.getKey(), e.getValue());
			}
			return null;
		case "GetState": {
			Map<String, Object> out = new LinkedHashMap<>();
			for (String key : new String[] { "screenonoffstatus", "screenlockedstatus", "brightness", "brightnessmode", "volume", "storage" }) {
				out.put(key, properties.get(key));
			}
			return out;
		}
		case "ChangeBrightness":
			return brightness(integer(in.get("brightness")), "manual");
		case "ChangeBrightnessHalfHour": {
			List<?> plan = (List<?>) in.get("brightness");
			Calendar now = Calendar.getInstance();
			settings.put("halfhour", plan);
			return brightness(integer(plan.get(now.get(Calendar.HOUR_OF_DAY) * 2 + now.get(Calendar.MINUTE) / 30)), "halfhour");
		}
		case "ChangeBrightnessSensor":
			settings.put("sensor", integer(in.get("min")) + "-" + integer(in.get("max")));
			return brightness(integer(in.get("max")), "sensor");
		case "ChangeScreenSize":
			properties.put("screenwidth", "" + integer(in.get("width")));
			properties.put("screenheight", "" + integer(in.get("height")));
			return null;
		case "ChangeVolume":
			properties.put("volume", "" + integer(in.get("volume")));
			return null;
		case "ChangeStorage":
			properties.put("storage", disk(in.get("storage")));
			return null;
		case "QueryDisk": {
			Map<String, Object> out = new LinkedHashMap<>();
			out.put("storage", disk(in.get("storage")));
			out.put("totalsize", 8L << 30);
			long used = 0;
			for (byte[] data : files.values()) {
				used += data.length;
			}
			out.put("freesize", (8L << 30) - used);
			return out;
		}
		case "QueryDiskList":
			return one("items", disks);
		case "Reboot":
			return one("maxwaittime", 30);
		case "Reset2Factory":
			reset();
			return null;
		case "TurnOnOff":
			properties.put("screenonoffstatus", on(in.get("on")));
			return null;
		case "Lock":
			properties.put("screenlockedstatus", on(in.get("lock")));
			return null;
		case "Capture": {
			int w = integer(in.get("width"));
			int h = integer(in.get("height"));
			files.put("capture/screen.png", png(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)));
			Map<String, Object> out = one("filepath", "capture/screen.png");
			out.put("minwaittime", 0);
			return out;
		}
		case "EnableUpload":
			uploadEnabled = Boolean.TRUE.equals(in.get("enable"));
			return null;
		case "EnableDownload":
			downloadEnabled = Boolean.TRUE.equals(in.get("enable"));
			return null;
		case "FindFile": {
			List<Object> items = new ArrayList<>();
			for (Object item : (List<?>) in.get("items")) {
				Map<String, Object> found = new LinkedHashMap<>(map(item));
				found.put("exists", files.containsKey(found.get("path")));
				items.add(found);
			}
			return one("items", items);
		}
		case "FindTempFile": {
			Map<String, Object> out = one("md5", in.get("md5"));
			out.put("exists", temp.containsKey(in.get("md5")));
			return out;
		}
		case "MoveFile":
		case "CopyFile":
			return move(name.equals("MoveFile"), in);
		case "InstallFonts": {
			byte[] data = file(in.get("path"));
			try {
				fonts.put((String) in.get("path"), Font.createFont(Font.TRUETYPE_FONT, new ByteArrayInputStream(data)).getFamily(Locale.ENGLISH));
			} catch (Exception e) {
				throw new Refused("3", "not a font: " + in.get("path"));
			}
			return one("maxwaittime", 5);
		}
		case "QueryFonts": {
			List<Object> list = new ArrayList<>();
			for (String family : fonts.values()) {
				Map<String, Object> fontName = one("family", family);
				fontName.put("familylang", "en");
				list.add(one("fontnames", Arrays.asList(fontName)));
			}
			return one("systemfonts", list);
		}
		case "CheckFonts": {
			List<Object> items = new ArrayList<>();
			for (Object font : (List<?>) in.get("fontnames")) {
				Map<String, Object> item = one("fontname", font);
				item.put("exists", fonts.containsValue(font));
				items.add(item);
			}
			return one("items", items);
		}
		case "DeleteFonts":
			fonts.values().removeAll((List<?>) in.get("fontnames"));
			return null;
		case "Play":
			file(in.get("playlist"));
			player.put("state", "playing");
			player.put("playlist", in.get("playlist"));
			return null;
		case "Stop":
			player.put("state", "stopped");
			player.put("playlist", "");
			return null;
		case "PlayBreakList":
			file(in.get("playlist"));
			player.put("breaklist", in.get("playlist"));
			return null;
		case "StopBreakList":
			player.put("breaklist", "");
			return null;
		case "LockProgram": {
			boolean lock = Boolean.TRUE.equals(in.get("lock"));
			player.put("lockedprogram", lock ? in.get("program") : "");
			properties.put("programlockedstatus", lock ? "on" : "off");
			return null;
		}
		case "CheckPlayer":
			return new LinkedHashMap<>(player);
		case "ClearPrograms":
			files.keySet().removeIf(path -> path.startsWith("lists/") || path.startsWith("programs/"));
			return null;
		case "ClearMaterial":
			files.keySet().removeIf(path -> path.startsWith("share/"));
			return null;
		case "QuerySensorBuses":
			return one("buses", buses);
		case "QuerySensors": {
			Map<String, Object> sensor = one("bus", buses.get(0));
			sensor.put("type", 2);
			sensor.put("value", "21.5");
			return one("sensorlist", Arrays.asList(sensor));
		}
		case "ScanSensors":
			if (!buses.contains(in.get("bus"))) {
				throw new Refused("4", "no such bus: " + in.get("bus"));
			}
			return one("maxwaittime", 3);
		case "AddCertificate":
			try {
				certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(file(in.get("path"))));
			} catch (Refused e) {
				throw e;
			} catch (Exception e) {
				throw new Refused("5", "not a certificate: " + in.get("path"));
			}
			return null;
		case "DeleteCertificate":
			certificate = null;
			return null;
		case "FileVerifySwitch":
			verify = Boolean.TRUE.equals(in.get("enable"));
			return null;
		case "ClearDynamic":
			if (((List<?>) in.get("ids")).contains("*")) {
				areas.clear();
			} else {
				areas.keySet().removeAll((List<?>) in.get("ids"));
			}
			return null;
		default:
			// every other command is accepted; it stays in calls
			settings.put(name, in);
			return null;
		}
	}

	synchronized Object dynamic(String name, Map<String, Object> in, Map<String, Part> parts) throws Refused {
		calls.add(name + " " + in);
		if (name.equals("UpdateDynamic")) {
			if ("1".equals(in.get("cover"))) {
				areas.clear();
			}
			for (Object a : (List<?>) in.get("areas")) {
				Map<String, Object> area = map(a);
				for (Object unit : (List<?>) area.get("units")) {
					resource(map(unit).get("content"), parts);
				}
				areas.put("" + integer(area.get("id")), area);
			}
			return null;
		}
		if (name.equals("UpdateDynamicUnit")) {
			for (Object d : (List<?>) in.get("dynamics")) {
				Map<String, Object> content = map(d);
				Map<String, Object> area = areas.get(content.get("id"));
				if (area == null) {
					throw new Refused("6", "no dynamic area " + content.get("id"));
				}
				resource(content.get("content"), parts);
				@SuppressWarnings("unchecked")
				List<Object> units = (List<Object>) area.get("units");
				units.removeIf(unit -> content.get("order").equals(map(unit).get("order")));
				units.add(content);
			}
			return null;
		}
		throw new Refused("1", name + " is not a dynamic function");
	}

	synchronized Object network(String name, Map<String, Object> in) throws Refused {
		calls.add(name + " " + in);
		switch (name) {
		case "SearchController": {
			Map<String, Object> out = one("pid", properties.get("pid"));
			out.put("barcode", properties.get("barcode"));
			out.put("name", properties.get("controllername"));
			out.put("ipaddress", network.get("ipaddress"));
			return out;
		}
		case "SetNetworkOption":
			settings.put("networkoption", in);
			return null;
		case "RestartNetwork":
			Object ip = map(settings.get("networkoption")).get("ipaddress");
			network.put("ipaddress", ip == null ? network.get("ipaddress") : ip);
			return one("maxwaittime", 10);
		case "WifiConnect":
			network.put("ssid", in.get("ssid"));
			network.put("status", "connected");
			return one("status", "connected");
		case "QueryWifiStatus":
			return new LinkedHashMap<>(network);
		case "WifiDisconnect":
			network.put("status", "disconnected");
			return null;
		case "SetApProperty":
			settings.put("ap", in);
			return null;
		default:
			throw new Refused("1", "unknown function " + name);
		}
	}

	synchronized int upload(String md5, byte[] data) {
		if (!uploadEnabled) {
			return 403;
		}
		if (!DeviceStandIn.hash("MD5", data).equals(md5)) {
			return 400;
		}
		temp.put(md5, data);
		return 200;
	}

	synchronized byte[] download(String path) {
		return downloadEnabled ? files.get(path) : null;
	}

	private Object move(boolean move, Map<String, Object> in) throws Refused {
		String from = (String) in.get("from");
		byte[] data = temp.containsKey(from) ? temp.get(from) : file(from);
		if (move && verify) {
			verify(data, in);
		}
		files.put((String) in.get("to"), data);
		if (move) {
			temp.remove(from);
			files.remove(from);
		}
		return null;
	}

	/** With material verification on, a move must carry a signature that the added certificate verifies. */
	private void verify(byte[] data, Map<String, Object> in) throws Refused {
		String digest = (String) in.get("digest");
		if (certificate == null || digest == null || in.get("signature") == null) {
			throw new Refused("7", "material verification: unsigned or no certificate");
		}
		try {
			boolean sha1 = digest.length() == 40;
			Signature signature = Signature.getInstance(sha1 ? "SHA1withRSA" : "MD5withRSA");
			signature.initVerify(certificate);
			signature.update(data);
			if (!digest.equals(DeviceStandIn.hash(sha1 ? "SHA-1" : "MD5", data))
					|| !DeviceStandIn.hash("SHA-1", certificate.getEncoded()).equals(in.get("fingerprint"))
					|| !signature.verify(Base64.getDecoder().decode((String) in.get("signature")))) {
				throw new Refused("8", "material verification failed");
			}
		} catch (Refused e) {
			throw e;
		} catch (Exception e) {
			throw new Refused("8", "material verification failed: " + e);
		}
	}

	private Object brightness(int value, String mode) {
		properties.put("brightness", "" + value);
		properties.put("brightnessmode", mode);
		return null;
	}

	private String disk(Object storage) throws Refused {
		if (!disks.contains(storage)) {
			throw new Refused("9", "no such storage: " + storage);
		}
		return (String) storage;
	}

	private byte[] file(Object path) throws Refused {
		byte[] data = files.get(path);
		if (data == null) {
			throw new Refused("10", "no such file: " + path);
		}
		return data;
	}

	private void resource(Object key, Map<String, Part> parts) throws Refused {
		Part part = parts.get(key);
		if (part == null) {
			throw new Refused("12", "no resource " + key);
		}
		resources.put((String) key, part.data);
	}

	private static String on(Object flag) {
		return Boolean.TRUE.equals(flag) ? "on" : "off";
	}

	private static int integer(Object number) {
		return (int) Double.parseDouble(String.valueOf(number));
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(Object object) {
		return object == null ? new LinkedHashMap<>() : (Map<String, Object>) object;
	}

	private static Map<String, Object> one(String key, Object value) {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put(key, value);
		return map;
	}

	private static byte[] png(BufferedImage image) throws Refused {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ImageIO.write(image, "png", bos);
			return bos.toByteArray();
		} catch (Exception e) {
			throw new Refused("13", "capture failed");
		}
	}
}
