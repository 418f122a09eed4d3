/*
 * Tests the upload path of programs, playlists, dynamic areas and signed material against the
 * DeviceStandIn server. Resources shared by Y2ResourceManager are named share/, the MD5 of the
 * content and the extension, so tests compute the expected names from digests and count the
 * device's recorded MoveFile and FindFile calls to show repeated content is looked up each time
 * but moved into place once. Helpers make 16×16 single-colour images and PNG files in a temporary
 * folder and one-marquee programs for the signing tests. The simulation test runs with
 * Y2Env.SIMULATION set and checks that files are written locally while the server records no
 * calls.
 */
package milato.y2;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.google.gson.Gson;

import milato.y2.Y2Controller.MaterialVerifyType;
import milato.y2.cmd.cert.ContentSecure;
import milato.y2.cmd.cert.PfxKeyEntry;
import milato.y2.http.Y2HttpClient;
import milato.y2.play.*;
import standin.Device;

public class Y2UploadTest extends StandInTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static Device device() {
		return standIn.device();
	}

	private static BufferedImage image(Color color) {
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 16, 16);
		return image;
	}

	private String png(Color color) throws Exception {
		// The file name is the colour's ARGB value in hex, so each colour gets its own file.
		File file = new File(tmp.getRoot(), Integer.toHexString(color.getRGB()) + ".png");
		ImageIO.write(image(color), "png", file);
		return file.getPath();
	}

	private static String hex(String algorithm, byte[] data) throws Exception {
		MessageDigest md = MessageDigest.getInstance(algorithm);
		// Zero-padded to twice the digest length, so MD5 gives 32 hex digits and SHA-1 gives 40
		// even when the leading byte is below 0x10.
		return String.format("%0" + md.getDigestLength() * 2 + "x", new BigInteger(1, md.digest(data)));
	}

	/**
	 * Counts the device's recorded calls that start with prefix and contain text, as in
	 * count("MoveFile", shared).
	 */
	private static int count(String prefix, String text) {
		int n = 0;
		for (String call : device().calls) {
			n += call.startsWith(prefix) && call.contains(text) ? 1 : 0;
		}
		return n;
	}

	private static ProgramPlayFile marquee(String text) {
		ProgramPlayFile pf = new ProgramPlayFile(0);
		MarqueeArea area = new MarqueeArea(0, 0, 64, 16);
		area.addContent(text);
		pf.getAreas().add(area);
		return pf;
	}

	@Test
	public void programsAndPlaylists() throws Exception {
		final List<String> events = new ArrayList<>();
		// Registered through a static method of Y2ResourceManager; the test does not remove it.
		Y2ResourceManager.addListener(new Y2UploadListener() {
			public void binaryUploaded(Y2Screen s, String pid, String barcode) {
				events.add("bin " + pid);
			}

			public void fileUploaded(Y2Screen s, String pid, String barcode, String info) {
				events.add("file " + info);
			}
		});
		String pic = png(Color.red);
		// Expected remote name of the red picture: share/ plus the MD5 of its PNG bytes plus .png.
		String shared = "share/" + hex("MD5", Files.readAllBytes(new File(pic).toPath())) + ".png";
		File audio = tmp.newFile("tune.mp3");
		Files.write(audio.toPath(), "not really sound".getBytes(StandardCharsets.UTF_8));

		ProgramPlayFile pf = new ProgramPlayFile(0);
		TextArea text = new TextArea(0, 0, 64, 32);
		text.addTextSection("Hello");
		text.addImageSection(pic);
		PicArea pics = new PicArea(64, 0, 64, 32);
		pics.addPage(pic);
		pics.addPage(image(Color.blue), "PNG");
		try {
			// A .tiff page is refused with IllegalArgumentException when added.
			pics.addPage("x.tiff");
			fail("tiff accepted");
		} catch (IllegalArgumentException expected) {
		}
		MarqueeArea marquee = new MarqueeArea(0, 32, 128, 16);
		marquee.addContent("news");
		DateTimeArea time = new DateTimeArea(0, 48);
		time.addUnits(DateTimePattern.DATE, DateTimePattern.TIME);
		CounterArea counter = new CounterArea(64, 48, 64, 16, true);
		AudioArea sound = new AudioArea();
		sound.addFile(audio.getPath());
		pf.getAreas().addAll(java.util.Arrays.asList(text, pics, marquee, time, counter));
		pf.setAudio(sound);

		String list = screen.writePlaylist(pf);
		String program = screen.writeProgramOnly(pf);
		assertTrue(list, list.startsWith("lists/") && program.startsWith("programs/"));
		// The playlist refers to the program through its programFile attribute.
		assertTrue(new String(screen.readFile(list), StandardCharsets.UTF_8).contains("programFile=\"" + program + "\""));
		String xml = new String(screen.readFile(program), StandardCharsets.UTF_8);
		for (String panel : new String[] { "<text", "<picture", "<time", "<count", "<audio", shared }) {
			assertTrue(panel, xml.contains(panel));
		}
		// the picture used twice (and again by writeProgramOnly) was sent once
		assertArrayEquals(Files.readAllBytes(new File(pic).toPath()), device().files.get(shared));
		// The picture is used twice per program, once by the text area and once by the picture
		// area, and the program is generated twice, by writePlaylist and writeProgramOnly: 2 × 2
		// gives 4 lookups and 4 upload events but 1 move.
		assertEquals(1, count("MoveFile", shared));
		assertEquals(4, count("FindFile", shared));
		assertEquals(4, Collections.frequency(events, "file " + shared));
		assertTrue(events.contains("file share/" + hex("MD5", Files.readAllBytes(audio.toPath())) + ".mp3"));
		// The binary upload event carries the controller's pid, P0000001 here.
		assertTrue(events.contains("bin P0000001"));
	}

	/** An upload's remote name is its MD5, content already there is not sent again. */
	@Test
	public void uploadDeduplicationByMd5() throws Exception {
		byte[] data = "shared content".getBytes(StandardCharsets.UTF_8);
		Y2ResourceManager mgr = Y2ResourceManager.instance(screen);
		// finish puts the manager in its state before initial, so the next upload fails with a
		// message containing 403.
		mgr.finish();
		try {
			mgr.writeShare(data, "txt", Y2HttpClient.FileType.BINARY);
			fail("upload accepted before initial()");
		} catch (Y2Exception expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("403"));
		}
		assertTrue(mgr.initial());
		String remote = "share/" + hex("MD5", data) + ".txt";
		assertEquals(remote, mgr.writeShare(data, "txt", Y2HttpClient.FileType.BINARY));
		File local = tmp.newFile("same.txt");
		Files.write(local.toPath(), data);
		// A local file with the same bytes maps to the same remote name, its extension taken from
		// the file name.
		assertEquals(remote, mgr.writeShare(local.getPath(), null));
		// The extension is passed with a leading dot and the name still ends in a single .bin.
		assertEquals("share/" + hex("MD5", data) + ".bin", mgr.writeShare(data, ".bin", Y2HttpClient.FileType.BINARY));
		mgr.finish();
		// Three uploads of the same content as .txt led to one MoveFile to that name.
		assertEquals(1, count("MoveFile", remote));
		assertArrayEquals(data, device().files.get(remote));
		// A local path that does not exist raises Y2Exception.
		try {
			mgr.writeShare(new File(tmp.getRoot(), "missing.png").getPath(), null);
			fail("missing file uploaded");
		} catch (Y2Exception expected) {
		}
	}

	@Test
	public void dynamicAreas() throws Exception {
		// Cleared first so areas left by earlier tests do not change the key sets checked below.
		screen.dynamic().clear();
		DynamicPlayFile df = new DynamicPlayFile();
		DynamicArea first = df.createArea(0, 0, 64, 32);
		first.addText("line one", "line two");
		first.addMarquee("scrolling");
		df.createArea(64, 0, 64, 32, 5).addImage(png(Color.green));
		// refused holds no session after the failed login, so write returns false rather than
		// throwing.
		Y2Screen refused = new Y2Screen(url());
		try {
			refused.login("guest", "wrong");
		} catch (Y2Exception expected) {
		}
		assertFalse(refused.dynamic().write(df));
		assertTrue(screen.dynamic().write(df));
		// The area created without an id is stored under 0, the one created with id 5 under 5.
		assertEquals("[0, 5]", device().areas.keySet().toString());
		for (Map<String, Object> area : device().areas.values()) {
			for (Object unit : (List<?>) area.get("units")) {
				// Each unit's content names a resource the server received.
				assertTrue(device().resources.containsKey(((Map<?, ?>) unit).get("content")));
			}
		}

		DynamicUnitFile uf = new DynamicUnitFile();
		uf.defineArea(64, 0, 64, 32, 5).addMarquee("replaced");
		assertTrue(screen.dynamic().writeUnitsOnly(uf));
		// Units from writeUnitsOnly are named _, the area id and the MD5 of the text, here _5 and
		// the MD5 of "replaced"; the area's earlier units are replaced, leaving one.
		String key = "_5" + hex("MD5", "replaced".getBytes(StandardCharsets.UTF_8));
		List<?> units = (List<?>) device().areas.get("5").get("units");
		assertEquals(1, units.size());
		assertEquals(key, ((Map<?, ?>) units.get(0)).get("content"));
		assertTrue(device().resources.containsKey(key));

		// An old-style unit file for area 7: its two units give two resources, each named with the
		// prefix _7 and referenced by the command, with orders "0" and "1".
		DynamicUnitFileOld old = new DynamicUnitFileOld(0, 0, 64, 32, 7);
		old.addText("old");
		old.addImage(image(Color.yellow), "png");
		DynamicUnitPlan plan = old.generate();
		String command = new Gson().toJson(plan.getCommand());
		assertEquals(2, plan.getResources().size());
		for (String resource : plan.getResources().keySet()) {
			assertTrue(command, resource.startsWith("_7") && command.contains(resource));
		}
		assertTrue(command, command.contains("\"order\":\"0\"") && command.contains("\"order\":\"1\""));

		// Clearing with an id removes only that area; clear() removes every area.
		assertTrue(screen.dynamic().clear("0"));
		assertEquals("[5]", device().areas.keySet().toString());
		assertTrue(screen.dynamic().clear());
		assertTrue(device().areas.isEmpty());

		// An area with no unit is refused with Y2Exception when written.
		DynamicPlayFile empty = new DynamicPlayFile();
		empty.createArea(0, 0, 8, 8);
		try {
			screen.dynamic().write(empty);
			fail("area without unit accepted");
		} catch (Y2Exception expected) {
		}
	}

	/** An area holds 1 to 10 units, numbered from 0 within each area. */
	@Test
	public void dynamicAreaUnitLimitsAndOrders() throws Exception {
		DynamicPlayFile df = new DynamicPlayFile();
		DynamicArea a = df.createArea(0, 0, 64, 32);
		DynamicArea b = df.createArea(0, 32, 64, 32);
		a.addMarquee("m");
		a.addImage(image(Color.red), "png");
		a.addText("t");
		for (int i = 0; i < 10; i++) {
			b.addMarquee("unit " + i);
		}
		Gson gson = new Gson();
		// Round-tripped through JSON so the command can be read as plain maps and lists.
		Map<?, ?> command = gson.fromJson(gson.toJson(df.generate().getCommand()), Map.class);
		List<String> orders = new ArrayList<>();
		for (Object area : (List<?>) command.get("areas")) {
			for (Object unit : (List<?>) ((Map<?, ?>) area).get("units")) {
				orders.add((String) ((Map<?, ?>) unit).get("order"));
			}
		}
		// Orders restart at 0 in each area: three units in a, ten in b.
		assertEquals("[0, 1, 2, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9]", orders.toString());
		// An eleventh unit in b makes generate fail with a message containing max:10.
		b.addMarquee("eleventh");
		try {
			df.generate();
			fail("11 units accepted");
		} catch (Exception expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("max:10"));
		}
	}

	@Test
	public void materialVerification() throws Exception {
		// A second screen with its own session that never loads a key.
		Y2Screen other = new Y2Screen(url());
		other.login("guest", "guest");
		try {
			// Switching verification on without a loaded key must fail.
			other.switchMaterialVerify(MaterialVerifyType.SHA1);
			fail("verification without a key");
		} catch (Y2Exception expected) {
		}
		// The key store is loaded into screen only, so other stays without a key.
		screen.loadPfx(resource("y2test.p12"), "y2test");
		try {
			assertTrue(screen.addCertifcate());
			assertNotNull(device().certificate);
			assertTrue(screen.switchMaterialVerify(MaterialVerifyType.SHA1));
			assertTrue(device().verify);
			byte[] signed = device().files.get(screen.writeProgramOnly(marquee("signed by SHA1")));
			// The MoveFile call carries digest= and the SHA-1 of the bytes stored on the device.
			assertEquals(1, count("MoveFile", "digest=" + hex("SHA-1", signed)));
			try {
				// With verification on at the device, an upload from the screen without a key is
				// rejected.
				other.writeProgramOnly(marquee("not signed"));
				fail("unsigned upload accepted");
			} catch (Y2Exception expected) {
			}
			assertTrue(screen.switchMaterialVerify(MaterialVerifyType.MD5));
			signed = device().files.get(screen.writeProgramOnly(marquee("signed by MD5")));
			assertEquals(1, count("MoveFile", "digest=" + hex("MD5", signed)));
			// null switches verification off.
			assertTrue(screen.switchMaterialVerify(null));
			assertFalse(device().verify);
			assertTrue(screen.deleteCertifcate());
			assertNull(device().certificate);
		} finally {
			// Reset in finally so a failed assertion does not leave verification on for later
			// tests of the class.
			device().verify = false;
			device().certificate = null;
		}
	}

	/** ContentSecure signs with the key the certificate belongs to. */
	@Test
	public void contentSecureSignaturesVerifiedWithTheCertificate() throws Exception {
		PfxKeyEntry entry = PfxKeyEntry.read(resource("y2test.p12"), "y2test").get(0);
		X509Certificate cert;
		try (FileInputStream in = new FileInputStream(resource("y2test.cer"))) {
			cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
		}
		// The leaf certificate PEM from the key store must equal the .cer file, so the checks
		// below verify with the certificate of the signing key.
		assertEquals(cert, CertificateFactory.getInstance("X.509").generateCertificate(
				new ByteArrayInputStream(entry.getLeafPublicPem().getBytes(StandardCharsets.US_ASCII))));
		byte[] data = "material".getBytes(StandardCharsets.UTF_8);
		// Indexed by ordinal, so the loop relies on ContentSecure declaring the MD5 constant first
		// and the SHA-1 one second.
		String[][] algorithms = { { "MD5", "MD5withRSA" }, { "SHA-1", "SHA1withRSA" } };
		for (ContentSecure secure : ContentSecure.values()) {
			String[] alg = algorithms[secure.ordinal()];
			ContentSecure.Result result = secure.run(entry, data);
			assertEquals(hex(alg[0], data), result.digest);
			// The fingerprint is the SHA-1 of the encoded certificate; offset 0 and length
			// data.length mean the whole data is covered.
			assertEquals(hex("SHA-1", cert.getEncoded()), result.fingerprint);
			assertEquals(0, result.offset);
			assertEquals(data.length, result.length);
			Signature signature = Signature.getInstance(alg[1]);
			signature.initVerify(cert);
			signature.update(data);
			// The Base64 signature must verify for the data and fail for other bytes.
			assertTrue(secure.name(), signature.verify(Base64.getDecoder().decode(result.signature)));
			signature.initVerify(cert);
			signature.update("tampered".getBytes(StandardCharsets.UTF_8));
			assertFalse(signature.verify(Base64.getDecoder().decode(result.signature)));
		}
	}

	@Test
	public void simulation() throws Exception {
		// Simulation writes into lists, programs and share under the working directory, so they
		// are created first.
		for (String dir : new String[] { "lists", "programs", "share" }) {
			new File(dir).mkdirs();
		}
		int calls = device().calls.size();
		Y2Env.SIMULATION = true;
		try {
			// Port 1 has no server, yet under SIMULATION login succeeds and the width reads 128.
			Y2Screen sim = new Y2Screen("http://127.0.0.1:1");
			assertTrue(sim.login("guest", "guest"));
			assertEquals(128, sim.getWidth());
			assertTrue(sim.changeBrightness(40));
			String pic = png(Color.magenta);
			ProgramPlayFile pf = marquee("simulated");
			PicArea pics = new PicArea(0, 16, 16, 16);
			pics.addPage(pic);
			pf.getAreas().add(pics);
			String list = sim.writePlaylist(pf);
			String xml = new String(Files.readAllBytes(new File(list).toPath()), StandardCharsets.UTF_8);
			// Takes the programFile attribute out of the playlist XML written locally.
			String program = xml.replaceAll("(?s).*programFile=\"([^\"]+)\".*", "$1");
			assertTrue(program, program.startsWith("programs/") && new File(program).isFile());
			String shared = "share/" + hex("MD5", Files.readAllBytes(new File(pic).toPath())) + ".png";
			assertTrue(new String(Files.readAllBytes(new File(program).toPath()), StandardCharsets.UTF_8).contains(shared));
			assertTrue(new File(shared).isFile());
			DynamicPlayFile df = new DynamicPlayFile();
			df.createArea(0, 0, 32, 16).addMarquee("dynamic");
			assertTrue(sim.dynamic().write(df));
			// A page naming a missing file makes the next writePlaylist fail even in simulation.
			pics.addPage(new File(tmp.getRoot(), "gone.png").getPath());
			try {
				sim.writePlaylist(pf);
				fail("missing picture accepted");
			} catch (Y2Exception expected) {
			}
		} finally {
			Y2Env.SIMULATION = false;
		}
		// The server recorded no call while simulation was on.
		assertEquals(calls, device().calls.size());
	}
}
