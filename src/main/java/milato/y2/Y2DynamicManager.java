/*
 * Writes and clears dynamic content on one screen. write passes a play file to the screen's
 * Y2ResourceManager. writeDynamic and finish run only when initial() succeeds; otherwise nothing
 * is written and false is returned. clear builds a one-off request command that posts a
 * ClearDynamicInput through the screen's controller.
 */
package milato.y2;

import java.util.Arrays;

import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.dyn.ClearDynamicInput;
import milato.y2.play.DynamicPlayFile;
import milato.y2.play.DynamicUnitFile;

public class Y2DynamicManager {
	private final Y2Screen y2s;

	Y2DynamicManager(Y2Screen y2s) {
		this.y2s = y2s;
	}
	
	public synchronized boolean write(DynamicPlayFile playFile) throws Y2Exception {
		final Y2ResourceManager mgr = Y2ResourceManager.instance(this.y2s);
		if (mgr.initial()) {
			mgr.writeDynamic(playFile);
			mgr.finish();
			return true;
		}
		
		return false;
	}
	
	@Deprecated
	public synchronized boolean writeUnitsOnly(DynamicUnitFile unitFile) throws Y2Exception {
		Y2ResourceManager mgr = Y2ResourceManager.instance(this.y2s);
		if (mgr.initial()) {
			mgr.writeDynamic(unitFile);
			mgr.finish();
			return true;
		}
		
		return false;
	}
	
	public synchronized boolean clear(final String... areas) throws Y2Exception {
		Y2ReplyCmd<Object> reply = new Y2ReqCmd<Object>() {
			@Override
			public Y2ReplyCmd<Object> accept(final Y2Controller y2c) throws Y2Exception {
				ClearDynamicInput input = new ClearDynamicInput();
				// When no area names are given, everything is cleared: the request carries the
				// single id *.
				if (areas.length == 0) {
					input.getIds().add("*");
				} else {
					input.getIds().addAll(Arrays.asList(areas));
				}
				
				return y2c.replySimple(y2c.post(input));
			}
		}.accept(y2s.getController());

		return reply.isOk();
	}
}
