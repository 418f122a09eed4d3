/*
 * Offers the same upload operations as the device manager but writes content to local files:
 * playlists, programs, shared files and fonts are saved at paths built from a directory, the
 * content MD5 and an extension, resolved against the working directory. Dynamic plans are only
 * turned into JSON with the inherited gson and logged, and nothing is sent. initial and finish do
 * no work, and each public write wraps any exception, even a Y2Exception, in a new Y2Exception
 * with the screen URL.
 */
package milato.y2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.List;

import milato.y2.common.SecureHash;
import milato.y2.http.Y2HttpClient;
import milato.y2.message.Y2Request;
import milato.y2.message.xml.Codec;
import milato.y2.message.xml.ListType;
import milato.y2.message.xml.ProgramType;
import milato.y2.play.DynamicPlayFile;
import milato.y2.play.DynamicPlayPlan;
import milato.y2.play.DynamicUnitFile;
import milato.y2.play.DynamicUnitPlan;
import milato.y2.play.ProgramFile;
import milato.y2.play.ProgramPlayFile;

import org.apache.log4j.Logger;

public class Y2UploadSimulator extends Y2ResourceManager {
	private static final Logger LOGGER 
		= Logger.getLogger(Y2UploadSimulator.class);
	
	Y2UploadSimulator(Y2Screen y2s) {
		super(y2s);
	}
	
	/**
	 * As on the device, program files are written first and their local paths embedded in the
	 * playlist, which itself goes to lists/<md5>.xml with file type XML.
	 */
	@Override
	public String writePlaylist(List<ProgramPlayFile> playFiles) 
			throws Y2Exception {
		try {
			
			LOGGER.info(String.format("%s> write playList, programs:%s", 
					this.y2s.getProperties().getName(), playFiles.size()));
			
			ListType playList = new ListType();
			
			playList.setDeviceType(new StringBuilder()
				.append(this.y2s.getProperties().getControllerType())
				.toString());
			
			playList.setScreenWidth(this.y2s.getProperties().getWidth());
			playList.setScreenHeight(this.y2s.getProperties().getHeight());
			
			for(int i= 0;i<playFiles.size();i++){
				ProgramPlayFile playFile=playFiles.get(i);
				String programFile=this.writeProgramFile(playFile);
				playList.getPrograms().add(playFile.generate(i, programFile));
			}
			
			byte[] binary = Codec.encode(playList);
			LOGGER.info(String.format("%s> upload> lists =\n%s", 
					this.y2s.getProperties().getName(), 
					new String(binary, "utf-8")));
			
			String remote=this.uploadBinary(binary, ".xml", "lists/",Y2HttpClient.FileType.XML);
			this.raiseBinaryUploaded("lists", remote);
			return remote;
		}
		catch(Exception ex) {
			throw new Y2Exception(this.y2s.getUrl(),ex);
		}
	}

	/**
	 * Program XML is written to programs/<md5>.xml; the stack trace is printed as well before the
	 * exception is wrapped.
	 */
	@Override
	public String writeProgramFile(ProgramFile pgFile) 
			throws Y2Exception {
		try {
			ProgramType pgType = pgFile.generate(this);
			byte[] binary = Codec.encode(pgType);
			LOGGER.info(String.format("%s> upload> program =\n%s", 
					this.y2s.getProperties().getName(), 
					new String(binary, "utf-8")));
			
			String remote=this.uploadBinary(binary, ".xml", "programs/",Y2HttpClient.FileType.XML);
			this.raiseBinaryUploaded("programs", remote);
			return remote;
		}
		catch(Exception ex) {
			ex.printStackTrace();
			throw new Y2Exception(this.y2s.getUrl(),ex);
		}
	}

	/**
	 * The dot is added as in the device version; the file type here reaches only the log line.
	 */
	@Override
	public String writeShare(byte[] binary, String ext, Y2HttpClient.FileType fileType) 
			throws Y2Exception {
		if(!ext.startsWith(".")) {
			ext = new StringBuilder(".").append(ext).toString();
		}
		try{
			String remote=this.uploadBinary(binary, ext, "share/",fileType);
			this.raiseBinaryUploaded("share", remote);
			return remote;
		}
		catch(Exception ex) {
			throw new Y2Exception(this.y2s.getUrl(),ex);
		}
	}
	
	@Override
	public String writeShare(String localFilePath,Y2HttpClient.FileType fileType) 
			throws Y2Exception {
		try {
			String remote=this.uploadFile(localFilePath, "share/", 
				fileType==null?Y2HttpClient.FileType.BINARY:fileType);
			this.raiseFileUploaded("share", localFilePath, remote);
			return remote;
		}
		catch(Exception ex) {
			throw new Y2Exception(this.y2s.getUrl(), ex);
		}
	}
	
	@Override
	public String writeFont(String localFilePath) throws Y2Exception {
		try{
			String remote=this.uploadFile(localFilePath, "fonts/", Y2HttpClient.FileType.BINARY);
			this.raiseFileUploaded("fonts", localFilePath, remote);
			return remote;
		}
		catch(Exception ex) {
			throw new Y2Exception(this.y2s.getUrl(), ex);
		}
	}

	/**
	 * The plan's command is wrapped in a Y2Request and rendered as JSON only for the log, then the
	 * dynamic event is raised with an empty path and true returned.
	 */
	@Override
	public boolean writeDynamic(DynamicPlayFile dynFile) throws Y2Exception {
		try {
			DynamicPlayPlan dyn = dynFile.generate();
			String json = gson.toJson(new Y2Request(dyn.getCommand()));
			LOGGER.info(String.format("%s> dynamic> command =\n%s", 
					this.y2s.getProperties().getName(), json));
			this.raiseBinaryUploaded("dynamic", "");
			return true;
		}
		catch(Exception ex) {
			throw new Y2Exception(this.y2s.getUrl(), ex);
		}
	}

	@Override
	public boolean writeDynamic(DynamicUnitFile dynFile) throws Y2Exception {
		try {
			DynamicUnitPlan dyn = dynFile.generate();
			String json = gson.toJson(new Y2Request(dyn.getCommand()));
			LOGGER.info(String.format("%s> dynamic> command =\n%s", 
					this.y2s.getProperties().getName(), json));
			this.raiseBinaryUploaded("dynamic", "");
			return true;
		}
		catch(Exception ex) {
			throw new Y2Exception(this.y2s.getUrl(), ex);
		}
	}

	@Override
	public boolean initial() {
		return true;
	}

	@Override
	public void finish() {
	}
	
	/**
	 * Hashes the file directly, then copies it by channel transfer to remoteDir + md5 + ext.
	 * remoteDir is used as given, so the shown callers pass "share/" and "fonts/" with their
	 * slash, and that directory must already exist for FileOutputStream to open the target.
	 */
	private String uploadFile(String localFilePath, String remoteDir,Y2HttpClient.FileType fileType) 
		throws Exception{
		File file=new File(localFilePath);
		
		if(!file.exists()) {
			throw new Y2Exception(this.y2s.getUrl(), 
				new StringBuilder()
					.append(localFilePath)
					.append(" not found")
					.toString());
		}
		
		
		String md5 = SecureHash.md5(file);
		LOGGER.info(String.format("%s> upload> %s> file:%s", 
				this.y2s.getProperties().getName(), 
				md5, 
				localFilePath));
		
		
		int dot = localFilePath.lastIndexOf(".");
		String ext="";
		// "logo.png" gives ".png". A path without a dot, or with the dot first, gives ""; dots in
		// directory names are not counted.
		if(dot>Math.max(localFilePath.lastIndexOf('/'), localFilePath.lastIndexOf('\\'))+1) {
			ext = new StringBuilder(".")
				.append(localFilePath.substring(dot+1))
				.toString();
		}
		
		LOGGER.info(String.format("%s> upload> %s> %s/%s%s, %s", 
				this.y2s.getProperties().getName(), 
				md5, 
				remoteDir,
				md5,
				ext, 
				fileType));
		
		String remote = new StringBuilder(remoteDir)
			.append(md5)
			.append(ext).toString();
		
		// 复制到本地目标路径
		FileChannel sourceChannel = null;    
		FileChannel destChannel = null;    
		try {    
			sourceChannel = new FileInputStream(new File(localFilePath)).getChannel();   
			destChannel = new FileOutputStream(new File(remote)).getChannel();    
			// FileOutputStream truncates any existing target, so a file with the same hash is
			// overwritten by this copy.
			destChannel.transferFrom(sourceChannel, 0, sourceChannel.size());    
		}
		finally {
			try {
				sourceChannel.close();    
				destChannel.close(); 
			}
			catch(Exception ex) {
				// ignore
			}
		}
		
		return new StringBuilder(remoteDir)
			.append(md5).append(ext)
			.toString();
	}
	
	/**
	 * Returns null for null bytes; otherwise it adds a missing trailing slash and writes the bytes
	 * to remoteDir + md5 + ext, replacing any earlier file with the same hash. The file type is
	 * only logged.
	 */
	private String uploadBinary(byte[] binary, String ext, String remoteDir,Y2HttpClient.FileType fileType) 
		throws Exception {
		
		if(binary == null) {
			return null;
		}
		
		if(!remoteDir.endsWith("/")) {
			remoteDir = new StringBuilder(remoteDir)
				.append("/").toString();
		}
		
		String md5 = SecureHash.md5(binary);
		LOGGER.info(String.format("%s> upload> %s> %s%s%s, %s", 
				this.y2s.getProperties().getName(), 
				md5, 
				remoteDir,
				md5,
				ext, 
				fileType));
		
		LOGGER.info(String.format("%s> upload> %s> size:%s", 
				this.y2s.getProperties().getName(), 
				md5, 
				binary.length));
		
		String remote = new StringBuilder(remoteDir)
			.append(md5)
			.append(ext).toString();
		try (FileOutputStream fos = new FileOutputStream(remote)) {
			fos.write(binary);
			fos.flush();
		}
		
		return new StringBuilder(remoteDir)
			.append(md5)
			.append(ext)
			.toString();
	}
}
