// A small replacement of the outside library uia.comm, which no registry here serves;
// it holds only the members this project calls.
package uia.comm;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import uia.comm.protocol.ng.NGProtocol;

/**
 * A UDP socket bound to a local address that broadcasts messages on its network and hands every
 * datagram it receives to the call-in registered under the datagram's command.
 */
public class DatagramClient implements DatagramDataController {
	private final MessageManager manager;
	private final String name;
	private final Map<String, MessageCallIn<DatagramDataController>> callIns = new ConcurrentHashMap<>();
	private volatile DatagramSocket socket;
	private Thread receiver;
	private InetAddress target;
	private int broadcastPort;

	public DatagramClient(NGProtocol<?> protocol, MessageManager manager, String name) {
		this.manager = manager;
		this.name = name;
	}

	/**
	 * Binds localAddress:localPort and starts receiving; send() then goes to the broadcast address
	 * of the interface holding localAddress (localAddress itself where it has none) at broadcastPort.
	 * @throws IllegalStateException when the socket cannot be opened
	 */
	public void connect(String localAddress, int localPort, int broadcastPort) {
		try {
			InetAddress local = InetAddress.getByName(localAddress);
			InetAddress target = local;
			NetworkInterface ni = NetworkInterface.getByInetAddress(local);
			if (ni != null) {
				for (InterfaceAddress ia : ni.getInterfaceAddresses()) {
					if (local.equals(ia.getAddress()) && ia.getBroadcast() != null) {
						target = ia.getBroadcast();
					}
				}
			}
			final DatagramSocket s = new DatagramSocket(new InetSocketAddress(local, localPort));
			s.setBroadcast(true);
			this.target = target;
			this.broadcastPort = broadcastPort;
			this.socket = s;
			receiver = new Thread(new Runnable() {
				@Override
				public void run() {
					receive(s);
				}
			}, name);
			receiver.setDaemon(true);
			receiver.start();
		} catch (IOException e) {
			throw new IllegalStateException("cannot open " + localAddress + ":" + localPort, e);
		}
	}

	public void registerCallin(MessageCallIn<DatagramDataController> callIn) {
		callIns.put(callIn.getCmdName(), callIn);
	}

	public void send(byte[] bytes) throws SocketException {
		DatagramSocket s = socket;
		if (s == null || s.isClosed()) {
			throw new SocketException("not connected");
		}
		byte[] data = manager.encode(bytes);
		try {
			s.send(new DatagramPacket(data, data.length, target, broadcastPort));
		} catch (SocketException e) {
			throw e;
		} catch (IOException e) {
			SocketException se = new SocketException(e.getMessage());
			se.initCause(e);
			throw se;
		}
	}

	/** Closes the socket and waits for the receiving thread to end, which frees the port. */
	public void disconnect() {
		DatagramSocket s = socket;
		socket = null;
		if (s != null) {
			s.close();
			try {
				receiver.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private void receive(DatagramSocket s) {
		byte[] buffer = new byte[65536];
		while (!s.isClosed()) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			try {
				s.receive(packet);
			} catch (IOException e) {
				continue;
			}
			try {
				byte[] data = manager.decode(Arrays.copyOf(packet.getData(), packet.getLength()));
				if (!manager.validate(data)) {
					continue;
				}
				String cmd = manager.findCmd(data);
				MessageCallIn<DatagramDataController> callIn = manager.isCallIn(cmd) ? callIns.get(cmd) : null;
				if (callIn != null) {
					callIn.execute(data, this);
				}
			} catch (RuntimeException e) {
				// a malformed datagram is dropped
			}
		}
	}
}
