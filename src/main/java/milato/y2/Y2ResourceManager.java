/*
 * Defines the write operations for one screen, and instance picks the implementation from
 * Y2Env.SIMULATION at the moment it is called. Subclasses report finished uploads through
 * raiseBinaryUploaded and raiseFileUploaded, which notify every listener registered with
 * addListener. The listener list is static, so a listener added once hears uploads from all
 * screens.
 */
package milato.y2;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import milato.y2.http.Y2HttpClient;
import milato.y2.play.DynamicPlayFile;
import milato.y2.play.DynamicUnitFile;
import milato.y2.play.ProgramFile;
import milato.y2.play.ProgramPlayFile;

/**
 * Writes playlists, programs, shared files, fonts and dynamic content for one screen: to the
 * controller (Y2UploadManager), or to the working folder under Y2Env.SIMULATION (Y2UploadSimulator).
 */
public abstract class Y2ResourceManager {
	/**
	 * CopyOnWriteArrayList lets one thread add a listener while another is iterating the list to
	 * notify, without a ConcurrentModificationException.
	 */
	private static final List<Y2UploadListener> LISTENERS = new CopyOnWriteArrayList<Y2UploadListener>();

	protected final Y2Screen y2s;

	protected final Gson gson = new Gson();

	protected Y2ResourceManager(Y2Screen y2s) {
		this.y2s = y2s;
	}

	public static Y2ResourceManager instance(Y2Screen y2s) {
		// The flag is read on each call, so changing it only affects managers created afterwards.
		return Y2Env.SIMULATION ? new Y2UploadSimulator(y2s) : new Y2UploadManager(y2s);
	}

	public static void addListener(Y2UploadListener listener) {
		LISTENERS.add(listener);
	}

	public String getUrl() {
		return y2s.getUrl();
	}

	public abstract String writePlaylist(List<ProgramPlayFile> playFiles) throws Y2Exception;

	public abstract String writeProgramFile(ProgramFile pgFile) throws Y2Exception;

	public abstract String writeShare(byte[] binary, String ext, Y2HttpClient.FileType fileType) throws Y2Exception;

	public abstract String writeShare(String localFilePath, Y2HttpClient.FileType fileType) throws Y2Exception;

	public abstract String writeFont(String localFilePath) throws Y2Exception;

	public abstract boolean writeDynamic(DynamicPlayFile dynFile) throws Y2Exception;

	public abstract boolean writeDynamic(DynamicUnitFile dynFile) throws Y2Exception;

	public abstract boolean initial();

	public abstract void finish();

	protected void raiseBinaryUploaded(String category, String remotePath) {
		for (Y2UploadListener listener : LISTENERS) {
			// Each event carries the screen's pid and barcode as its properties last recorded
			// them. The category and remotePath arguments are not passed on.
			listener.binaryUploaded(y2s, y2s.getProperties().getPid(), y2s.getProperties().getBarcode());
		}
	}

	protected void raiseFileUploaded(String category, String localFilePath, String remotePath) {
		for (Y2UploadListener listener : LISTENERS) {
			// remotePath is passed on to listeners, but category and localFilePath are not.
			listener.fileUploaded(y2s, y2s.getProperties().getPid(), y2s.getProperties().getBarcode(), remotePath);
		}
	}
}
