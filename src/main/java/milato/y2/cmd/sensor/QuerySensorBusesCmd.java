/*
 * Posts a QuerySensorBusesInput and asks the controller to decode the reply as a Y2Response
 * holding a ListSensorBusOutput.
 */
package milato.y2.cmd.sensor;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.sensor.ListSensorBusOutput;
import milato.y2.message.sensor.QuerySensorBusesInput;

public class QuerySensorBusesCmd extends Y2ReqCmd<ListSensorBusOutput> {

	@Override
	public Y2ReplyCmd<ListSensorBusOutput> accept(Y2Controller y2c) throws Y2Exception {
		// The anonymous TypeToken subclass keeps the generic argument at run time; a plain class
		// literal would lose ListSensorBusOutput through erasure.
		Type type = new TypeToken<Y2Response<ListSensorBusOutput>>(){}.getType();
		return y2c.replyObject(y2c.post(new QuerySensorBusesInput()), type);
	}
}
