/*
 * Models one numbered program page made of display areas plus an optional audio area, and turns it
 * either into a preview bitmap or into a ProgramType panel list. preview paints each area's own
 * preview at its origin onto a black canvas, so later areas in the list cover earlier ones.
 * generate asks each area in list order for its panel and optional border.
 */
package milato.y2.play;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import milato.y2.Y2ResourceManager;
import milato.y2.message.xml.ProgramType;
import milato.y2.message.xml.panel.BorderPanelType;
import milato.y2.message.xml.panel.PanelType;

/**
 * 节目分页内容。
 * 
 */
public class ProgramFile {

	private final int no;

	private final List<Area> areas;
	
	private AudioArea audio;

	public ProgramFile(int no) {
		this.no = no;
		this.areas = new ArrayList<>();
	}

	public int getNo() {
		return no;
	}

	public List<Area> getAreas() {
		return areas;
	}

	public AudioArea getAudio() {
		return audio;
	}

	public void setAudio(AudioArea audio) {
		this.audio = audio;
	}
	
	public BufferedImage preview(int width, int height) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = image.createGraphics();
		g2d.setColor(Color.black);
		g2d.fillRect(0, 0, width, height);
		for(Area area : areas) {
			g2d.drawImage(area.preview(), area.getOrigX(), area.getOrigY(), null);
		}
		return image;
	}
	
	public ProgramType generate(Y2ResourceManager mgr) throws Exception {
		ProgramType pg = new ProgramType(no);
		// z starts at 0 and rises by one per area, so the first area gets 0 and the second 1; a
		// border takes the same z as its own area.
		int z = 0;
		for(Area area : areas) {
			PanelType panel = area.generate(mgr);
			panel.setZOrder(z);
			pg.getPanels().add(panel);
			BorderPanelType border = area.generateBorder(mgr);
			if (border!=null) {
				border.setZOrder(z);
				pg.getPanels().add(border);
			}
			z++;
		}
		// The audio panel is appended after all area panels and gets no z-order here.
		if (audio!=null) {
			pg.getPanels().add(audio.generate(mgr));
		}
		return pg;
	}
}
