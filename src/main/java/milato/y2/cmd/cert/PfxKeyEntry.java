/*
 * Loads a PKCS12 file and, for each private-key entry, keeps the key and the DER bytes of its
 * certificate. ContentSecure signs with the key and fingerprints the certificate, and
 * getLeafPublicPem exports the certificate as PEM text.
 */
package milato.y2.cmd.cert;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * A private key and its leaf certificate, read from a PKCS12 (PFX) file.
 */
public class PfxKeyEntry {
	private final PrivateKey privateKey;
	private final byte[] leafDer;

	private PfxKeyEntry(PrivateKey privateKey, byte[] leafDer) {
		this.privateKey = privateKey;
		this.leafDer = leafDer;
	}

	/**
	 * One entry per private-key alias of the file.
	 */
	public static List<PfxKeyEntry> read(String pfxFile, String password) throws Exception {
		// A null password is passed on as a null char array to both KeyStore.load and getKey.
		char[] pwd = password == null ? null : password.toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(pfxFile)) {
			ks.load(in, pwd);
		}
		List<PfxKeyEntry> entries = new ArrayList<>();
		for (String alias : Collections.list(ks.aliases())) {
			// Aliases that hold only a certificate are skipped, so a file with no private key
			// gives an empty list.
			if (ks.entryInstanceOf(alias, KeyStore.PrivateKeyEntry.class)) {
				entries.add(new PfxKeyEntry((PrivateKey) ks.getKey(alias, pwd),
						ks.getCertificate(alias).getEncoded()));
			}
		}
		return entries;
	}

	PrivateKey getPrivateKey() {
		return privateKey;
	}

	/**
	 * The DER encoding of the leaf certificate.
	 */
	byte[] getLeafEncoded() {
		return leafDer;
	}

	public String getLeafPublicPem() {
		// The MIME encoder splits the Base64 text into 64-character lines joined by newlines,
		// which is the line layout PEM uses.
		String b64 = Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(leafDer);
		return "-----BEGIN CERTIFICATE-----\n" + b64 + "\n-----END CERTIFICATE-----\n";
	}
}
