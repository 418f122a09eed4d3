/*
 * Wraps one Y2Controller as a facade: each screen operation builds a command object, sends it with
 * accept, and reduces the reply to a boolean, a value, null, -1 or "-1". Uploads of certificates,
 * fonts, playlists and programs go through Y2ResourceManager in the order instance, initial,
 * write, finish, and the written path or id is then passed to a command. Certificate calls and
 * material verification need a key entry stored by loadPfx first. Successful rename and resize
 * also update the controller's cached properties, so getName, getWidth and getHeight show the
 * change.
 */
package milato.y2;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.cert.AddCertificateCmd;
import milato.y2.cmd.cert.DeleteCertificateCmd;
import milato.y2.cmd.cert.FileVerifySwitchCmd;
import milato.y2.cmd.cert.PfxKeyEntry;
import milato.y2.cmd.controller.ChangeBrightnessCmd;
import milato.y2.cmd.controller.ChangeBrightnessHalfHourCmd;
import milato.y2.cmd.controller.ChangeBrightnessSensorCmd;
import milato.y2.cmd.controller.ChangeScreenSizeCmd;
import milato.y2.cmd.controller.ChangeVolumeCmd;
import milato.y2.cmd.controller.GetStateCmd;
import milato.y2.cmd.controller.ReadPropertiesCmd;
import milato.y2.cmd.controller.RebootCmd;
import milato.y2.cmd.controller.Reset2FactoryCmd;
import milato.y2.cmd.controller.RestartCmd;
import milato.y2.cmd.controller.SchDownCmd;
import milato.y2.cmd.controller.SchUpCmd;
import milato.y2.cmd.controller.SetPropertyCmd;
import milato.y2.cmd.controller.SetupNTPServersCmd;
import milato.y2.cmd.controller.SyncTimeCmd;
import milato.y2.cmd.controller.TurnOnOffCmd;
import milato.y2.cmd.disk.ChangeStorageCmd;
import milato.y2.cmd.disk.QueryDiskCmd;
import milato.y2.cmd.disk.QueryDiskListCmd;
import milato.y2.cmd.font.CheckFontsCmd;
import milato.y2.cmd.font.DeleteFontsCmd;
import milato.y2.cmd.font.InstallFontsCmd;
import milato.y2.cmd.font.QueryFontsCmd;
import milato.y2.cmd.ot.CaptureCmd;
import milato.y2.cmd.ot.LockCmd;
import milato.y2.cmd.ot.TestCmd;
import milato.y2.cmd.prog.CheckPlayerCmd;
import milato.y2.cmd.prog.ClearMaterialCmd;
import milato.y2.cmd.prog.ClearProgramsCmd;
import milato.y2.cmd.prog.LockProgramCmd;
import milato.y2.cmd.prog.PlayBreakListCmd;
import milato.y2.cmd.prog.PlayCmd;
import milato.y2.cmd.prog.StopBreakListCmd;
import milato.y2.cmd.prog.StopCmd;
import milato.y2.cmd.sensor.QuerySensorBusesCmd;
import milato.y2.cmd.sensor.QuerySensorsCmd;
import milato.y2.cmd.sensor.ScanSensorsCmd;
import milato.y2.common.BrightnessHalfHourPlan;
import milato.y2.common.BrightnessSensorPlan;
import milato.y2.common.ScreenOnOffPlan;
import milato.y2.common.Y2ImageIO;
import milato.y2.http.Y2HttpClient;
import milato.y2.message.common.PropertyType;
import milato.y2.message.controller.RebootOutput;
import milato.y2.message.disk.QueryDiskListOutput;
import milato.y2.message.disk.QueryDiskOutput;
import milato.y2.message.font.InstallFontOutput;
import milato.y2.message.font.QueryFontExistOutput;
import milato.y2.message.font.QueryFontOutput;
import milato.y2.message.ot.ScreenCaptureOutput;
import milato.y2.message.prog.CheckPlayerOutput;
import milato.y2.message.sensor.ListSensorBusOutput;
import milato.y2.message.sensor.ListSensorOutput;
import milato.y2.message.sensor.SearchSensorOutput;
import milato.y2.play.ProgramFile;
import milato.y2.play.ProgramPlayFile;

public class Y2Screen {
	/**
	 * The single controller behind every method. It holds the URL, the cached properties, the
	 * expiry time, the key entry and the material verification type that these methods read and
	 * set.
	 */
	private final Y2Controller y2c;
	
	public Y2Screen() {
		this.y2c = new Y2Controller();
	}
	
	public Y2Screen(String url) {
		this.y2c = new Y2Controller(url);
	}
	
	public String getName() {
		// Read from the controller's cached properties, which rename and resize update after the
		// device accepts the change.
		return y2c.getProperties().getName();
	}
	
	public int getWidth() {
		return y2c.getProperties().getWidth();
	}
	
	public int getHeight() {
		return y2c.getProperties().getHeight();
	}
	
	public long getExpiredTime() {
		return y2c.getExpiredTime();
	}
	
	public void setExpiredTime(long expiredTime) {
		y2c.setExpiredTime(expiredTime);
	}
	
	public String getUrl() {
		return y2c.getUrl();
	}
	
	public boolean login(String userName, String password) throws Y2Exception {
		return y2c.login(userName, password);
	}
	
	public void logout() {
		y2c.logout();
	}
	
	public Y2Properties getProperties() {
		return y2c.getProperties();
	}
	
	public Y2Properties reloadProperties() throws Y2Exception {
		// Reloads first and then returns the refreshed properties object, unlike getProperties,
		// which returns whatever is cached.
		y2c.reloadProperties();
		return y2c.getProperties();
	}
	
	public void loadPfx(String pfxFile, String password) throws Exception {
		// An empty result throws, so a controller is never given a missing key entry from this
		// path.
		List<PfxKeyEntry> data = PfxKeyEntry.read(pfxFile, password);
		if (data.isEmpty()) {
			throw new Y2Exception(y2c.getUrl(), "KeyEntry not found in the PFX file");
		}
		
		// Only the first entry is kept. Any further entries in the file are ignored.
		y2c.setKeyEntry(data.get(0));
	}
	
	public boolean switchMaterialVerify(Y2Controller.MaterialVerifyType mvType) throws Y2Exception {
		// Verification is tied to the loaded key, so this fails with an exception before anything
		// is sent to the device.
		if (y2c.getKeyEntry()==null) {
			throw new Y2Exception(y2c.getUrl(), "KeyEntry not found");
		}
		
		// A non-null type turns verification on, and null turns it off. The local type changes
		// only after the device confirms, so it stays in step with the device. When the device
		// refuses, the method returns false and the type is left as it was.
		if (mvType!=null) {
			if (new FileVerifySwitchCmd(true).accept(y2c).isOk()) {
				y2c.setMaterialVerifyType(mvType);
				return true;
			}
		} else {
			if (new FileVerifySwitchCmd(false).accept(y2c).isOk()) {
				y2c.setMaterialVerifyType(null);
				return true;
			}
		}
		
		return false;
	}
	
	public boolean addCertifcate() throws Y2Exception {
		PfxKeyEntry entry = y2c.getKeyEntry();
		if (entry==null) {
			throw new Y2Exception(y2c.getUrl(), "KeyEntry not found");
		}
		
		Y2ResourceManager mgr = Y2ResourceManager.instance(this);
		
		// Unlike installFont, a failed initial throws here instead of returning a code.
		if (!mgr.initial()) {
			throw new Y2Exception(y2c.getUrl(), "Failed to initial Y2ResourceManager");
		}

		// The leaf public key in PEM form is written as a shared binary file. finish runs before
		// AddCertificateCmd, so the upload session is closed before the device is told to use
		// pemFile.
		String pemFile = mgr.writeShare(entry.getLeafPublicPem().getBytes(), ".pem", 
				Y2HttpClient.FileType.BINARY);
		mgr.finish();
		
		return new AddCertificateCmd(pemFile).accept(y2c).isOk();
	}
	
	public boolean deleteCertifcate() throws Y2Exception {
		PfxKeyEntry entry = y2c.getKeyEntry();
		// The delete command takes no arguments, but the key entry is still required locally.
		if (entry==null) {
			throw new Y2Exception(y2c.getUrl(), "KeyEntry not found");
		}
		
		return new DeleteCertificateCmd().accept(y2c).isOk();
	}
	
	public boolean checkOnline() throws Y2Exception {
		return y2c.checkOnline();
	}
	
	public Y2Controller getController() {
		return y2c;
	}
	
	public boolean rename(String name) throws Y2Exception {
		PropertyType prop = new PropertyType();
		prop.setControllerName(name);
		SetPropertyCmd cmd = new SetPropertyCmd(prop);
		// The cached name is updated only when the device accepts the new name.
		if (cmd.accept(y2c).isOk()) {
			this.y2c.getProperties().setName(name);
			return true;
		}
		
		return false;
	}
		
	public boolean changeStorage(String storage) throws Y2Exception {
		return new ChangeStorageCmd(storage).accept(y2c).isOk();
	}

	public int reboot() throws Y2Exception {
		// When the reply is OK the controller is closed because the device is going down. The
		// value returned is the device-reported maximum wait time, and -1 means the command
		// failed.
		Y2ReplyCmd<RebootOutput> result = new RebootCmd().accept(y2c, 2);
		if (result.isOk()) {
			y2c.close();
			return result.getValue().getMaxWaitTime();
		}
		return -1;
	}
	
	public void close() {
		y2c.close();
	}
	
	public int restart() throws Y2Exception {
		// The controller is closed only when the command succeeds.
		boolean result = new RestartCmd().accept(y2c).isOk();
		if (result) {
			y2c.close();
		}
		
		// The fixed 40 is returned whatever the reply was.
		return 40;
	}
	
	public boolean reset2Factory() throws Y2Exception {
		return new Reset2FactoryCmd().accept(y2c).isOk();
	}
	
	public boolean changeBrightness(int brightness) throws Y2Exception {
		return new ChangeBrightnessCmd(brightness).accept(y2c).isOk();
	}
	
	public boolean changeBrightness(BrightnessHalfHourPlan plan) throws Y2Exception {
		return new ChangeBrightnessHalfHourCmd(plan).accept(y2c).isOk();
	}
	
	public boolean changeBrightness(BrightnessSensorPlan plan) throws Y2Exception {
		return new ChangeBrightnessSensorCmd(plan).accept(y2c).isOk();
	}
	
	public List<String> queryDisks() throws Y2Exception {
		Y2ReplyCmd<QueryDiskListOutput> result = new QueryDiskListCmd().accept(y2c, 2);
		// Returns null on failure, so callers can tell it apart from an empty disk list.
		return result.isOk()? result.getValue().getItems(): null;
	}
	
	public QueryDiskOutput checkDisk(String storage) throws Y2Exception {
		Y2ReplyCmd<QueryDiskOutput> result = new QueryDiskCmd(storage).accept(y2c);
		return result.isOk()? result.getValue(): null;
	}
	
	public boolean changeVolume(int volume) throws Y2Exception {
		return new ChangeVolumeCmd(volume).accept(y2c).isOk();
	}
	
	public boolean turnOn() throws Y2Exception {
		return new TurnOnOffCmd(true).accept(y2c).isOk();
	}
	
	public boolean turnOff() throws Y2Exception {
		return new TurnOnOffCmd(false).accept(y2c).isOk();
	}
	
	public boolean lock() throws Y2Exception {
		return new LockCmd(true).accept(y2c).isOk();
	}
	
	public boolean unlock() throws Y2Exception {
		return new LockCmd(false).accept(y2c).isOk();
	}
	
	public boolean test(boolean enabled) throws Y2Exception {
		return new TestCmd(enabled).accept(y2c).isOk();
	}
	
	public boolean scheduleUp(ScreenOnOffPlan... plans) throws Y2Exception {
		SchUpCmd cmd = new SchUpCmd();
		// Every plan becomes one on or off entry, and all of them go out in a single command. For
		// example, plans 07:00:00 on and 22:30:00 off produce addTurnOn(7,0,0) and
		// addTurnOff(22,30,0). With no plans, the command is sent with no entries.
		for (ScreenOnOffPlan plan: plans) {
			if (plan.isOn()) {
				cmd.addTurnOn(plan.getHour(), plan.getMinute(), plan.getSec());
			} else {
				cmd.addTurnOff(plan.getHour(), plan.getMinute(), plan.getSec());
			}
		}
		return cmd.accept(y2c).isOk();
	}
	
	public boolean scheduleDown() throws Y2Exception {
		return new SchDownCmd().accept(y2c).isOk();
	}
	
	public boolean isScreenOn() throws Y2Exception {
		PropertyType p = new PropertyType();
		// Only the property set on the request is read back, and the reply map uses the lower-case
		// key. A failed read returns false, which looks the same as a screen that is off.
		p.setScreenOnOffStatus("");
		Y2ReplyCmd<Map<String, Object>> result = new ReadPropertiesCmd(p).accept(y2c);
		if (result.isOk()) {
			return "on".equals(result.getValue().get("screenonoffstatus"));
		}
		return false;
	}
	
	public boolean resize(int w, int h) throws Y2Exception {
		// Properties are reloaded first, and then width and height are overwritten with the
		// requested size. This way the cache holds w and h even if the reload returned older
		// values.
		if (new ChangeScreenSizeCmd(w, h).accept(y2c).isOk()) {
			y2c.reloadProperties();
			y2c.getProperties().setWidth(w);
			y2c.getProperties().setHeight(h);
		    return true;
		}
		return false;
	}
	
	public boolean syncTime() throws Y2Exception {
		return new SyncTimeCmd().accept(y2c).isOk();
	}
	
	public boolean syncTime(Date time2Now) throws Y2Exception {
		return new SyncTimeCmd(time2Now).accept(y2c).isOk();
	}
	
	public boolean play(String playlist) throws Y2Exception {
		// Plays the playlist under the fixed type "program".
		return new PlayCmd("program", playlist).accept(y2c).isOk();
	}
	
	public boolean play(String playlist, boolean stopFirst) throws Y2Exception {
		if (stopFirst) {
			// The stop reply is ignored, so play is attempted even if stopping failed.
			new StopCmd().accept(y2c, 2);
		}
		return play(playlist);
	}
	
	public boolean playInstContent(String playlist, int count, int duration) throws Y2Exception {
		return new PlayBreakListCmd(playlist, count, duration).accept(y2c).isOk();
	}
	
	public boolean stopPlaying() throws Y2Exception {
		return new StopCmd().accept(y2c).isOk();
	}
	
	public boolean stopPlayingInstContent() throws Y2Exception {
		return new StopBreakListCmd().accept(y2c).isOk();
	}
	
	public boolean isLockProgram() throws Y2Exception {
		PropertyType p = new PropertyType();
		p.setProgramLockedStatus("");
		Y2ReplyCmd<Map<String, Object>> result = new ReadPropertiesCmd(p).accept(y2c);
		if (result.isOk()) {
			// Only the exact value "on" counts as locked. A failed read gives false.
			return "on".equals(result.getValue().get("programlockedstatus"));
		}
		return false;
	}
	
	public boolean lockProgram(int programNo) throws Y2Exception {
		// The number is turned into a program name, for example 3 becomes "program_3".
		return new LockProgramCmd("program_"+programNo, true).accept(y2c).isOk();
	}
	
	public boolean unlockProgram(int programNo) throws Y2Exception {
		return new LockProgramCmd("program_"+programNo, false).accept(y2c).isOk();
	}
	
	public QueryFontOutput queryFonts() throws Y2Exception {
		Y2ReplyCmd<QueryFontOutput> reply = new QueryFontsCmd().accept(y2c, 2);
		return reply.isOk()? reply.getValue(): null;
	}
	
	public List<String> queryFontNames(String lang) throws Y2Exception {
		// Unlike queryFonts, a failed reply gives an empty list here, not null.
		List<String> names = new ArrayList<String>();
		Y2ReplyCmd<QueryFontOutput> reply = new QueryFontsCmd().accept(y2c, 2);
		if (reply.isOk()) {
			for (QueryFontOutput.FontType ft:reply.getValue().getSystemFonts()) {
				for (QueryFontOutput.FontNameType fnt:ft.getFontNames()) {
					// With a null lang every family is collected. Otherwise only names whose
					// family language equals lang exactly are kept. Duplicate family names are not
					// removed.
					if (lang!=null&&!lang.equals(fnt.getFamilyLang())) {
						continue;
					}
					names.add(fnt.getFamily());
				}
			}
		}
		return names;
	}
	
	public boolean deleteFonts(String... fontNames) throws Y2Exception {
		return new DeleteFontsCmd(fontNames).accept(y2c).isOk();
	}
	
	public List<QueryFontExistOutput.FontType> checkFonts(String... fontNames) throws Y2Exception {
		Y2ReplyCmd<QueryFontExistOutput> reply = new CheckFontsCmd(fontNames).accept(y2c);
		return reply.isOk()? reply.getValue().getItems(): null;
	}
	
	public int installFont(String filePath) throws Y2Exception {
		Y2ResourceManager mgr = Y2ResourceManager.instance(this);
		// Both a failed initial and a rejected install reply return -1. Any other result is the
		// device's maximum wait time for the install.
		if (!mgr.initial()) {
			return -1;
		}
		
		// finish runs before InstallFontsCmd, so the font file is uploaded before the device is
		// asked to install the id.
		String id = mgr.writeFont(filePath);
		mgr.finish();
		
		Y2ReplyCmd<InstallFontOutput> reply = new InstallFontsCmd(id).accept(y2c);
		return reply.isOk()? reply.getValue().getMaxWaitTime(): -1;
	}
	
	public List<String> querySensorBuses() throws Y2Exception {
		Y2ReplyCmd<ListSensorBusOutput> reply = new QuerySensorBusesCmd().accept(y2c, 2);
		return reply.isOk()? reply.getValue().getBuses(): null;
	}
	
	public List<ListSensorOutput.SensorType> querySensors() throws Y2Exception {
		Y2ReplyCmd<ListSensorOutput> reply = new QuerySensorsCmd().accept(y2c, 2);
		return reply.isOk()? reply.getValue().getSensorList(): null;
	}
	
	public int scanSensors(String bus) throws Y2Exception {
		Y2ReplyCmd<SearchSensorOutput> reply = new ScanSensorsCmd(bus).accept(y2c);
		// Returns the maximum wait time for the scan, or -1 when the device refuses it.
		return reply.isOk()? reply.getValue().getMaxWaitTime(): -1;
	}
	
	
	public CheckPlayerOutput checkPlayer() throws Y2Exception {
		Y2ReplyCmd<CheckPlayerOutput> reply = new CheckPlayerCmd().accept(y2c, 2);
		return reply.isOk()? reply.getValue(): null;
	}
	
	public String checkLocked() throws Y2Exception {
		PropertyType p = new PropertyType();
		p.setScreenLockedStatus("");
		
		Y2ReplyCmd<Map<String, Object>> reply = new ReadPropertiesCmd(p).accept(y2c);
		// Failure is reported as the string "-1" instead of an exception.
		if (!reply.isOk()) {
			return "-1";
		}
		
		// The concatenation turns a missing key into the text "null" instead of throwing.
		return ""+reply.getValue().get("screenlockedstatus");
	}
	
	public String checkBrightness() throws Y2Exception {
		PropertyType p = new PropertyType();
		p.setBrightness("");
		p.setBrightnessMode("");
		Y2ReplyCmd<Map<String, Object>> reply = new ReadPropertiesCmd(p).accept(y2c);
		if (!reply.isOk()) {
			return "-1";
		}
		
		// Joins the two values with a comma. For example, brightness 80 and a mode value M give
		// "80,M", and a missing key shows as "null".
		return reply.getValue().get("brightness")+","+reply.getValue().get("brightnessmode");
	}
	
	public Map<String, Object> checkState() throws Y2Exception {
		Y2ReplyCmd<Map<String, Object>> reply = new GetStateCmd().accept(y2c, 2);
		// Returns null on failure, otherwise the raw state map from the device.
		if (!reply.isOk()) {
			return null;
		}
		
		return reply.getValue();
	}
	
	public void clearPlayResources() throws Y2Exception {
		// Playback is stopped before programs and material are cleared, so nothing still playing
		// is deleted. Replies are ignored, so a failed step does not stop the later ones.
		new StopBreakListCmd().accept(y2c, 2);
		new StopCmd().accept(y2c, 2);
		new ClearProgramsCmd().accept(y2c, 2);
		new ClearMaterialCmd().accept(y2c, 2);
	}
	
	public boolean enableNTP(String zone, String... ntpServers) throws Y2Exception {
		// Enables NTP with the given time zone and servers in one command. disableNTP sends the
		// same command with only the flag cleared.
		SetupNTPServersCmd cmd = new SetupNTPServersCmd(true);
		cmd.setZone(zone);
		cmd.setServers(ntpServers);
		return cmd.accept(y2c).isOk();
	}
	
	public boolean disableNTP() throws Y2Exception {
		return new SetupNTPServersCmd(false).accept(y2c).isOk();
	}
	
	/**
	 * @param playFiles one or more
	 */
	public synchronized String writePlaylist(ProgramPlayFile... playFiles) throws Y2Exception {
		// The array is wrapped as a list and handed to the list overload, which holds the same
		// lock.
		return writePlaylist(Arrays.asList(playFiles));
	}
	
	public synchronized String writePlaylist(List<ProgramPlayFile> playFiles) throws Y2Exception {
		String id = null;
		// Synchronized, so two uploads through the same screen object do not overlap. Returns null
		// when the resource manager cannot initialise, otherwise the id from writePlaylist.
		Y2ResourceManager mgr = Y2ResourceManager.instance(this);
		if (mgr.initial()) {
			id = mgr.writePlaylist(playFiles);
			mgr.finish();
		}
		
		return id;
	}
	
	public synchronized String writeProgramOnly(ProgramFile pgFile) throws Y2Exception {
		String id = null;
		// Writes one program file the same way as writePlaylist and returns its id, or null if
		// initial fails. No play command is sent.
		Y2ResourceManager mgr = Y2ResourceManager.instance(this);
		if (mgr.initial()) {
			id = mgr.writeProgramFile(pgFile);
			mgr.finish();
		}
		
		return id;
	}
	
	public byte[] readFile(String remotePath) throws Y2Exception {
		// Downloads the remote file's bytes through the controller.
		return y2c.download(remotePath);
	}
	
	public BufferedImage capture() throws Y2Exception, IOException {
		// The capture size comes from the cached width and height, so it follows the last rename,
		// resize or reload.
		Y2ReplyCmd<ScreenCaptureOutput> reply = new CaptureCmd(this.getWidth(), this.getHeight()).accept(y2c);
		if (!reply.isOk()) {
			return null;
		}
		
		try {
			// The reported minimum wait is in seconds and is multiplied by 1000 for sleep. For
			// example, 2 gives 2000 ms. An interrupt is swallowed and the file is read straight
			// away.
			Thread.sleep(1000*reply.getValue().getMinWaitTime());
		} catch (Exception e) {}
		
		// read remote file
		byte[] data = readFile(reply.getValue().getFilePath());
		
		// The downloaded bytes are decoded into an image.
		return Y2ImageIO.read(data);
	}
	
	public Y2BulletinManager bulletin() {
		// Each call returns a new manager bound to this screen. The same holds for dynamic and
		// diagnosis.
		return new Y2BulletinManager(this);
	}
	
	public Y2DynamicManager dynamic() {
		return new Y2DynamicManager(this);
	}
	
	public Y2DiagnosisTool diagnosis() {
		return new Y2DiagnosisTool(this);
	}
}
