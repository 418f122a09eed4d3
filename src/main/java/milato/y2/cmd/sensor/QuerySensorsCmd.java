/*
 * Posts a parameterless QuerySensorsInput and decodes the reply, through replyObject, as a
 * Y2Response whose output is a ListSensorOutput.
 */
package milato.y2.cmd.sensor;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.sensor.ListSensorOutput;
import milato.y2.message.sensor.QuerySensorsInput;

public class QuerySensorsCmd extends Y2ReqCmd<ListSensorOutput> {

	@Override
	public Y2ReplyCmd<ListSensorOutput> accept(Y2Controller y2c) throws Y2Exception {
		// The anonymous subclass captures Y2Response<ListSensorOutput> with its type argument
		// intact, which erasure would otherwise drop.
		Type type = new TypeToken<Y2Response<ListSensorOutput>>(){}.getType();
		return y2c.replyObject(y2c.post(new QuerySensorsInput()), type);
	}
}
