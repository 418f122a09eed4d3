/*
 * Tests for Y2TextIO on a 64x32 canvas with the Dialog font. They cover splitting text into lines
 * that fit the width, building page images by paging, line paging and horizontal or vertical
 * moving, and placing text by alignment. They also check the blank background fill and reading a
 * file in a given charset. The helpers io, lit and top are shared by every test here, and
 * ProgramFileTest imports lit and top to measure its own previews.
 */
package milato.y2.common;

import static milato.y2.common.AlignmentType.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class Y2TextIOTest {
	static final String LONG = "abcdefghij abcdefghij abcdefghij abcdefghij";

	/**
	 * Each call builds a fresh 64x32 Y2TextIO, so one test's font or background never reaches
	 * another test.
	 */
	static Y2TextIO io(int size) {
		Y2TextIO io = new Y2TextIO(64, 32);
		io.setFont(new Y2Font("Dialog", size));
		return io;
	}

	/**
	 * Counts pixels in the rectangle whose RGB, with alpha masked off, is not black, so a black
	 * background counts as dark. The rectangle must lie inside the image, because
	 * BufferedImage.getRGB may throw for coordinates out of bounds.
	 */
	public static int lit(BufferedImage im, int x0, int y0, int w, int h) {
		int n = 0;
		for (int y = y0; y < y0 + h; y++)
			for (int x = x0; x < x0 + w; x++)
				if ((im.getRGB(x, y) & 0xFFFFFF) != 0) n++;
		return n;
	}

	@Test
	public void pagesFollowText() throws Exception {
		Y2TextIO io = io(12);
		// Measures with the same font the io uses, so each line's width can be checked against the
		// 64-pixel canvas.
		FontMetrics fm = io.blank().createGraphics().getFontMetrics(io.getFont().jdkFont());
		List<String> lines = io.split(LONG);
		assertTrue(lines.size() > 2);
		// Joining the lines with no separator gives LONG back, so the spaces at break points stay
		// inside the lines.
		assertEquals(LONG, String.join("", lines));
		for (String l : lines)
			assertTrue(l, fm.stringWidth(l) <= 64);
		// CRLF and LF both end a line, and trailing empty or whitespace-only lines are dropped, so
		// "ab\r\ncd\n\n  " yields exactly two lines.
		assertEquals(Arrays.asList("ab", "cd"), io.split("ab\r\ncd\n\n  "));
		assertTrue(io(24).split(LONG).size() > lines.size());

		List<BufferedImage> all = new ArrayList<>();
		List<BufferedImage> p;
		all.addAll(p = io.paging("ab", NEAR, NEAR, 16));
		assertEquals(1, p.size());
		all.addAll(p = io.paging(LONG, NEAR, NEAR, 16));
		assertEquals((lines.size() + 1) / 2, p.size());
		all.addAll(p = io.paging(LONG, NEAR, NEAR, 100));
		assertEquals(lines.size(), p.size());
		// Each list entry is paged on its own: "ab" gives one page and LONG gives one page per
		// line.
		all.addAll(p = io.linePaging(Arrays.asList("ab", LONG), CENTER));
		assertEquals(1 + lines.size(), p.size());
		all.addAll(p = io.horizontalMoving("ab", CENTER));
		assertEquals(1, p.size());
		all.addAll(p = io.horizontalMoving(LONG, CENTER));
		// The page count is the text width divided by 64, rounded up; for example, a width of 200
		// gives (200 + 63) / 64 = 4 pages.
		assertEquals((fm.stringWidth(LONG) + 63) / 64, p.size());
		all.addAll(p = io.verticalMoving(LONG, NEAR, 16));
		assertEquals((lines.size() + 1) / 2, p.size());
		all.addAll(p = io.verticalMoving(LONG, NEAR, 32));
		assertEquals(lines.size(), p.size());
		for (BufferedImage im : all) {
			assertEquals(64, im.getWidth());
			assertEquals(32, im.getHeight());
			assertTrue(lit(im, 0, 0, 64, 32) > 0);
		}
	}

	@Test
	public void pagingAlignsAndBlankFills() {
		Y2TextIO io = io(12);
		BufferedImage im = io.paging("ab", FAR, FAR, 16).get(0);
		assertEquals(0, lit(im, 0, 0, 64, 16) + lit(im, 0, 16, 32, 16));
		im = io.paging("ab", NEAR, NEAR, 16).get(0);
		assertEquals(0, lit(im, 0, 16, 64, 16) + lit(im, 32, 0, 32, 16));
		io.setBackground(Color.blue);
		// blank() fills the whole canvas with the background colour, and every pixel must equal
		// the opaque blue RGB.
		im = io.blank();
		assertEquals(64 * 32, im.getWidth() * im.getHeight());
		for (int y = 0; y < 32; y++)
			for (int x = 0; x < 64; x++)
				assertEquals(Color.blue.getRGB(), im.getRGB(x, y));
	}

	/** Rows taller than the font: each alignment moves the row, the line stays centred in it, pages hold lpp lines. */
	@Test
	public void pagingAlignsTallRowsAndKeepsPageCount() {
		// A 64-pixel page holds two 32-pixel rows. With one line, CENTER puts the glyphs 16 pixels
		// lower than NEAR, and FAR puts them 32 pixels lower. Three lines give 2 pages under every
		// vertical alignment.
		Y2TextIO io = new Y2TextIO(64, 64);
		io.setFont(new Y2Font("Dialog", 12));
		int near = top(io.paging("Hi", NEAR, NEAR, 32).get(0));
		assertEquals(near + 16, top(io.paging("Hi", NEAR, CENTER, 32).get(0)));
		assertEquals(near + 32, top(io.paging("Hi", NEAR, FAR, 32).get(0)));
		for (AlignmentType v : AlignmentType.values())
			assertEquals(v.name(), 2, io.paging(Arrays.asList("a", "b", "c"), NEAR, v, 32).size());
	}

	/** Empty text scrolls as one blank page; a blank line between paragraphs renders. */
	@Test
	public void emptyTextAndBlankLinesRender() {
		Y2TextIO io = io(12);
		// Empty text still yields one page for both moving modes, and that page is fully dark.
		assertEquals(0, lit(io.horizontalMoving("", NEAR).get(0), 0, 0, 64, 32));
		assertEquals(0, lit(io.verticalMoving("", NEAR, 16).get(0), 0, 0, 64, 32));
		// "ab", an empty line and "cd" are three lines; with one 32-pixel row per page that makes
		// 3 pages, so the empty line keeps its own page.
		assertEquals(3, io.paging("ab\r\n\r\ncd", NEAR, NEAR, 32).size());
	}

	/**
	 * Returns the first row, from the top, that has a lit pixel. The image must contain at least
	 * one lit pixel, or y runs past the last row.
	 */
	public static int top(BufferedImage im) {
		int y = 0;
		while (lit(im, 0, y, im.getWidth(), 1) == 0) y++;
		return y;
	}

	@Test
	public void readUsesCharsetAndDropsTrailingBlankLines() throws Exception {
		File f = File.createTempFile("y2text", ".txt");
		f.deleteOnExit();
		// The text is written in GBK and read back with "GBK", so the non-ASCII first line matches
		// only if the charset argument is applied. The trailing empty and whitespace-only lines
		// are dropped, but the empty line in the middle is kept.
		Files.write(f.toPath(), "中文\n\nl3\n\n  \n".getBytes("GBK"));
		assertEquals(Arrays.asList("中文", "", "l3"), io(12).read(f.getPath(), "GBK"));
	}
}
