package milato.y2.cmd;

import milato.y2.message.Y2Response;

/**
 * The reply to a Y2ReqCmd: the output of the function, or the error the controller gave.
 */
public class Y2ReplyCmd<T> extends Y2Response<T> {

	public Y2ReplyCmd(String functionName, T value) {
		super(new FunctionType<T>(functionName, value, null));
	}

	/**
	 * An error reply has no output, so getValue gives null.
	 */
	public Y2ReplyCmd(String functionName, String errorCode, String errorMessage) {
		super(new FunctionType<T>(functionName, null, new ErrorType(errorCode, errorMessage)));
	}

	/**
	 * Ok means only that no error came back; an ok reply may still have a null output.
	 */
	public boolean isOk() {
		return getFunction().getError() == null;
	}

	public T getValue() {
		return getFunction().getOutput();
	}

	public String getErrorCode() {
		return isOk() ? null : getFunction().getError().getCode();
	}

	public String getErrorMessage() {
		return isOk() ? null : getFunction().getError().getMessage();
	}
}
