/*
 * Holds process-wide switches and startup setup. SIMULATION and PRINT_JSON are static flags that
 * Y2Controller reads on each call, so a change affects every controller at once. The initial
 * overloads can load a log4j configuration first. They then pick the HTTP driver class, and in
 * some overloads the timeout, on Y2HttpClient, and log version details read from the packaged
 * Maven metadata.
 */
package milato.y2;

import java.io.InputStream;
import java.util.Properties;

import milato.y2.http.Y2HttpClient;
import milato.y2.http.Y2HttpEnv;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public final class Y2Env {
	public final static String VER_INFO = "0.2.200115E";
	
	public static boolean SIMULATION=false;
	public static boolean PRINT_JSON=true;

	public static void initial() {
		// Detection relies only on the JVM reporting the Android vendor string; other runtimes
		// keep the default driver unless the boolean overload is used.
		boolean androidOrJ8 = "The Android Project".equalsIgnoreCase(System
				.getProperty("java.specification.vendor"));
		initial(androidOrJ8);
	}

	public static void initial(boolean androidOrJ8) {
		if (androidOrJ8) {
			Y2HttpClient.driverHttp = "milato.y2.http.ok.Y2OkHttpClient";
		}

		printVersion();
	}
	
	public static void initial(boolean androidOrJ8,int httpTimeout) {
		if (androidOrJ8) {
			Y2HttpClient.driverHttp = "milato.y2.http.ok.Y2OkHttpClient";
		}

		Y2HttpClient.TIMEOUT_SEC = httpTimeout;
		printVersion();
	}

	public static void initial(String log4jFile) {
		// Configuring log4j first means the version lines logged afterwards use that
		// configuration.
		PropertyConfigurator.configure(log4jFile);
		initial();
	}
	
	public static void initial(String log4jFile,int httpTimeout) {
		PropertyConfigurator.configure(log4jFile);
		initial();
		Y2HttpClient.TIMEOUT_SEC = httpTimeout;
	}
	
	public static void initial(String log4jFile, boolean androidOrJ8) {
		PropertyConfigurator.configure(log4jFile);
		initial(androidOrJ8);
	}
	
	public static void initial(String log4jFile, boolean androidOrJ8,int httpTimeout) {
		PropertyConfigurator.configure(log4jFile);
		initial(androidOrJ8);
		Y2HttpClient.TIMEOUT_SEC = httpTimeout;
	}

	private static void printVersion() {
		Logger logger = Logger.getLogger(Y2Env.class);
		InputStream is = Y2Env.class.getClassLoader().getResourceAsStream("META-INF/maven/com.milato.y2/y2/pom.properties");
		// Without the pom.properties resource nothing is logged, not even the API version or HTTP
		// driver.
		if (is != null) {
			try (InputStream in = is) {
				Properties prop = new Properties();
				prop.load(in);
				
				logger.info("POM.groupId:    "+prop.get("groupId"));
				logger.info("POM.artifactId: "+prop.get("artifactId"));
				logger.info("POM.version:    "+prop.get("version"));
				logger.info("API.version:    "+VER_INFO);
				logger.info("HTTP.driver:    "+Y2HttpClient.driverHttp);
			} catch (Exception ex) {
				logger.error("failed to print version info", ex);
			}
		}
	}
	
	public static void addSecureTrust(String url,String signedFile) throws Exception {
		Y2HttpEnv.addTrust(url, signedFile);
	}

	/**
	 * The class has only static members; the private constructor blocks instances.
	 */
	private Y2Env() {

	}
}
