/*
 * Runs an HTTP JSON session with one device at a fixed URL. Login fetches a verification code,
 * sends a password derived from that code and keeps the session id that post, logout and the
 * dynamic uploads add to their path as ;stok=. Post, the upload methods and download first call
 * tryConnect, which logs in again once the local deadline in sessionExpired passes, so callers
 * only need to log in once. post checks each reply for an error and, for error code 11, logs in
 * and resends once. The network operations are synchronized on the controller, so the session
 * fields change under one lock. When Y2Env.SIMULATION is set, login, post and download return
 * canned results without contacting the device.
 */
package milato.y2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.cert.ContentSecure;
import milato.y2.cmd.cert.PfxKeyEntry;
import milato.y2.cmd.controller.ReadPropertiesCmd;
import milato.y2.cmd.file.EnableDownloadCmd;
import milato.y2.common.SecureHash;
import milato.y2.http.Y2HttpClient;
import milato.y2.http.Y2HttpClientResponse;
import milato.y2.message.Y2InputType;
import milato.y2.message.Y2Request;
import milato.y2.message.Y2Response;
import milato.y2.message.admin.GetVerificationCodeInput;
import milato.y2.message.admin.UserLoginInput;
import milato.y2.message.admin.UserLogoutInput;
import milato.y2.message.common.PropertyType;
import milato.y2.play.DynamicPlayPlan;
import milato.y2.play.DynamicUnitPlan;

import org.apache.log4j.Logger;

public class Y2Controller {
	/**
	 * Pairs each material check with the ContentSecure constant kept in helper; the controller
	 * only stores the value that was chosen.
	 */
	public enum MaterialVerifyType {
		MD5(ContentSecure.MD5),
		SHA1(ContentSecure.SHA1);
		
		public final ContentSecure helper;
		
		MaterialVerifyType(ContentSecure secure) {
			this.helper = secure;
		}
	}

	private final static Logger LOGGER = Logger.getLogger(Y2Controller.class);
	
	private final String url;
	/**
	 * Lenient, pretty-printing Gson used for every request and reply; the reply methods lock on it
	 * because they are not synchronized on the controller.
	 */
	private final Gson gsonPretty;
	/**
	 * Reflected generic types, so Gson builds Y2Response with an Object or Map<String, Object>
	 * output instead of a raw type.
	 */
	private final Type simpleType,mapType;

	private final Y2Properties properties;
	
	/**
	 * Credentials reused by login() and by the automatic relogin in tryConnect; both stay guest
	 * until login(user, pass) replaces them.
	 */
	private String userName="guest",password="guest";
	/**
	 * Set by a successful login and cleared by logout, close or a failed login; null means there
	 * is no session.
	 */
	private String sessionId;
	private String sessionIdShort;
	/**
	 * Session lifetime in milliseconds: one hour by default, and kept between one minute and one
	 * hour by setExpiredTime.
	 */
	private long expiredTime;
	/**
	 * Absolute deadline in epoch milliseconds after which tryConnect logs in again; 0 forces a
	 * relogin on the next call.
	 */
	private long sessionExpired;
	private Y2HttpClient client;
	/**
	 * Log tag: the first six characters of the session id while logged in, and 000000 otherwise.
	 */
	private String tx;
	private PfxKeyEntry keyEntry;
	
	private MaterialVerifyType materialVerifyType;

	public Y2Controller() {
		this("http://192.168.9.140");
	}

	public Y2Controller(String url) {
		this.url = url.toLowerCase().startsWith("http")?url.toLowerCase():"http://"+url.toLowerCase();

		this.gsonPretty = new GsonBuilder().setPrettyPrinting().setLenient().create();

		this.simpleType = new TypeToken<Y2Response<Object>>() {
		}.getType();
		this.mapType = new TypeToken<Y2Response<Map<String, Object>>>() {
		}.getType();
		
		tx = "000000";
		this.properties = new Y2Properties();
		
		this.expiredTime = 60 * 60 * 1000;
	}
	
	public MaterialVerifyType getMaterialFileType() {
		return this.materialVerifyType;
	}
	
	public void setMaterialVerifyType(MaterialVerifyType materialVerifyType) {
		this.materialVerifyType = materialVerifyType;
	}

	public String getUrl() {
		return url;
	}

	public Y2Properties getProperties() {
		return this.properties;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getTx() {
		return tx;
	}

	public void setTx(String tx) {
		// A null tag falls back to the current short session id, which is itself null before any
		// login.
		this.tx = tx == null ? sessionIdShort : tx;
	}
	
	public long getExpiredTime() {
		return expiredTime;
	}

	public void setExpiredTime(long expiredTime) {
		// Clamps the value to the range 60000 to 3600000 ms: 30000 becomes 60000 and 7200000
		// becomes 3600000. Only sessions started after the call use the new value.
		this.expiredTime = Math.min(Math.max(expiredTime, 1000 * 60), 1000*60*60);
	}
	
	public PfxKeyEntry getKeyEntry() {
		return keyEntry;
	}
	
	public void setKeyEntry(PfxKeyEntry keyEntry) {
		this.keyEntry = keyEntry;
	}

	/**
	 * Logs in again with the stored credentials, which stay guest/guest until the two-argument
	 * login replaces them.
	 */
	public synchronized boolean login() throws Y2Exception {
		return login(userName, password);
	}

	/**
	 * Does a two-step handshake: it requests a verification code for the user, then sends the
	 * login and stores the session id, and then reloads device properties. Device errors are
	 * rethrown as Y2Exception; a null login reply or any other exception returns false. Every
	 * failure path clears the session and sets sessionExpired to 0.
	 */
	public synchronized boolean login(String userName, String password)
			throws Y2Exception {
		this.userName = userName;
		this.password = password;
		// The deadline is set before any network call, so a simulated login also counts as a fresh
		// session.
		this.sessionExpired = System.currentTimeMillis() + this.expiredTime;
		if (Y2Env.SIMULATION) {
			LOGGER.info(this.url+" login, simulation");
			this.sessionId = "sim000";
			this.sessionIdShort = "sim000";
			this.tx = "sim000";
			
			this.properties.simulate();
			return true;
		}

		// Ends any previous session first; logout sends nothing when no session id is held.
		logout();
		try {
			// The HTTP client is created once and reused across logins until close() drops it.
			client = client != null ? client : Y2HttpClient.create(this.url);
			LOGGER.info(this.url+" driver: "+client.getClass().getName());
			
			// verification
			GetVerificationCodeInput getVerificationCodeInput = new GetVerificationCodeInput();
			getVerificationCodeInput.setUserName(userName);
			Y2Request yReq = new Y2Request(getVerificationCodeInput);
			String json = gsonPretty.toJson(yReq);
			String newJson = client.postJson("/", json)
					.getContentAsString("utf-8");
			Y2EnvDebug.RESPONSE = newJson;
			Y2Response<Map<String,String>> gvcReply = gsonPretty.fromJson(newJson, mapType);
			if (gvcReply.getFunction().getError() != null) {
				String error = String.format("verification failed: %s(%s)",gvcReply.getFunction().getError().getMessage(),gvcReply.getFunction().getError().getCode());
				throw new Y2Exception(this.url, error);
			}
			String verCode = gvcReply.getFunction().getOutput().get("verificationcode");
			
			// login
			UserLoginInput userLoginInput = new UserLoginInput();
			userLoginInput.setUserName(userName);
			userLoginInput.setVerificationCode(verCode);
			// The value sent is SecureHash.sha1 of the verification code followed by
			// SecureHash.sha1 of the password, so it changes with every code.
			userLoginInput.setPassword(SecureHash.sha1(verCode+SecureHash.sha1(password)));
			yReq = new Y2Request(userLoginInput);
			json = gsonPretty.toJson(yReq);
			newJson = client.postJson("/", json).getContentAsString("utf-8");
			Y2EnvDebug.RESPONSE = newJson;
			if (newJson==null) {
				this.sessionExpired = 0;
				return false;
			}
			Y2Response<Map<String,String>> lgiReply = gsonPretty.fromJson(newJson, mapType);
			
			if (lgiReply.getFunction().getError() != null) {
				String error = String.format("login failed: %s(%s)",lgiReply.getFunction().getError().getMessage(),lgiReply.getFunction().getError().getCode());
				throw new Y2Exception(this.url, error);
			}
			this.sessionId = lgiReply.getFunction().getOutput().get("sessionID");
			// Takes the first six characters; a shorter session id throws here and ends in the
			// generic catch below, which returns false.
			this.sessionIdShort = sessionId.substring(0,6);
			this.tx = this.sessionIdShort ;
			this.userName = userName;
			this.password = password;
			LOGGER.info(this.url+" login, session = "+sessionIdShort+", user = "+this.userName);
			
			// A false result from the reload is ignored. A Y2Exception from it is caught below,
			// clears the new session and is rethrown.
			reloadProperties();
			return true;
		} catch (Y2Exception ex) {
			this.sessionId = null;
			this.sessionIdShort = null;
			this.tx = "000000";
			this.sessionExpired = 0;
			LOGGER.error(this.url+" login failed",ex);
			
			throw ex;
		} catch (Exception ex) {
			this.sessionId = null;
			this.sessionIdShort = null;
			this.tx = "000000";
			this.sessionExpired = 0;
			LOGGER.error(this.url+" login failed",ex);
		}
		
		return false;
	}

	/**
	 * Sends a logout for the current user and then clears the session fields locally. If the
	 * remote call fails or is not sent, that is ignored, so the local fields are reset on every
	 * path.
	 */
	public synchronized void logout() {
		if (this.sessionId == null) {
			this.sessionIdShort = null;
			this.tx = "000000";
			return;
		}
		
		if (!Y2Env.SIMULATION && client != null) {
			try {
				UserLogoutInput logoutInput = new UserLogoutInput();
				logoutInput.setUserName(userName);
				Y2Request yReq = new Y2Request(logoutInput);
				String json = gsonPretty.toJson(yReq);
				String newJson = client.postJson("/;stok="+sessionId, json).getContentAsString("utf-8");
				Y2EnvDebug.RESPONSE = newJson;
				LOGGER.info(String.format("%s> %s>%-20s: %s", this.properties.getName(), this.tx, "logout", newJson));
			} catch (Exception ex) {
			}
		}
		
		this.sessionId = null;
		this.sessionIdShort = null;
		this.tx = "000000";
	}
	
	/**
	 * Closes and drops the HTTP client, so the next login creates a new one; the session is
	 * cleared locally without a remote logout.
	 */
	public synchronized void close() {
		if (client != null) {
			try {
				client.close();
			} catch (Exception ex) {
			}
			
			client = null;
		}
		
		this.sessionId = null;
		this.sessionIdShort = null;
		this.tx = "000000";
	}
	
	/**
	 * Probes the device with a properties read for an empty controller name and barcode; returns
	 * true only when that command reports OK.
	 */
	public synchronized boolean checkOnline() throws Y2Exception {
		PropertyType pt = new PropertyType();
		pt.setControllerName("");
		pt.setBarcode("");
		return new ReadPropertiesCmd(pt).accept(this).isOk();
	}

	public synchronized boolean reloadProperties() throws Y2Exception {
		// Each returned property is only logged here; this method does not keep the reply map.
		Y2ReplyCmd<Map<String,Object>> reply = new ReadPropertiesCmd().accept(this);
		if (reply.isOk()) {
			for (Map.Entry<String, Object> e : reply.getValue().entrySet()) {
				LOGGER.info(String.format("%s> %s> %-20s: %-20s= %s", this.properties.getName(), this.tx, "getProperty", e.getKey(),e.getValue()));
			}
			
			return true;
		}
		
		return false;
	}

	/**
	 * Posts a file with its md5 argument to /upload and returns the HTTP status without judging
	 * it. After a file larger than 10,000,000 bytes the call waits four more seconds, so a 12 MB
	 * upload returns about 4 s after the transfer ends. Any exception is wrapped in a Y2Exception
	 * that carries the URL.
	 */
	public synchronized int uploadFile(File file, String md5,Y2HttpClient.FileType fileType) throws Y2Exception {
		tryConnect();

		 try {
			 long t1 = System.currentTimeMillis();
			 Y2HttpClientResponse resp = client.uploadFile("/upload", file, md5);
			 long t2 = System.currentTimeMillis();
			 // Elapsed time in seconds: 1500 ms is logged as 1.5, and a zero interval as 0.
			 LOGGER.info(String.format("%s> %s> %-20s: %ss, file:%s, %s", this.properties.getName(), this.tx, "upload",
					 t2-t1==0?0:(((double)(t2-t1))/1000.0),
					 md5, resp.getStatusCode()));
			 
			// The reply body is logged when JSON printing is on or the status is not 200, so a
			// non-200 upload always shows it.
			if (Y2Env.PRINT_JSON || resp.getStatusCode()!=200) {
				LOGGER.info(String.format("%s> %s> reply = %s", this.properties.getName(), this.tx, resp.getContentAsString("utf-8")));
			}
			
			try {
				if (file.length() > 10*1000*1000 ) {
					Thread.sleep(4*1000);
				}
			} catch (Exception e) {
			}

			return resp.getStatusCode();
		} catch (Exception ex) {
			throw new Y2Exception(this.url, ex);
		}
	}
	
	/**
	 * Same flow as uploadFile for an in-memory buffer, with the 10,000,000-byte pause rule applied
	 * to data.length.
	 */
	public synchronized int uploadBinary(byte[]data,String md5) throws Y2Exception {
		tryConnect();
		 try {
			 long t1 = System.currentTimeMillis();
			 Y2HttpClientResponse resp = client.uploadBinary("/upload", data, md5);
			 long t2 = System.currentTimeMillis();
			 LOGGER.info(String.format("%s> %s> %-20s: %ss, %s, %s", this.properties.getName(), this.tx, "upload",
					 t2-t1==0?0:(((double)(t2-t1))/1000.0),
					 md5, resp.getStatusCode()));
			 
			if (Y2Env.PRINT_JSON || resp.getStatusCode()!=200) {
				LOGGER.info(String.format("%s> %s> reply = %s", this.properties.getName(), this.tx, resp.getContentAsString("utf-8")));
			}
			
			try {
				if (data.length > 10*1000*1000 ) {
					Thread.sleep(4*1000);
				}
			} catch (Exception e) {
			}

			return resp.getStatusCode();
		} catch (Exception ex) {
			throw new Y2Exception(this.url, ex);
		}
	}

	/**
	 * Sends the plan's command as JSON, together with its resources, to the session-bound /dynamic
	 * path and returns the HTTP status. The command is built and logged before tryConnect, so that
	 * log line keeps the old tag if a relogin follows.
	 */
	public synchronized int uploadDynamic(DynamicPlayPlan plan) throws Y2Exception {
		Y2Request req = new Y2Request(plan.getCommand());
		String reqJ = gsonPretty.toJson(req);
		
		LOGGER.info(String.format("%s> %s> dynamics: cmd = %s", this.properties.getName(), this.tx, reqJ));
		
		tryConnect();
		
		try {
			 long t1 = System.currentTimeMillis();
			 Y2HttpClientResponse resp = client.uploadDynamic("/dynamic/;stok="+sessionId, reqJ, plan.getResources());
			 long t2 = System.currentTimeMillis();
			 LOGGER.info(String.format("%s> %s> %-20s: %ss, %s", this.properties.getName(), this.tx, "dynamic",
					 t2-t1==0?0:(((double)(t2-t1))/1000.0),
					 resp.getStatusCode()));
			 
				if (Y2Env.PRINT_JSON || resp.getStatusCode()!=200) {
				LOGGER.info(String.format("%s> %s> reply = %s", this.properties.getName(), this.tx, resp.getContentAsString("utf-8")));
				}

			return resp.getStatusCode();
		} catch (Exception ex) {
			throw new Y2Exception(this.url, ex);
		}
	}
	
	/**
	 * Same as the play-plan variant, but uses a unit plan's command and resources.
	 */
	public synchronized int uploadDynamic(DynamicUnitPlan plan) throws Y2Exception {
		Y2Request req = new Y2Request(plan.getCommand());
		String reqJ = gsonPretty.toJson(req);
		
		LOGGER.info(String.format("%s> %s> dynamics: cmd = %s", this.properties.getName(), this.tx, reqJ));
		
		tryConnect();
		
		try {
			 long t1 = System.currentTimeMillis();
			 Y2HttpClientResponse resp = client.uploadDynamic("/dynamic/;stok="+sessionId, reqJ, plan.getResources());
			 long t2 = System.currentTimeMillis();
			 LOGGER.info(String.format("%s> %s> %-20s: %ss, %s", this.properties.getName(), this.tx, "dynamic",
					 t2-t1==0?0:(((double)(t2-t1))/1000.0),
					 resp.getStatusCode()));
			 
			if (Y2Env.PRINT_JSON || resp.getStatusCode()!=200) {
				LOGGER.info(String.format("%s> %s> reply = %s", this.properties.getName(), this.tx, resp.getContentAsString("utf-8")));
			}

			return resp.getStatusCode();
		} catch (Exception ex) {
			throw new Y2Exception(this.url, ex);
		}
	}
	
	/**
	 * Turns the device's download mode on, fetches the file by path, then turns the mode off
	 * again. Returns the body only for status 200, and null otherwise. In simulation mode it
	 * returns an empty array without contacting the device.
	 */
	public synchronized byte []download(String remotePath) throws Y2Exception {
		tryConnect();
		
		try {
			LOGGER.info(String.format("%s> %s> %-20s: req = %s", this.properties.getName(), this.tx, "download", remotePath));
			
			if (Y2Env.SIMULATION) {
				LOGGER.info(String.format("%s> %s> %-20s: sim, status = 200", this.properties.getName(), this.tx, "download"));
				return new byte[0];
			}
			
			/**
			 * Enable Transfer.
			 */
			EnableDownloadCmd edc = new EnableDownloadCmd(true);
			// The GET runs only after the device accepts the enable command.
			if (!edc.accept(this).isOk()) {
				throw new Y2Exception(url, "failed to enable download");
			}
			
			long t1 = System.currentTimeMillis();
			 Y2HttpClientResponse resp = client.get("/download/"+remotePath);
			 long t2 = System.currentTimeMillis();
			 LOGGER.info(String.format("%s> %s> %-20s: %ss, reply = %s", this.properties.getName(), this.tx, "download",
					 t2-t1==0?0:(((double)(t2-t1))/1000.0),
					 resp.getStatusCode()));
			 
			 /**
				* Disable Transfer.
				*/
			 new EnableDownloadCmd(false).accept(this);
			 
			 return resp.getStatusCode()!=200?null:resp.getContent();
		} catch (Exception ex) {
			throw new Y2Exception(this.url, ex);
		}
	}

	/**
	 * Wraps the input in a Y2Request and sends it with one relogin retry allowed.
	 */
	public synchronized String post(Y2InputType input) throws Y2Exception {
		return post(new Y2Request(input),true);
	}

	public synchronized String post(Y2Request req) throws Y2Exception {
		return post(req,true);
	}

	/**
	 * Parses a reply body into a command result whose value is the untyped output. Locking on
	 * gsonPretty lets callers use it without holding the controller lock.
	 */
	public Y2ReplyCmd<Object> replySimple(String json) {
		synchronized (gsonPretty) {
			Y2Response<Object> reply = gsonPretty.fromJson(json,simpleType);
			return convert(reply);
		}
	}
	
	/**
	 * typeOfT must describe a Y2Response<T> for the unchecked result type to hold.
	 */
	public <T> Y2ReplyCmd<T> replyObject(String json,Type typeOfT) {
		synchronized (gsonPretty) {
			Y2Response<T> reply = gsonPretty.fromJson(json,typeOfT);
			return convert(reply);
		}
	}
	
	public Y2ReplyCmd<Map<String,Object>> replyMap(String json) {
		synchronized (gsonPretty) {
			Y2Response<Map<String,Object>> reply = gsonPretty.fromJson(json,mapType);
			return convert(reply);
		}
	}

	/**
	 * Called first by post, the upload methods and download; logs in again with the stored
	 * credentials once sessionExpired has passed. The deadline is moved forward before the
	 * attempt, and a failed login resets it to 0, so the next call tries again.
	 */
	private void tryConnect()  throws Y2Exception {
		if (this.userName == null) {
			throw new Y2Exception(this.url, "login first");
		}
		
		if (System.currentTimeMillis() > this.sessionExpired ) {
			LOGGER.info(String.format("%s> %s> expired", this.properties.getName(), this.tx));
			this.sessionExpired = System.currentTimeMillis() + this.expiredTime;
			// Runs inside the caller's synchronized method; Java monitors are reentrant, so login
			// can take the same lock.
			if (!login(this.userName, this.password)) {
				throw new Y2Exception(this.url, "Failed to relogin: "+this.userName);
			}
		}
	}
	
	/**
	 * Serialises the request, records it in Y2EnvDebug and sends it to the session path, returning
	 * the raw reply unchanged. The reply is parsed only to look for an error: with no error, or
	 * any code other than 11, it is returned as it is. Code 11 triggers one login and a single
	 * resend with allowRetry false, so a second code 11 goes back to the caller instead of
	 * looping.
	 */
	private synchronized String post(Y2Request yReq,boolean allowRetry) throws Y2Exception {
		tryConnect();
		 
		 try {
			 String json = gsonPretty.toJson(yReq);
			 Y2EnvDebug.REQUEST = json;
			 Y2EnvDebug.RESPONSE = "waiting...";
			 
			 LOGGER.info(String.format("%s> %s> %-20s: req = %s", this.properties.getName(), this.tx, yReq.getProtocol().getFunction().getName(), json));
			 
			 // In simulation mode it returns a serialised empty reply named after the requested
			 // function and never uses the client.
			 if (Y2Env.SIMULATION) {
				 Y2ReplyCmd<Object> reply = new Y2ReplyCmd<Object>(yReq.getProtocol().getFunction().getName(), null);
				 String newJson = gsonPretty.toJson(reply);
				 Y2EnvDebug.RESPONSE = newJson;
				 LOGGER.info(String.format("%s> %s> %-20s: sim, reply = %s", this.properties.getName(), this.tx, yReq.getProtocol().getFunction().getName(), newJson));
				 return newJson;
			 }

			 long t1 = System.currentTimeMillis();
			 String resp = client.postJson("/"+";stok="+sessionId, json).getContentAsString("utf-8");
			 long t2 = System.currentTimeMillis();
			 
			 Y2EnvDebug.RESPONSE = resp;
			 
			 try {
				 // Parsed as a map reply only to check function and error. A body that is not
				 // valid JSON throws, is logged with the raw text, and reaches the caller as a
				 // Y2Exception.
				 Y2Response<?> test = gsonPretty.fromJson(resp,mapType);
				if (Y2Env.PRINT_JSON) {
					 LOGGER.debug(String.format("%s> %s> %-20s: %ss, reply = %s", this.properties.getName(), this.tx, yReq.getProtocol().getFunction().getName(),t2-t1==0?0:(((double)(t2-t1))/1000.0), gsonPretty.toJson(test)));
				} else {
					 LOGGER.info(String.format("%s> %s> %-20s: %ss", this.properties.getName(), this.tx, yReq.getProtocol().getFunction().getName(),t2-t1==0?0:(((double)(t2-t1))/1000.0)));
				}
					
				if (test.getFunction() == null || test.getFunction().getError() == null) {
					return resp;
				}

				LOGGER.info(String.format("%s> %s> %-20s: error:%s(%s)", this.properties.getName(), this.tx, yReq.getProtocol().getFunction().getName(), test.getFunction().getError().getCode(), test.getFunction().getError().getMessage()));
				
				// error code 11: session no longer valid, log in again and retry once
				 if (!allowRetry || !test.getFunction().getError().getCode().equals("11")) {
					 return resp;
				 }
				 
				 // If the relogin fails, the original error reply is returned and no resend
				 // happens.
				 if (!login()) {
					 return resp;
				 }
				 return post(yReq, false);
			 } catch (Exception ex) {
				 LOGGER.error(String.format("%s> %s> %-20s: %ss, json failed = %s", this.properties.getName(), this.tx, yReq.getProtocol().getFunction().getName(),t2-t1==0?0:(((double)(t2-t1))/1000.0), resp), ex);
				 throw ex;
			 }
		 } catch (Exception ex) {
			 throw new Y2Exception(this.url, ex);
		 }
	}
		
	/**
	 * An error in the reply gives a failed result with its code and message; otherwise the
	 * function's output becomes the value. The reply must contain a function section.
	 */
	private <T> Y2ReplyCmd<T> convert(Y2Response<T> resp) {
	 Y2ReplyCmd<T> reply;
	 if (resp.getFunction().getError() == null) {
		 reply = new Y2ReplyCmd<T>(resp.getFunction().getName(), resp.getFunction().getOutput());
	 } else {
		 reply = new Y2ReplyCmd<T>(resp.getFunction().getName(), resp.getFunction().getError().getCode(), resp.getFunction().getError().getMessage());
	}
	 
	return reply;
	}
}
