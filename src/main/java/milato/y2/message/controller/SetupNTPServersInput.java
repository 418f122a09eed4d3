/*
 * Configures NTP. enable comes from the constructor, while zone and servers are optional and stay
 * null unless their setters are called.
 */
package milato.y2.message.controller;

import milato.y2.message.Y2InputType;

public class SetupNTPServersInput extends Y2InputType {
	private boolean enable;
	private String zone;
	private String[] servers;

	public SetupNTPServersInput(boolean enable) {
		super("SetupNTPServers");
		this.enable = enable;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public void setServers(String[] servers) {
		this.servers = servers;
	}
}
