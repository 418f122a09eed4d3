/*
 * Request named "MoveFile": source and target are fixed when built, while digest, signature,
 * offset, length and fingerprint are optional and set afterwards, staying null if their setters
 * are never called.
 */
package milato.y2.message.file;

import milato.y2.message.Y2InputType;

public class MoveFileInput extends Y2InputType {
	private final String from;
	private final String to;
	/**
	 * All five extra fields are strings, offset and length included, so callers must format
	 * numbers themselves.
	 */
	private String digest;
	private String signature;
	private String offset;
	private String length;
	private String fingerprint;

	public MoveFileInput(String from, String to) {
		super("MoveFile");
		this.from = from;
		this.to = to;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public void setFingerprint(String fingerprint) {
		this.fingerprint = fingerprint;
	}
}
