/*
 * Wraps a PropertyType as the property field of a SetProperty call.
 */
package milato.y2.message.controller;

import milato.y2.message.common.PropertyType;
import milato.y2.message.Y2InputType;

public class SetPropertyInput extends Y2InputType {
	private PropertyType property;

	public SetPropertyInput(PropertyType property) {
		super("SetProperty");
		this.property = property;
	}
}
