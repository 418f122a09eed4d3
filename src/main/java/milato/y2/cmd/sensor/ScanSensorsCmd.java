/*
 * Builds a ScanSensorsInput for one bus name at construction. Each accept posts it and decodes the
 * reply as a Y2Response carrying a SearchSensorOutput.
 */
package milato.y2.cmd.sensor;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.sensor.ScanSensorsInput;
import milato.y2.message.sensor.SearchSensorOutput;

public class ScanSensorsCmd extends Y2ReqCmd<SearchSensorOutput> {

	private final ScanSensorsInput input;

	public ScanSensorsCmd(String bus) {
		this.input = new ScanSensorsInput(bus);
	}

	@Override
	public Y2ReplyCmd<SearchSensorOutput> accept(Y2Controller y2c) throws Y2Exception {
		// The TypeToken subclass keeps the full parameterised type, so replyObject can build
		// SearchSensorOutput rather than a raw map.
		Type type = new TypeToken<Y2Response<SearchSensorOutput>>(){}.getType();
		return y2c.replyObject(y2c.post(input), type);
	}
}
