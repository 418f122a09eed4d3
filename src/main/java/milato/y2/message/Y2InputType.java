package milato.y2.message;

/**
 * The input of a request; each subclass names the function it calls.
 */
public abstract class Y2InputType {
	/**
	 * transient keeps the name out of the serialized input; Y2Request sends it separately.
	 */
	private final transient String functionName;

	protected Y2InputType(String functionName) {
		this.functionName = functionName;
	}

	public String getFunctionName() {
		return functionName;
	}
}
