/*
 * Reads controller properties as a map through replyMap. When learn is set, an ok reply is passed
 * to Y2Properties.learn, which keeps any values the reply lacks.
 */
package milato.y2.cmd.controller;

import java.util.Map;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.common.PropertyType;
import milato.y2.message.controller.ReadPropertiesInput;

/**
 * Without a PropertyType all properties are asked for, and the reply refreshes y2c.getProperties().
 */
public class ReadPropertiesCmd extends Y2ReqCmd<Map<String, Object>> {

	private final ReadPropertiesInput input;
	/**
	 * True only for the no-argument constructor. A reply that reads one chosen property never
	 * touches the stored properties.
	 */
	private final boolean learn;

	public ReadPropertiesCmd() {
		this.input = new ReadPropertiesInput(new PropertyType());
		this.learn = true;
	}

	public ReadPropertiesCmd(PropertyType property) {
		this.input = new ReadPropertiesInput(property);
		this.learn = false;
	}

	@Override
	public Y2ReplyCmd<Map<String, Object>> accept(Y2Controller y2c) throws Y2Exception {
		Y2ReplyCmd<Map<String, Object>> reply = y2c.replyMap(y2c.post(input));
		// A failed reply is returned without learning, so the stored values stay as they were.
		if (learn && reply.isOk()) {
			y2c.getProperties().learn(reply.getValue());
		}
		return reply;
	}
}
