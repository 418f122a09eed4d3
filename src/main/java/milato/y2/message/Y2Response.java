/*
 * Holds a decoded reply. The fields have no setters, and targetPid and targetBarcode are never set
 * by any constructor, so their values come only from deserialisation. The sensor commands, for
 * example, pass a Y2Response<T> TypeToken to replyObject. T is the output type chosen by that
 * token, and both output and error may be null.
 */
package milato.y2.message;

/**
 * {"targetPid":..,"targetBarcode":..,"function":{"name":..,"output":{..},"error":{"code":..,"message":..}}};
 * no error means success.
 */
public class Y2Response<T> {
	private String targetPid;
	private String targetBarcode;
	private FunctionType<T> function;

	protected Y2Response(FunctionType<T> function) {
		this.function = function;
	}

	public String getTargetPid() {
		return targetPid;
	}

	public String getTargetBarcode() {
		return targetBarcode;
	}

	public FunctionType<T> getFunction() {
		return function;
	}

	public static class FunctionType<T> {
		private String name;
		private T output;
		private ErrorType error;

		public FunctionType(String name, T output, ErrorType error) {
			this.name = name;
			this.output = output;
			this.error = error;
		}

		public String getName() {
			return name;
		}

		public T getOutput() {
			return output;
		}

		public ErrorType getError() {
			return error;
		}
	}

	public static class ErrorType {
		private String code;
		private String message;

		public ErrorType(String code, String message) {
			this.code = code;
			this.message = message;
		}

		public String getCode() {
			return code;
		}

		public String getMessage() {
			return message;
		}
	}
}
