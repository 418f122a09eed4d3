/*
 * Exercises Y2Screen's device commands against the DeviceStandIn server started by StandInTest:
 * login and session handling, settings, power and schedules, status queries, fonts, sensors,
 * playback, capture and file commands. Each test calls through the screen and then reads the
 * server's recorded state through standIn.device() and its properties, settings, player, files and
 * buses, so both the reply and its effect are checked. The server is shared by all tests of the
 * class, so state one test leaves behind can be seen by the tests after it.
 */
package milato.y2;

import static org.junit.Assert.*;

import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import milato.y2.cmd.file.CopyFileCmd;
import milato.y2.cmd.file.FindFileCmd;
import milato.y2.cmd.file.MoveFileCmd;
import milato.y2.common.BrightnessHalfHourPlan;
import milato.y2.common.BrightnessSensorPlan;
import milato.y2.common.ScreenOnOffPlan;
import milato.y2.http.Y2HttpClient;
import milato.y2.message.disk.QueryDiskOutput;
import milato.y2.message.font.QueryFontExistOutput;
import milato.y2.message.prog.CheckPlayerOutput;
import milato.y2.message.sensor.ListSensorOutput;
import milato.y2.play.DynamicPlayFile;
import milato.y2.play.ProgramPlayFile;
import milato.y2.play.TextArea;

public class Y2ScreenTest extends StandInTest {
	/**
	 * Flattens settings the server stores as objects into JSON so the tests can search them with
	 * contains or matches.
	 */
	private static final Gson GSON = new Gson();
	/**
	 * A font file on the machine running the tests; the fonts test depends on it being there.
	 */
	private static final String FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";

	private static Map<String, Object> props() {
		return standIn.device().properties;
	}

	private static String json(Object o) {
		return GSON.toJson(o);
	}

	/** Also the re-login on error 11 and a wrong password. */
	@Test
	public void loginStayLoggedInLogout() throws Exception {
		Y2Screen s = new Y2Screen(url());
		assertTrue(s.login("guest", "guest"));
		assertTrue(s.checkOnline());
		assertEquals(props().get("controllername"), s.reloadProperties().getName());
		assertEquals(props().get("controllername"), s.getName());
		assertEquals(Integer.parseInt((String) props().get("screenwidth")), s.getWidth());
		assertEquals(Integer.parseInt((String) props().get("screenheight")), s.getHeight());

		// dropSessions ends the session on the server; checkOnline must still succeed and the
		// session id must change, showing that the screen logged in again by itself.
		String before = s.getController().getSessionId();
		standIn.dropSessions();
		assertTrue(s.checkOnline());
		assertNotEquals(before, s.getController().getSessionId());

		String session = s.getController().getSessionId();
		s.logout();
		// Posts a raw ReadProperties call with the session logout ended; code 11 in the reply
		// shows the device no longer accepts it.
		String reply = Y2HttpClient.create(url()).postJson("/;stok=" + session,
				"{\"protocol\":{\"function\":{\"name\":\"ReadProperties\",\"input\":{}}}}").getContentAsString("utf-8");
		assertTrue(reply, reply.contains("\"code\":\"11\""));

		Y2Screen wrong = new Y2Screen(url());
		try {
			wrong.login("guest", "wrong");
			fail("a wrong password logged in");
		} catch (Y2Exception expected) {
		}
		// After the failed login the controller holds no session, so even an upload must throw
		// rather than be sent.
		try {
			wrong.getController().uploadDynamic(new DynamicPlayFile().generate());
			fail("sent without a session");
		} catch (Y2Exception expected) {
		}
	}

	@Test
	public void deviceSettings() throws Exception {
		assertTrue(screen.rename("hall"));
		assertEquals("hall", screen.getName());
		assertEquals("hall", props().get("controllername"));

		assertTrue(screen.changeBrightness(30));
		assertEquals("30,manual", screen.checkBrightness());
		// A half-hour plan has 48 slots, one per half hour of the day; all are 40, so the check
		// reports 40 with mode halfhour.
		int[] plan = new int[48];
		Arrays.fill(plan, 40);
		assertTrue(screen.changeBrightness(new BrightnessHalfHourPlan(plan)));
		assertEquals("40,halfhour", screen.checkBrightness());
		// With a sensor plan the check reports 70, the plan's upper figure, and the server keeps
		// the range as "10-70".
		assertTrue(screen.changeBrightness(new BrightnessSensorPlan(10, 70)));
		assertEquals("70,sensor", screen.checkBrightness());
		assertEquals("10-70", standIn.device().settings.get("sensor"));

		assertTrue(screen.changeVolume(20));
		assertEquals("20", props().get("volume"));

		assertTrue(screen.resize(96, 32));
		assertEquals(96, screen.getWidth());
		assertEquals(32, screen.getHeight());
		assertEquals("96", props().get("screenwidth"));
		assertEquals("32", props().get("screenheight"));

		assertTrue(screen.syncTime());
		// Date(0) is the epoch, and the stored SyncTime setting must show that date.
		assertTrue(screen.syncTime(new Date(0)));
		assertTrue(json(standIn.device().settings.get("SyncTime")).contains("1970-01-01"));

		assertTrue(screen.enableNTP("Asia/Shanghai", "pool.ntp.org"));
		String ntp = json(standIn.device().settings.get("SetupNTPServers"));
		assertTrue(ntp, ntp.contains("\"enable\":true") && ntp.contains("Asia/Shanghai") && ntp.contains("pool.ntp.org"));
		assertTrue(screen.disableNTP());
		assertTrue(json(standIn.device().settings.get("SetupNTPServers")).contains("\"enable\":false"));

		assertTrue(screen.changeStorage("sdcard"));
		assertEquals("sdcard", props().get("storage"));
		// An unknown storage is refused and the value set before stays.
		assertFalse(screen.changeStorage("floppy"));
		assertEquals("sdcard", props().get("storage"));
	}

	@Test
	public void powerScheduleLocksTestRestart() throws Exception {
		assertTrue(screen.turnOff());
		assertFalse(screen.isScreenOn());
		assertTrue(screen.turnOn());
		assertTrue(screen.isScreenOn());

		assertTrue(screen.scheduleUp(new ScreenOnOffPlan(true, 7, 0, 0), new ScreenOnOffPlan(false, 22, 30, 0)));
		String sch = json(standIn.device().settings.get("SchUp"));
		// The pattern needs the on entry at 7 before the off entry at 22:30 in the JSON, so the
		// order of the scheduleUp arguments is kept.
		assertTrue(sch, sch.matches(".*\"on\":true,\"hour\":7.*\"on\":false,\"hour\":22.*\"minute\":30.*"));
		assertTrue(screen.scheduleDown());
		assertTrue(standIn.device().settings.containsKey("SchDown"));

		assertTrue(screen.lock());
		assertEquals("on", screen.checkLocked());
		assertTrue(screen.unlock());
		assertEquals("off", screen.checkLocked());

		assertTrue(screen.test(true));
		assertTrue(json(standIn.device().settings.get("Test")).contains("\"enable\":true"));

		assertEquals(30, screen.reboot());
		assertTrue(screen.login("guest", "guest"));
		// 30 and 40 are the waits the server returns for reboot and restart; Restart is removed
		// first so the containsKey below proves restart itself stored it.
		standIn.device().settings.remove("Restart");
		assertEquals(40, screen.restart());
		assertTrue(standIn.device().settings.containsKey("Restart"));

		assertTrue(screen.login("guest", "guest"));
		assertTrue(screen.rename("temporary"));
		// The reset brings the name back to the server's default, undoing the rename to temporary.
		assertTrue(screen.reset2Factory());
		assertEquals("y2-standin", screen.reloadProperties().getName());
	}

	@Test
	public void statusQueries() throws Exception {
		assertEquals(Arrays.asList("internal", "sdcard"), screen.queryDisks());
		QueryDiskOutput disk = screen.checkDisk("sdcard");
		assertEquals("sdcard", disk.getStorage());
		// 8589934592 bytes is 8 GiB, the size the server reports for sdcard; an unknown disk gives
		// null rather than an exception.
		assertEquals(8589934592L, disk.getTotalSize());
		assertNull(screen.checkDisk("floppy"));
		Map<String, Object> state = screen.checkState();
		assertEquals(props().get("volume"), state.get("volume"));
		assertEquals(props().get("screenonoffstatus"), state.get("screenonoffstatus"));
		CheckPlayerOutput player = screen.checkPlayer();
		assertEquals(standIn.device().player.get("state"), player.getState());
		assertEquals(standIn.device().player.get("playlist"), player.getPlaylist());
		assertEquals(standIn.device().player.get("breaklist"), player.getBreakList());
		assertEquals(standIn.device().player.get("lockedprogram"), player.getLockedProgram());
	}

	@Test
	public void fonts() throws Exception {
		assertEquals(5, screen.installFont(FONT));
		// Font names are listed per language: the installed font appears under en but not zh, and
		// a null language is used to check it is gone after deletion.
		assertTrue(screen.queryFontNames("en").contains("DejaVu Sans"));
		assertFalse(screen.queryFontNames("zh").contains("DejaVu Sans"));
		assertTrue(json(screen.queryFonts()).contains("DejaVu Sans"));
		// checkFonts answers one entry per name in the order asked, unknown names included with
		// exists false.
		List<QueryFontExistOutput.FontType> check = screen.checkFonts("DejaVu Sans", "No Such Font");
		assertEquals("DejaVu Sans", check.get(0).getFontName());
		assertTrue(check.get(0).exists());
		assertEquals("No Such Font", check.get(1).getFontName());
		assertFalse(check.get(1).exists());

		assertTrue(screen.deleteFonts("DejaVu Sans"));
		assertFalse(screen.queryFontNames(null).contains("DejaVu Sans"));
		assertFalse(screen.checkFonts("DejaVu Sans").get(0).exists());

		// A local font file that does not exist must raise Y2Exception instead of returning a
		// count.
		try {
			screen.installFont("no/such/font.ttf");
			fail("a missing font file was installed");
		} catch (Y2Exception expected) {
		}
	}

	@Test
	public void sensors() throws Exception {
		assertEquals(standIn.device().buses, screen.querySensorBuses());
		List<ListSensorOutput.SensorType> sensors = screen.querySensors();
		assertEquals(1, sensors.size());
		assertEquals("i2c-1", sensors.get(0).getBus());
		assertEquals(2, sensors.get(0).getType());
		assertEquals("21.5", sensors.get(0).getValue());
		// scanSensors returns a count for a known bus and -1 for an unknown one.
		assertEquals(3, screen.scanSensors("rs485-1"));
		assertEquals(-1, screen.scanSensors("no-bus"));
	}

	@Test
	public void playback() throws Exception {
		ProgramPlayFile program = new ProgramPlayFile(1);
		TextArea area = new TextArea(0, 0, 64, 32);
		area.addTextSection("hello");
		program.getAreas().add(area);
		// writePlaylist uploads the program and returns the playlist's remote path, which then is
		// a key of the server's files.
		String playlist = screen.writePlaylist(program);
		assertTrue(standIn.device().files.containsKey(playlist));

		assertTrue(screen.play(playlist));
		assertEquals("playing", screen.checkPlayer().getState());
		assertEquals(playlist, screen.checkPlayer().getPlaylist());
		assertTrue(screen.stopPlaying());
		assertEquals("stopped", screen.checkPlayer().getState());
		assertTrue(screen.play(playlist, true));
		assertEquals("playing", standIn.device().player.get("state"));
		assertFalse(screen.play("lists/missing.xml"));

		// The playlist played as instant content shows as the player's breaklist; stopping it sets
		// breaklist to an empty string.
		assertTrue(screen.playInstContent(playlist, 1, 10));
		assertEquals(playlist, standIn.device().player.get("breaklist"));
		assertTrue(screen.stopPlayingInstContent());
		assertEquals("", standIn.device().player.get("breaklist"));

		assertTrue(screen.lockProgram(1));
		assertTrue(screen.isLockProgram());
		// Locking program 1 shows as program_1 in the player state.
		assertEquals("program_1", screen.checkPlayer().getLockedProgram());
		assertTrue(screen.unlockProgram(1));
		assertFalse(screen.isLockProgram());

		// After clearing, no file under lists/ or programs/ may remain and the player must be
		// stopped.
		screen.clearPlayResources();
		for (String path : standIn.device().files.keySet()) {
			assertFalse(path, path.startsWith("lists/") || path.startsWith("programs/"));
		}
		assertEquals("stopped", standIn.device().player.get("state"));
	}

	@Test
	public void captureAndReadFile() throws Exception {
		BufferedImage image = screen.capture();
		assertEquals(screen.getWidth(), image.getWidth());
		assertEquals(screen.getHeight(), image.getHeight());
		// readFile gives null for a path the server lacks and the stored bytes otherwise.
		assertNull(screen.readFile("share/missing.bin"));
		byte[] data = { 1, 2, 3, 4 };
		standIn.device().files.put("share/present.bin", data);
		assertArrayEquals(data, screen.readFile("share/present.bin"));
	}

	@Test
	public void fileCommands() throws Exception {
		Y2Controller y2c = screen.getController();
		Map<String, byte[]> files = standIn.device().files;
		files.put("share/a.txt", new byte[] { 7 });

		// Copy keeps the source and move removes it; copying a missing source reports not ok
		// instead of throwing.
		assertTrue(new CopyFileCmd("share/a.txt", "share/b.txt").accept(y2c).isOk());
		assertTrue(files.containsKey("share/a.txt"));
		assertArrayEquals(new byte[] { 7 }, files.get("share/b.txt"));
		assertFalse(new CopyFileCmd("share/none.txt", "share/c.txt").accept(y2c).isOk());

		assertTrue(new MoveFileCmd("share/b.txt", "share/c.txt", null).accept(y2c).isOk());
		assertFalse(files.containsKey("share/b.txt"));
		assertTrue(files.containsKey("share/c.txt"));

		// FindFile answers each path in the order given with its own exists flag, compared here as
		// exact JSON.
		String found = json(new FindFileCmd("share/c.txt", "share/b.txt").accept(y2c).getValue());
		assertEquals("{\"items\":[{\"path\":\"share/c.txt\",\"exists\":true},{\"path\":\"share/b.txt\",\"exists\":false}]}", found);
	}
}
