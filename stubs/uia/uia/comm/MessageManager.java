// A small replacement of the outside library uia.comm, which no registry here serves;
// it holds only the members this project calls.
package uia.comm;

/**
 * Decodes, checks and routes the messages of a DatagramClient.
 */
public interface MessageManager {
	boolean isCallIn(String cmd);

	String findCmd(byte[] data);

	String findTx(byte[] data);

	byte[] decode(byte[] data);

	byte[] encode(byte[] data);

	boolean validate(byte[] data);
}
