/*
 * Asks the controller to list its disks and returns the output typed as QueryDiskListOutput.
 */
package milato.y2.cmd.disk;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.disk.QueryDiskListInput;
import milato.y2.message.disk.QueryDiskListOutput;

public class QueryDiskListCmd extends Y2ReqCmd<QueryDiskListOutput> {

	private final QueryDiskListInput input;

	public QueryDiskListCmd() {
		this.input = new QueryDiskListInput();
	}

	@Override
	public Y2ReplyCmd<QueryDiskListOutput> accept(Y2Controller y2c) throws Y2Exception {
		// A new TypeToken is built on every accept. Its anonymous subclass keeps the generic
		// argument, so replyObject receives Y2Response<QueryDiskListOutput> rather than a raw
		// type.
		Type type = new TypeToken<Y2Response<QueryDiskListOutput>>(){}.getType();
		return y2c.replyObject(y2c.post(input), type);
	}
}
