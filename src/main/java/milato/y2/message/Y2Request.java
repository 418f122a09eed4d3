/*
 * Wraps an input in the nested protocol and function objects used for serialising. The function
 * name is copied from the input, whose own functionName field is transient and so stays out of the
 * serialised input.
 */
package milato.y2.message;

/**
 * {"protocol":{"function":{"name":..,"input":{..}}}}
 */
public class Y2Request {
	private final ProtocolType protocol;

	public Y2Request(Y2InputType input) {
		this.protocol = new ProtocolType(new FunctionType(input.getFunctionName(), input));
	}

	public ProtocolType getProtocol() {
		return protocol;
	}

	public static class ProtocolType {
		private final FunctionType function;

		ProtocolType(FunctionType function) {
			this.function = function;
		}

		public FunctionType getFunction() {
			return function;
		}
	}

	public static class FunctionType {
		private final String name;
		private final Y2InputType input;

		FunctionType(String name, Y2InputType input) {
			this.name = name;
			this.input = input;
		}

		public String getName() {
			return name;
		}
	}
}
