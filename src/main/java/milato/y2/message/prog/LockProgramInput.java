/*
 * Request named "LockProgram" naming one program and a lock flag, both fixed when built.
 */
package milato.y2.message.prog;

import milato.y2.message.Y2InputType;

public class LockProgramInput extends Y2InputType {
	private final String program;
	private final boolean lock;

	public LockProgramInput(String programName, boolean lock) {
		super("LockProgram");
		this.program = programName;
		this.lock = lock;
	}
}
