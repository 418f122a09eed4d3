/*
 * Request named "SetNetworkOption": a dhcp flag plus address, netmask, gateway and dns strings,
 * each set separately. A request built without any setter calls has dhcp false and every address
 * field null.
 */
package milato.y2.message.net;

import milato.y2.message.Y2InputType;

public class SetNetworkOptionInput extends Y2InputType {
	private boolean dhcp;
	private String ipaddress;
	private String netmask;
	private String gateway;
	private String dns;

	public SetNetworkOptionInput() {
		super("SetNetworkOption");
	}

	public void setDhcp(boolean dhcp) {
		this.dhcp = dhcp;
	}

	public void setIpAddress(String ipAddress) {
		this.ipaddress = ipAddress;
	}

	public void setNetmask(String netmask) {
		this.netmask = netmask;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public void setDns(String dns) {
		this.dns = dns;
	}
}
