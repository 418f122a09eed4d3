/*
 * Signs a byte array with the private key of a PFX entry. The result bundles a hex digest, a
 * Base64 signature, the range covered and the certificate fingerprint. Each constant pairs a
 * digest algorithm with the matching RSA signature algorithm.
 */
package milato.y2.cmd.cert;

import java.security.MessageDigest;
import java.security.Signature;
import java.util.Base64;

import milato.y2.common.SecureHash;

/**
 * Signs material with the private key of a PfxKeyEntry so the device can verify it.
 */
public enum ContentSecure {
	MD5("MD5", "MD5withRSA"),
	SHA1("SHA-1", "SHA1withRSA");

	private final String digestAlgorithm;
	private final String signatureAlgorithm;

	ContentSecure(String digestAlgorithm, String signatureAlgorithm) {
		this.digestAlgorithm = digestAlgorithm;
		this.signatureAlgorithm = signatureAlgorithm;
	}

	public Result run(PfxKeyEntry entry, byte[] data) throws Exception {
		Signature sig = Signature.getInstance(signatureAlgorithm);
		sig.initSign(entry.getPrivateKey());
		sig.update(data);

		Result result = new Result();
		// The digest is computed separately from the signature, using this constant's own digest
		// algorithm.
		result.digest = SecureHash.hex(MessageDigest.getInstance(digestAlgorithm).digest(data));
		result.signature = Base64.getEncoder().encodeToString(sig.sign());
		// The range always covers the whole array, so a 1024-byte input gives offset 0 and length
		// 1024.
		result.offset = 0;
		result.length = data.length;
		// Both constants use SHA-1 for the fingerprint, taken over the DER bytes of the leaf
		// certificate.
		result.fingerprint = SecureHash.hex(MessageDigest.getInstance("SHA-1").digest(entry.getLeafEncoded()));
		return result;
	}

	public static class Result {
		public String digest;
		public String signature;
		public int offset;
		public int length;
		public String fingerprint;
	}
}
