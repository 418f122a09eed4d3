// A small replacement of the outside library uia.comm, which no registry here serves;
// it holds only the members this project calls.
package uia.comm.protocol.ng;

/**
 * Message framing of a DatagramClient: one datagram is one message, so there is nothing to hold.
 */
public class NGProtocol<C> {
	public NGProtocol() {
	}
}
