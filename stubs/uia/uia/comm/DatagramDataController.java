// A small replacement of the outside library uia.comm, which no registry here serves;
// it holds only the members this project calls.
package uia.comm;

/**
 * What a DatagramClient hands to a call-in along with the message (the client itself).
 */
public interface DatagramDataController {
}
