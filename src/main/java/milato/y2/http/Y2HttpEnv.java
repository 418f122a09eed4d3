/*
 * Keeps one trust manager per host:port in a static concurrent map. addTrust builds a manager from
 * a certificate file, trustManager looks one up, and sslContext turns one into a TLS context that
 * trusts just that certificate.
 */
package milato.y2.http;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The certificates trusted for https urls, by host and port.
 */
public final class Y2HttpEnv {
	private static final Map<String, X509TrustManager> TRUSTS = new ConcurrentHashMap<String, X509TrustManager>();

	/**
	 * Trusts the X.509 certificate (DER or PEM) in certificateFile for url's host and port.
	 */
	public static void addTrust(String url, String certificateFile) throws Exception {
		Certificate cert;
		// The stream is closed in finally, so a malformed certificate file still releases its
		// handle.
		InputStream is = new FileInputStream(certificateFile);
		try {
			cert = CertificateFactory.getInstance("X.509").generateCertificate(is);
		} finally {
			is.close();
		}
		KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
		// Loading with null arguments creates an empty in-memory key store instead of reading one.
		ks.load(null, null);
		// The alias is fixed and the store is new on each call, so it holds a single certificate;
		// a second addTrust for the same host:port replaces the earlier manager.
		ks.setCertificateEntry("trusted", cert);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(ks);
		TRUSTS.put(hostPort(url), (X509TrustManager) tmf.getTrustManagers()[0]);
	}

	/**
	 * The trust manager added for url's host and port, or null.
	 */
	public static X509TrustManager trustManager(String url) throws Exception {
		return TRUSTS.get(hostPort(url));
	}

	public static SSLContext sslContext(X509TrustManager trustManager) throws Exception {
		SSLContext context = SSLContext.getInstance("TLS");
		// Null key managers and a null random source make the JDK use its defaults; only the trust
		// side is customised.
		context.init(null, new TrustManager[] { trustManager }, null);
		return context;
	}

	private static String hostPort(String url) throws Exception {
		URL u = new URL(url.toLowerCase());
		return u.getHost() + ":" + (u.getPort() < 0 ? u.getDefaultPort() : u.getPort());
	}

	private Y2HttpEnv() {
	}
}
