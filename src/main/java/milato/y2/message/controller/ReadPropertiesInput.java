/*
 * Sends a PropertyType to ReadProperties; which of its fields are set decides which properties are
 * asked for.
 */
package milato.y2.message.controller;

import milato.y2.message.common.PropertyType;
import milato.y2.message.Y2InputType;

public class ReadPropertiesInput extends Y2InputType {
	private PropertyType property;

	public ReadPropertiesInput(PropertyType property) {
		super("ReadProperties");
		this.property = property;
	}
}
