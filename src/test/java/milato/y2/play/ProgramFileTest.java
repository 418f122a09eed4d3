/*
 * Tests for program areas and play files. Each area's preview must have the area's size and some
 * lit pixels, and it must land at the area's offset in the ProgramFile preview. Counter and clock
 * previews must shift with vertical alignment by the same amount as their generated contentY.
 * ProgramPlayFile.generate must write its defaults and any set rules into the JSON fields the
 * tests read through Gson.
 */
package milato.y2.play;

import static milato.y2.common.Y2TextIOTest.lit;
import static milato.y2.common.Y2TextIOTest.top;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import milato.y2.common.AlignmentType;

public class ProgramFileTest {

	/**
	 * Serialises the generated item to a JsonObject so that fields can be read by name; "p.xml"
	 * comes back as programFile.
	 */
	static JsonObject item(ProgramPlayFile f) {
		return new Gson().toJsonTree(f.generate(99, "p.xml")).getAsJsonObject();
	}

	@Test
	public void previewDrawsEveryAreaAtItsPlace() {
		ProgramFile pf = new ProgramFile(1);
		TextArea text = new TextArea(0, 0, 64, 20);
		text.addTextSection("Hello");
		PicArea pic = new PicArea(64, 0, 32, 20);
		BufferedImage white = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		Graphics g = white.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 8, 8);
		pic.addPage(white, "png");
		// A tiff path is refused with IllegalArgumentException, while the png image above is
		// accepted.
		try {
			pic.addPage("photo.tiff");
			fail("tiff accepted");
		} catch (IllegalArgumentException expected) {
		}
		MarqueeArea marquee = new MarqueeArea(0, 20, 64, 20);
		marquee.addContent("Run");
		CounterArea counter = new CounterArea(64, 20, 64, 20, true).displayPattern("12:34");
		DateTimeArea clock = new DateTimeArea(0, 40);
		clock.addUnits(DateTimePattern.DATE);
		clock.addUnits(DateTimePattern.TIME);
		assertEquals(0, clock.getWidth());
		Area[] areas = { text, pic, marquee, counter, clock };
		for (Area a : areas) {
			BufferedImage im = a.preview();
			assertEquals(a.getWidth(), im.getWidth());
			assertEquals(a.getHeight(), im.getHeight());
			assertTrue(a.getClass().getSimpleName(), lit(im, 0, 0, im.getWidth(), im.getHeight()) > 0);
			pf.getAreas().add(a);
		}
		assertTrue(clock.getWidth() > 40 && clock.getHeight() > 20);
		// The areas cover x up to 128 in the top 40 rows, and the clock starts at y = 40. So the
		// strip from x = 130 to 200 in those rows belongs to no area and must stay dark.
		BufferedImage all = pf.preview(200, 100);
		assertEquals(200, all.getWidth());
		assertEquals(100, all.getHeight());
		for (Area a : areas)
			assertTrue(lit(all, a.getOrigX(), a.getOrigY(), a.getWidth(), a.getHeight()) > 0);
		assertEquals(0, lit(all, 130, 0, 70, 40));
	}

	@Test
	public void verticalScrollUsesHorizontalAlignment() {
		// With animation type 50, FAR horizontal alignment puts "ab" in the right half of the
		// 128-pixel preview, and the left half stays dark.
		TextArea area = new TextArea(0, 0, 128, 32).animationType(50);
		area.addTextSection("ab").horizontalAlignment(AlignmentType.FAR).verticalAlignment(AlignmentType.NEAR);
		BufferedImage im = area.preview();
		assertEquals(0, lit(im, 0, 0, 64, 32));
		assertTrue(lit(im, 64, 0, 64, 32) > 0);
	}

	/** The counter's and the clock's previews move with the vertical alignment as far as the contentY they send. */
	@Test
	public void previewsFollowVerticalAlignment() throws Exception {
		Gson gson = new Gson();
		// Holds one "counter clock" pair of offsets between the preview's first lit row and the
		// generated contentY for each alignment. A single entry at the end means each preview
		// moves exactly as far as its contentY.
		Set<String> gaps = new HashSet<>();
		for (AlignmentType v : AlignmentType.values()) {
			CounterArea counter = new CounterArea(0, 0, 64, 40, true).displayPattern("12:34").verticalAlignment(v);
			DateTimeArea clock = new DateTimeArea(0, 0, 64, 40).verticalAlignment(v);
			clock.addUnits(DateTimePattern.TIME);
			int counterY = gson.toJsonTree(counter.generate(null)).getAsJsonObject().get("contentY").getAsInt();
			int clockY = gson.toJsonTree(clock.generate(null)).getAsJsonObject().getAsJsonArray("units")
					.get(0).getAsJsonObject().get("contentY").getAsInt();
			gaps.add((top(counter.preview()) - counterY) + " " + (top(clock.preview()) - clockY));
		}
		assertEquals(gaps.toString(), 1, gaps.size());
	}

	@Test
	public void generateDefaults() {
		// A new play file writes count mode "1" with a count of 1, fixed start and stop bounds,
		// all seven week days on, and integrate "1".
		JsonObject o = item(new ProgramPlayFile(3));
		assertEquals(3, o.get("order").getAsInt());
		assertEquals("p.xml", o.get("programFile").getAsString());
		assertEquals("1", o.get("playMode").getAsString());
		assertEquals(1, o.get("playCount").getAsInt());
		assertEquals("1970-01-01 00:00:00", o.get("startDate").getAsString() + " " + o.get("startTime").getAsString());
		assertEquals("2099-12-31 23:59:59", o.get("stopDate").getAsString() + " " + o.get("stopTime").getAsString());
		assertEquals("1111111", o.get("weekFlag").getAsString());
		assertEquals("1", o.get("integrate").getAsString());
	}

	@Test
	public void generateWritesSetRules() {
		ProgramPlayFile f = new ProgramPlayFile(1);
		f.setStartDate(new GregorianCalendar(2024, Calendar.FEBRUARY, 29, 8, 5, 9).getTime());
		f.setStopDate(new GregorianCalendar(2025, Calendar.DECEMBER, 31, 17, 30, 0).getTime());
		// weekFlag lists Monday first and Sunday last, so turning off Monday and Sunday gives
		// "0111110".
		f.getPlayWeek().set(Calendar.MONDAY, false);
		f.getPlayWeek().set(Calendar.SUNDAY, false);
		f.setRepeat(false);
		// These setters come out as integrate "0" and loop 1000. playTime(0) selects mode "0" but
		// still writes playTime 1.
		f.setPlayInTurn(5000);
		JsonObject o = item(f.playTime(0));
		assertEquals("2024-02-29 08:05:09", o.get("startDate").getAsString() + " " + o.get("startTime").getAsString());
		assertEquals("2025-12-31 17:30:00", o.get("stopDate").getAsString() + " " + o.get("stopTime").getAsString());
		assertEquals("0111110", o.get("weekFlag").getAsString());
		assertEquals("0", o.get("integrate").getAsString());
		assertEquals(1000, o.get("loop").getAsInt());
		assertEquals("0", o.get("playMode").getAsString());
		assertEquals(1, o.get("playTime").getAsInt());
		o = item(f.playCount(7));
		assertEquals("1", o.get("playMode").getAsString());
		assertEquals(7, o.get("playCount").getAsInt());
		assertEquals(1, o.get("playTime").getAsInt());
		// Setting the mode to null after TIMER writes playMode "1", the same as the default.
		f.setPlayMode(ProgramPlayFile.PlayMode.TIMER);
		f.setPlayMode(null);
		assertEquals("1", item(f).get("playMode").getAsString());
	}
}
