/*
 * Queries one storage by name and decodes the output as a QueryDiskOutput.
 */
package milato.y2.cmd.disk;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.disk.QueryDiskInput;
import milato.y2.message.disk.QueryDiskOutput;

public class QueryDiskCmd extends Y2ReqCmd<QueryDiskOutput> {

	private final QueryDiskInput input;

	public QueryDiskCmd(String storage) {
		this.input = new QueryDiskInput(storage);
	}

	@Override
	public Y2ReplyCmd<QueryDiskOutput> accept(Y2Controller y2c) throws Y2Exception {
		// The anonymous TypeToken captures Y2Response<QueryDiskOutput> as a full generic Type,
		// which erasure would otherwise lose, so that replyObject can decode with it.
		Type type = new TypeToken<Y2Response<QueryDiskOutput>>(){}.getType();
		return y2c.replyObject(y2c.post(input), type);
	}
}
