/*
 * Request with no fields of its own; it only passes "ClearMaterial" to Y2InputType.
 */
package milato.y2.message.prog;

import milato.y2.message.Y2InputType;

public class ClearMaterialInput extends Y2InputType {
	public ClearMaterialInput() {
		super("ClearMaterial");
	}
}
