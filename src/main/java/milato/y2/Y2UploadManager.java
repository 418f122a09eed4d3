/*
 * Uploads playlists, program XML, shared files, fonts and dynamic plans to a screen's controller,
 * storing each stored item at a remote path made of a directory, the content's MD5 and an
 * extension. uploadFile and uploadBinary follow one sequence: hash the bytes, set the controller's
 * tx to the MD5, ask exists() whether the target is already there, and if not, upload the bytes,
 * compute a ContentSecure result when a verify type or key entry is present, then moveFile the
 * content into place. writePlaylist uploads every program file first so the playlist can reference
 * their remote paths. initial() sends the enable-upload command and remembers success in opened;
 * finish() sends the disable command, retrying after a login, then clears opened.
 */
package milato.y2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.cert.ContentSecure;
import milato.y2.cmd.cert.PfxKeyEntry;
import milato.y2.cmd.file.EnableUploadCmd;
import milato.y2.cmd.file.FindFileCmd;
import milato.y2.cmd.file.FindTempFileCmd;
import milato.y2.cmd.file.MoveFileCmd;
import milato.y2.common.SecureHash;
import milato.y2.http.Y2HttpClient;
import milato.y2.message.file.FindFileOutput;
import milato.y2.message.file.FindTempFileOutput;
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

// 文件上传
public class Y2UploadManager extends Y2ResourceManager {
	private static final Logger LOGGER
		= Logger.getLogger(Y2UploadManager.class);
	
	/**
	 * True after initial() got an OK reply to EnableUploadCmd(true), so later initial() calls
	 * return at once without resending; finish() resets it.
	 */
	private boolean opened;
	
	Y2UploadManager(Y2Screen y2s) {
		super(y2s);
	}
	
	/**
	 * Each program is uploaded before the playlist is encoded, because generate(i, programFile)
	 * embeds that program's returned remote path with i as its position. An empty list still
	 * uploads a playlist with no programs. A Y2Exception from a program upload passes through
	 * unchanged, while any other exception, such as an encoding failure, is wrapped with the
	 * screen URL.
	 */
	@Override
	public String writePlaylist(List<ProgramPlayFile> playFiles) 
			throws Y2Exception {
		
		LOGGER.info(String.format("%s> write playList, programs:%s", 
				this.y2s.getProperties().getName(), playFiles.size()));
		
		ListType playList = new ListType();
		
		// Appending to an empty StringBuilder turns the controller type into its text form; a null
		// type becomes the text "null".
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
		
		try {
			byte[] xml = Codec.encode(playList);
			// 使用换行打印
			Y2EnvDebug.PLAYLIST = new String(xml, "utf-8");
			LOGGER.info(String.format("%s> upload> lists =\n%s", 
					this.y2s.getProperties().getName(), 
					new String(xml, "utf-8")));
			
			// Identical playlist bytes give the same MD5 and so the same remote name, so resending
			// an unchanged playlist is found by exists() and its transfer is skipped.
			String remote=this.uploadBinary(xml, ".xml", "lists/");
			this.raiseBinaryUploaded("lists", remote);
			return remote;
		}
		catch(Y2Exception ex) {
			throw ex;
		}
		catch(Exception ex) {
			throw new Y2Exception(this.y2s.getUrl(),ex);
		}
	}

	/**
	 * The program file builds its ProgramType with this manager as argument; the encoded XML is
	 * stored as programs/<md5>.xml, and that path is what writePlaylist embeds for the program.
	 */
	@Override
	public String writeProgramFile(ProgramFile pgFile) throws Y2Exception {
		try {
			ProgramType pgType = pgFile.generate(this);
			byte[] xml = Codec.encode(pgType);
			// 使用换行打印
			Y2EnvDebug.PROGRAM = new String(xml, "utf-8");
			LOGGER.info(String.format("%s> upload> program =\n%s", 
					this.y2s.getProperties().getName(), 
					new String(xml, "utf-8")));
			
			// 节目文件上传放在"programs/"目录
			String remote=this.uploadBinary(xml, ".xml", "programs/");
			this.raiseBinaryUploaded("programs", remote);
			return remote;
		}
		catch(Y2Exception ex) {
			throw ex;
		}
		catch(Exception ex) {
			throw new Y2Exception(this.y2s.getUrl(),ex);
		}
	}
	
	/**
	 * The extension is made to start with a dot, so "png" and ".png" both give share/<md5>.png. A
	 * null binary makes uploadBinary return null, and the event is still raised with that null
	 * path.
	 */
	@Override
	public String writeShare(byte[] binary, String ext, Y2HttpClient.FileType fileType) 
			throws Y2Exception
	{
		
		if(!ext.startsWith(".")) {
			ext = new StringBuilder(".").append(ext).toString();
		}	
		String remote=uploadBinary(binary, ext, "share/");
		this.raiseBinaryUploaded("share", remote);
		return remote;
	}

	@Override
	public String writeShare(String localFilePath,Y2HttpClient.FileType fileType) 
			throws Y2Exception
	{
					
		// A null fileType falls back to BINARY before the upload.
		String remote=this.uploadFile(localFilePath, "share/", 
			fileType==null?Y2HttpClient.FileType.BINARY:fileType);
		this.raiseFileUploaded("share", localFilePath, remote);
		return remote;
	}
	
	
	@Override
	public String writeFont(String localFilePath) throws Y2Exception {
		String remote=this.uploadFile(localFilePath, "fonts/", Y2HttpClient.FileType.BINARY);
		this.raiseFileUploaded("fonts", localFilePath, remote);
		return remote;
	}

	/**
	 * Dynamic plans skip the MD5 storage path: the generated plan goes straight to the controller
	 * and the event reports an empty remote path. True is returned once the controller call
	 * finishes without throwing; failures surface as Y2Exception rather than false.
	 */
	@Override
	public boolean writeDynamic(DynamicPlayFile dynFile) throws Y2Exception {
		try {
			DynamicPlayPlan plan = dynFile.generate();
			this.y2s.getController().uploadDynamic(plan);
			this.raiseBinaryUploaded("dynamic", "");
			return true;
		}
		catch(Y2Exception ex) {
			throw ex;
		}
		catch(Exception ex) {
			throw new Y2Exception(this.y2s.getUrl(),ex);
		}
	}
	
	/**
	 * Same flow as the play-file variant, for a unit plan.
	 */
	@Override
	public boolean writeDynamic(DynamicUnitFile dynFile) throws Y2Exception {
		try {
			DynamicUnitPlan plan = dynFile.generate();
			this.y2s.getController().uploadDynamic(plan);
			this.raiseBinaryUploaded("dynamic", "");
			return true;
		}
		catch(Y2Exception ex) {
			throw ex;
		}
		catch(Exception ex) {
			throw new Y2Exception(this.y2s.getUrl(),ex);
		}
	}

	/**
	 * Any exception from the enable command is swallowed and recorded as opened = false, so
	 * callers learn of a failure only through the returned value.
	 */
	@Override
	public boolean initial() {
		if(this.opened) {
			return true;
		}
		
		
		LOGGER.info(String.format("%s> upload> open", 
				this.y2s.getProperties().getName()));
		
		try {
			EnableUploadCmd cmd1=new EnableUploadCmd(true);
			Y2ReplyCmd<Object> step1=cmd1.accept(this.y2s.getController());
			this.opened=step1.isOk();
		}
		catch(Exception ex) {
			this.opened=false;
		}
		
		
		return this.opened;
	}

	/**
	 * If the disable reply is not OK, it logs in again and resends the same command once, ignoring
	 * that result; if anything in that path throws, the catch block tries login and resend once
	 * more. opened is then cleared, so the next initial() sends the enable command again.
	 */
	@Override
	public void finish() {
		LOGGER.info(String.format("%s> upload> close", 
				this.y2s.getProperties().getName()));
		
		
		EnableUploadCmd cmd6=new EnableUploadCmd(false);
		
		try {
			Y2ReplyCmd<Object> step6=cmd6.accept(this.y2s.getController());
			if(step6.isOk()==false) {
				// 失败时重新登录后再关闭一次
				this.y2s.getController().login();
				cmd6.accept(this.y2s.getController());
				// ignore
			}
		}
		catch(Exception ex) {
			
			try {
				this.y2s.getController().login();
				cmd6.accept(this.y2s.getController());	// ignore
			}
			catch(Exception ex1) {
				// ignore
			}
		}
	
		this.opened=false;
	}
	
	/**
	 * Reads the whole file into one array sized from file.length(); a single read must fill it,
	 * otherwise the IOException reads e.g. "size wrong: 100 of 200" and the upload stops. The
	 * returned path is remoteDir + md5 + ext, such as fonts/<md5>.ttf, whether the bytes were
	 * transferred now or found already present.
	 */
	private String uploadFile(String localFilePath, 
			String remoteDir,Y2HttpClient.FileType fileType) 
		throws Y2Exception{
		
		// 文件路径
		File file=new File(localFilePath);
		
		if(!file.exists()) {
			throw new Y2Exception(this.y2s.getUrl(), 
				new StringBuilder(localFilePath)
					.append(" not found")
					.toString());
		}
		
		
		// 目录
		if(!remoteDir.endsWith("/")) {
			// A trailing slash is added so "fonts" and "fonts/" produce the same remote path.
			remoteDir = new StringBuilder(remoteDir)
				.append("/")
				.toString();
		}
		
		
		// 文件读取
		byte[] data=new byte[(int)file.length()];
		FileInputStream fis=null;
		int bc;
		try {
			fis=new FileInputStream(file);
			bc=fis.read(data);
			if(bc!=data.length) {
				throw new IOException(new StringBuilder()
					.append("size wrong: ")
					.append(bc)
					.append(" of ")
					.append(data.length)
					.toString());
			}
		}
		catch(Exception ex) {
			throw new Y2Exception(this.y2s.getUrl(), 
				new StringBuilder(localFilePath)
					.append(" failed")
					.toString(),
				ex);
		}
		finally {
			if(fis!=null) {
				try {
					fis.close();
				}
				catch(IOException ex) {
					// ignore
				}
			}
		}

		
		// MD5
		String md5=null;
		try {
			md5 = SecureHash.md5(data);
		}
		catch(Exception ex) {
			throw new Y2Exception(this.y2s.getUrl(), 
				new StringBuilder(localFilePath)
					.append(" MD5 failed")
					.toString(),
				ex);
		}
		
		
		// 扩展名，以.开头
		int dot = localFilePath.lastIndexOf(".");
		String ext="";
		// "logo.png" gives ".png". A name without a dot, or whose only dot is the first character,
		// gives ""; dots in directory names are not counted.
		if(dot>Math.max(localFilePath.lastIndexOf('/'), localFilePath.lastIndexOf('\\'))+1) {
			ext = new StringBuilder(".")
				.append(localFilePath.substring(dot+1))
				.toString();
		}
		
		LOGGER.info(String.format("%s> upload> %s> file:%s, %s", 
				this.y2s.getProperties().getName(), 
				md5, 
				localFilePath,
				fileType));
		
		
		// The controller's tx holds this MD5 while the find, upload, sign and move steps run, and
		// is set back to null before the path is returned.
		this.y2s.getController().setTx(md5);
		
		// 远端已存在则不上传
		if(this.exists(remoteDir, md5, ext)==false) {
			// 步骤4：上传文件
			LOGGER.info(String.format("%s> upload> %s> uploading file to %s", 
					this.y2s.getProperties().getName(), 
					md5, 
					remoteDir));
			
			
			// Any status other than 200 aborts before the move step, so nothing is placed at the
			// final path.
			int step4=this.y2s.getController().uploadFile(file, md5,fileType);
			
			if(step4!=200) {
				LOGGER.error(String.format("%s> upload> %s> failed", 
						this.y2s.getProperties().getName(), 
						md5));
				
				throw new Y2Exception(this.y2s.getUrl(), 
					new StringBuilder("upload failed, ")
					.append(step4)
					.toString());
			}
			// A configured MaterialVerifyType is used even when the key entry is null; otherwise
			// ContentSecure.SHA1 runs only when a key entry exists; with neither, csResult stays
			// null and the move carries no content-security result.
			PfxKeyEntry entry=this.y2s.getController().getKeyEntry();

			ContentSecure.Result csResult=null;

			// 默认应为SHA1
			Y2Controller.MaterialVerifyType mvType = this.y2s.getController().getMaterialFileType();
			if(mvType != null) {
				try{
					csResult=mvType.helper.run(entry, data);
				}
				catch(Exception e){
					throw new Y2Exception(String.format("%s MaterialType failed", mvType), e);
				}
			}
			else if(entry != null) {
				// 默认还是SHA1算法
				try{
					csResult=ContentSecure.SHA1.run(entry, data);
				}
				catch(Exception e){
					throw new Y2Exception("SHA1(default) MaterialType failed", e);
				}
			}
			
			// Runs only after a fresh upload; content already present at the target skips the
			// whole block, including this move.
			this.moveFile(remoteDir, md5, ext, csResult);
			
			
			
			// 本地环境保存内容
			if(Y2EnvDebug.UPLOAD_SAVE_PATH!=null) {
				String saveFile = new StringBuilder(Y2EnvDebug.UPLOAD_SAVE_PATH)
					.append("/")
					.append(md5)
					.append(ext)
					.toString();
				try (FileOutputStream fos = new FileOutputStream(saveFile)) {
					fos.write(data);
					fos.flush();
				}
				catch(Exception ex) {
					// ignore
				}
			}
		}
		
		this.y2s.getController().setTx(null);
		
		return new StringBuilder(remoteDir).append(md5).append(ext)
			.toString();
	}

	/**
	 * Same find, upload, sign and move sequence as uploadFile, but for in-memory bytes and without
	 * a file type on the upload call. A null array returns null before any hashing or controller
	 * call.
	 */
	private String uploadBinary(byte[] binary, String ext, String remoteDir) 
		throws Y2Exception {
		
		if(binary == null) {
			return null;
		}
		
		if(!remoteDir.endsWith("/")) {
			remoteDir = new StringBuilder(remoteDir)
				.append("/").toString();
		}
		
		// MD5
		String md5 = null;
		try {
			md5 = SecureHash.md5(binary);
		}
		catch(Exception ex) {
			throw new Y2Exception(this.y2s.getUrl(), "MD5 failed");
		}
		
		LOGGER.info(String.format("%s> upload> %s> %s%s%s, bin.size:%s", 
				this.y2s.getProperties().getName(), 
				md5, 
				remoteDir,
				md5,
				ext, 
				binary.length));
		
		this.y2s.getController().setTx(md5);
		
		// 远端已存在则不上传
		if(this.exists(remoteDir, md5, ext)==false) {
			// 步骤4：上传文件
			LOGGER.info(String.format("%s> upload> %s> uploading binary to %s", 
					this.y2s.getProperties().getName(), 
					md5, 
					remoteDir));
			
			
			int step4 = this.y2s.getController().uploadBinary(binary, md5);
			
			if(step4!=200) {
				LOGGER.error(String.format("%s> upload> %s> failed", 
						this.y2s.getProperties().getName(), 
						md5));
				
				throw new Y2Exception(this.y2s.getUrl(), 
					new StringBuilder("upload failed, ")
					.append(step4)
					.toString());
			}
			PfxKeyEntry entry=this.y2s.getController().getKeyEntry();

			ContentSecure.Result csResult=null;

			// 默认应为SHA1
			Y2Controller.MaterialVerifyType mvType = this.y2s.getController().getMaterialFileType();
			if(mvType != null) {
				try{
					csResult=mvType.helper.run(entry, binary);
				}
				catch(Exception e){
					throw new Y2Exception(String.format("%s MaterialType failed", mvType), e);
				}
			}
			else if(entry != null) {
				// 默认还是SHA1算法
				try{
					csResult=ContentSecure.SHA1.run(entry, binary);
				}
				catch(Exception e){
					throw new Y2Exception("SHA1(default) MaterialType failed", e);
				}
			}

			this.moveFile(remoteDir, md5, ext, csResult);
			
			
			
			// 本地环境保存内容
			if(Y2EnvDebug.UPLOAD_SAVE_PATH!=null) {
				String saveFile = new StringBuilder(Y2EnvDebug.UPLOAD_SAVE_PATH)
					.append("/")
					.append(md5)
					.append(ext)
					.toString();
				try (FileOutputStream fos = new FileOutputStream(saveFile)) {
					fos.write(binary);
					fos.flush();
				}
				catch(Exception ex) {
					// ignore
				}
			}
		}
		
		
		this.y2s.getController().setTx(null);
		
		return new StringBuilder(remoteDir).append(md5).append(ext)
			.toString();
	}
	
	/**
	 * Returns true only when FindFile reports its first item as existing at remoteDir + md5 + ext.
	 * Otherwise it runs FindTempFile for the MD5 and returns false when that reply is OK. A non-OK
	 * reply from either command raises Y2Exception carrying the device's error code and message.
	 */
	private boolean exists(String remoteDir,String md5,String ext)
		throws Y2Exception{
		
		FindFileCmd cmd2=new FindFileCmd();
		cmd2.addFilePath(new StringBuilder(remoteDir)
			.append(md5)
			.append(ext).toString());
		Y2ReplyCmd<FindFileOutput> step2=cmd2
			.accept(this.y2s.getController());
		if(step2.isOk()==false){
			throw new Y2Exception(this.y2s.getUrl(), 
				new StringBuilder("FindFile failed, ")
				.append(step2.getErrorCode())
				.append(",")
				.append(step2.getErrorMessage()).toString());
		}
		
		if(step2.getValue()!=null 
				&& step2.getValue().getItems()!=null 
				&& step2.getValue().getItems().isEmpty()==false){
			
			FindFileOutput.FileInfo fi=step2.getValue().getItems().get(0);
			if(fi!=null && fi.exists()){
				LOGGER.info(String.format("%s> upload> %s> %s uploaded already", 
						this.y2s.getProperties().getName(),
						md5,
						new StringBuilder(remoteDir)
							.append(md5).append(ext)
							.toString()));
				return true;
			}
		}
		
		
		FindTempFileCmd cmd3=new FindTempFileCmd(md5);
		Y2ReplyCmd<FindTempFileOutput> step3=cmd3.accept(this.y2s.getController());
		if(step3.isOk()==false){
			throw new Y2Exception(this.y2s.getUrl(), 
				new StringBuilder("FindTempFile failed, ")
				.append(step3.getErrorCode())
				.append(",")
				.append(step3.getErrorMessage()).toString());
		}
	
		return false;
		
	}
	
	/**
	 * Asks the controller to move the content uploaded under the MD5 to remoteDir + md5 + ext,
	 * passing the content-security result, which may be null; a non-OK reply becomes a
	 * Y2Exception.
	 */
	private void moveFile(String remoteDir,String md5,String ext,ContentSecure.Result csResult) 
		throws Y2Exception{
		
		MoveFileCmd cmd5=new MoveFileCmd(md5, 
			new StringBuilder(remoteDir)
				.append(md5)
				.append(ext)
				.toString(),
			csResult);
		Y2ReplyCmd<Object> step5=cmd5.accept(this.y2s.getController());
		if(step5.isOk()==false){
			throw new Y2Exception(this.y2s.getUrl(), 
				new StringBuilder("MoveFile failed, ")
				.append(step5.getErrorCode())
				.append(",")
				.append(step5.getErrorMessage()).toString());
		}
	}
}
