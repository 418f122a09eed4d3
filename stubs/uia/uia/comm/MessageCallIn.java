// A small replacement of the outside library uia.comm, which no registry here serves;
// it holds only the members this project calls.
package uia.comm;

/**
 * Handles the messages whose command (MessageManager.findCmd) is getCmdName().
 */
public interface MessageCallIn<C extends DatagramDataController> {
	String getCmdName();

	void execute(byte[] request, C controller);
}
