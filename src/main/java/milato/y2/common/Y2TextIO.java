/*
 * Renders text into fixed-size ARGB images of width by height, one per page or frame. Every image
 * is filled and set up by initialGraphics2D, so the font and colours current at call time apply to
 * each render, and changing them affects only later output. split wraps text to the width using
 * the font's metrics. paging, linePaging, verticalMoving and horizontalMoving then lay the wrapped
 * lines out as stacked pages, as one image per wrapped line, or as slices of one tall or wide
 * strip.
 */
package milato.y2.common;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.List;

public final class Y2TextIO {

	public enum BreakType {
		APPEND, NEW_LINE, NEW_PAGE
	}

	/**
	 * A new Y2Font picks up whatever static font defaults are in effect when this object is built.
	 */
	private Y2Font font;

	private int width;

	private int height;

	private Color background;
	private Color foreground;
	

	public Y2TextIO(int width, int height) {
		this.width = width;
		this.height = height;
		
		this.font=new Y2Font();
		this.background=Color.black;
		this.foreground=Color.red;
	}
	
	
	public Y2Font getFont() {
		return font;
	}

	public void setFont(Y2Font font) {
		this.font = font;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Color getBackground() {
		return background;
	}

	public void setBackground(Color background) {
		this.background = background;
	}

	public Color getForeground() {
		return foreground;
	}

	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}


	/**
	 * Reads every line in the given charset and drops only trailing lines that are empty or
	 * whitespace, so blank lines inside the text stay. try-with-resources closes the reader even
	 * when reading fails.
	 */
	public List<String> read(String filePath, String charsetName) throws Exception {
		ArrayList<String> lines = new ArrayList<String>();
		try (BufferedReader in = new BufferedReader(
			new InputStreamReader(new FileInputStream(filePath), charsetName))) {
			String str;
			while ((str = in.readLine()) != null) {
				lines.add(str);
			}
		}
		for (int i = lines.size(); i > 0; i--) {
			if (lines.get(i - 1).trim().length() == 0) {
				lines.remove(i - 1);
			} else {
				break;
			}
		}

		return lines;
	}

	/**
	 * Returns a single page that holds only the background colour.
	 */
	public BufferedImage blank() {
		BufferedImage contentImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = contentImage.createGraphics();
		initialGraphics2D(g, width, height);
		return contentImage;
	}


	/**
	 * Each input line is wrapped and paged on its own, so one image never mixes text from two
	 * input lines.
	 */
	public List<BufferedImage> linePaging(List<String> value, AlignmentType verticalAlignment) {
		List<BufferedImage> result = new ArrayList<BufferedImage>();
		for (String line : value) {
			result.addAll(linePaging(line, verticalAlignment));
		}
		return result;
	}
	
	public List<BufferedImage> linePaging(String value, AlignmentType verticalAlignment) {
		// Carriage returns and line feeds are deleted, which joins the string into one line before
		// it is wrapped by width.
		value = value.replace("\r", "\n").replace("\n", "");

		// This image only supplies font metrics for the vertical position. Each wrapped line then
		// gets a fresh image.
		BufferedImage contentImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = contentImage.createGraphics();
		initialGraphics2D(g, width, height);
		FontMetrics fm = g.getFontMetrics();

		int y = 0;
		// One line height is placed at the top, centre or bottom. For example, height 32 and font
		// height 16 give y 8 for CENTER and y 16 for FAR, and the baseline is y plus the ascent.
		switch (verticalAlignment) {
			case CENTER:
				y = (height - fm.getHeight()) / 2;
				break;
			case FAR:
				y = height - fm.getHeight();
				break;	        	
			default:
				y = 0;
				break;
		}

		List<BufferedImage> result = new ArrayList<BufferedImage>();
		List<String> lines = split(value);
		for (String line : lines) {
			contentImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			g = contentImage.createGraphics();
			initialGraphics2D(g, width, height);
			g.drawString(attributedString(line).getIterator(), 0, y + fm.getAscent());
			result.add(contentImage);
		}
		return result;
	}

	public List<BufferedImage> paging(String text, AlignmentType horizontalAlignment, AlignmentType verticalAlignment, int lineHeight) {
		return paging(split(text), horizontalAlignment, verticalAlignment, lineHeight);
	}	
	
	public List<BufferedImage> paging(List<String> values, AlignmentType horizontalAlignment, AlignmentType verticalAlignment, int lineHeight){
		BufferedImage contentImage = new BufferedImage(width, height,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = contentImage.createGraphics();
		initialGraphics2D(g, width, height);
		FontMetrics fm = g.getFontMetrics();
		// Line pitch is clamped between the font height and the image height. For example, a
		// request of 8 with font height 12 and image height 32 gives 12.
		if (lineHeight < fm.getHeight()) {
			lineHeight = fm.getHeight();
		}
		if (lineHeight > height) {
			lineHeight = height;
		}

		// Half of the extra pitch goes above each glyph, so the text sits centred within its slot.
		int fontOffsetY=(lineHeight - fm.getHeight()) / 2;
		
		// lpp is the number of full slots a page holds, and it is at least 1 even when lineHeight
		// equals height.
		int lpp = Math.max(1, height / lineHeight);
		List<BufferedImage> result = new ArrayList<BufferedImage>();
		int x;
		int y = 0;
		
		contentImage = null;

		// This baseline limit keeps descenders inside the image when a line would otherwise reach
		// past the bottom.
		int yb = height-fm.getDescent();
		
		int vmax=values.size();
		for(int vi=0;vi<vmax;vi++) {
			String v=values.get(vi);
			
			// y minus fontOffsetY is the top of the next slot, and when that slot would pass the
			// bottom the filled page is emitted. The null check stops an entry from being added
			// before the first page exists.
			if (y - fontOffsetY + lineHeight > height && contentImage != null) {
				result.add(contentImage);
				contentImage = null;
			}
			if (contentImage == null) {
				contentImage = new BufferedImage(width, height,BufferedImage.TYPE_INT_ARGB);
				g = contentImage.createGraphics();
				initialGraphics2D(g, width, height);
				fm = g.getFontMetrics();

				// alpp counts the lines that will land on this page, fewer than lpp on the last
				// page, so alignment applies to the actual block. With height 32, pitch 10 and
				// font height 10, five lines give lpp 3. CENTER then puts y at 1 on the first page
				// and at 6 on the second page, which holds 2 lines.
				int alpp=lpp;
				if(vi+lpp>values.size()) {
					alpp=values.size()-vi;
				}
				
				switch (verticalAlignment) {
					case CENTER:
						y = (height - lineHeight*alpp) / 2 + fontOffsetY;
						break;
					case FAR:
						y = height + fontOffsetY - lineHeight*alpp;
						break;
					default:
						y = fontOffsetY;
						break;
				}
			}
			x = 0;
			// x comes from the measured string width. A string wider than the page gets a negative
			// x for CENTER and FAR and is cut off at the image edge.
			if (horizontalAlignment == AlignmentType.CENTER) {
				x = (width - fm.stringWidth(v)) / 2;
			} else if (horizontalAlignment == AlignmentType.FAR) {
				x = width - fm.stringWidth(v);
			}
			
			int yy=Math.min(yb, y + fm.getAscent());
			g.drawString(attributedString(v).getIterator(), x, yy);
			y += lineHeight;
		}
		
		// The last page, which may be partly filled, is added here. An empty list of values yields
		// no pages.
		if(contentImage!=null) {
			result.add(contentImage);
		}
		return result;
	} 
	
	/**
	 * Draws the whole text on one strip pageCount widths wide and cuts it into page-width frames.
	 * For example, 250 pixels of text at width 100 gives 3 frames.
	 */
	public List<BufferedImage> horizontalMoving(String text, AlignmentType verticalAlignment) {
		text = text.replace("\n", "").replace("\r", "");

		BufferedImage tempImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D tempG = tempImage.createGraphics();
		initialGraphics2D(tempG, width, height);
		FontMetrics fm = tempG.getFontMetrics();
		int fontWidth = fm.stringWidth(text);
		int pageCount = Math.max(1, (int) Math.ceil((double) fontWidth / width));

		BufferedImage contentImage = new BufferedImage(width * pageCount, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = contentImage.createGraphics();
		initialGraphics2D(g, width * pageCount, height);

		int y = 0;
		if (verticalAlignment == AlignmentType.CENTER) {
			y = (height - fm.getHeight()) / 2;
		} else if (verticalAlignment == AlignmentType.FAR) {
			y = height - fm.getHeight();
		}
		g.drawString(attributedString(text).getIterator(), 0, y + fm.getAscent());
		ArrayList<BufferedImage> result = new ArrayList<BufferedImage>();
		for (int i = 0; i < pageCount; i++) {
			BufferedImage part = contentImage.getSubimage(width * i, 0, width, height);
			result.add(part);
		}
		
		// Frames from getSubimage share the strip's pixel data, so each one is copied into its own
		// image before returning.
		ArrayList<BufferedImage> result0 =new ArrayList<BufferedImage>();
		for(BufferedImage image:result) {
			BufferedImage image0 =new BufferedImage(width, height,BufferedImage.TYPE_INT_ARGB);
			image0.createGraphics().drawImage(image,0,0, null);
			result0.add(image0);
		}
		return result0;
	}

	public List<BufferedImage> verticalMoving(String text, AlignmentType horizontalAlignment, int lineHeight) {
		return verticalMoving(split(text), horizontalAlignment, lineHeight);
	}

	
	/**
	 * Stacks all lines on one strip pageCount heights tall, at a pitch of at least the font
	 * height, then cuts it into page-height frames, so a line can straddle two frames. For
	 * example, pitch 16 with 5 lines and height 32 gives 80/32 = 2.5, rounded up to 3 frames.
	 */
	public List<BufferedImage> verticalMoving(List<String> values, AlignmentType horizontalAlignment, int lineHeight) {
		BufferedImage tempImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D tempG = tempImage.createGraphics();
		initialGraphics2D(tempG, width, height);
		FontMetrics fm = tempG.getFontMetrics();
		int fontHeight = fm.getHeight();
		if (fontHeight < lineHeight) {
			fontHeight = lineHeight;
		}

		// This centres each glyph vertically within its pitch, as paging does.
		int fontOffsetY = (fontHeight - fm.getHeight()) / 2;

		int pageCount = Math.max(1, (int) Math.ceil((double) fontHeight * values.size() / height));

		BufferedImage contentImage = new BufferedImage(width, height * pageCount,
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = contentImage.createGraphics();
		initialGraphics2D(g, width, height * pageCount);
		int y = 0;
		for (String v : values) {
			int x = 0;
			if (horizontalAlignment == AlignmentType.CENTER) {
				x = (width - fm.stringWidth(v)) / 2;
			} else if (horizontalAlignment == AlignmentType.FAR) {
				x = width - fm.stringWidth(v);
			}
			g.drawString(attributedString(v).getIterator(), x, y + fontOffsetY + fm.getAscent());
			y += fontHeight;
		}
		ArrayList<BufferedImage> result = new ArrayList<BufferedImage>();
		for (int i = 0; i < pageCount; i++) {
			BufferedImage part = contentImage.getSubimage(0, height * i, width, height);
			result.add(part);
		}
		// Each frame is copied for the same reason as in horizontalMoving: the subimages share one
		// raster.
		ArrayList<BufferedImage> result0 =new ArrayList<BufferedImage>();
		for(BufferedImage image:result) {
			BufferedImage image0 =new BufferedImage(width, height,BufferedImage.TYPE_INT_ARGB);
			image0.createGraphics().drawImage(image,0,0, null);
			result0.add(image0);
		}
		
		return result0;
	}
	

	/**
	 * Wraps text greedily: a segment grows one character at a time until adding the next one would
	 * exceed width, and a new segment then starts at that character. For example, a width that
	 * fits three characters turns "abcdef" into "abc" and "def".
	 */
	public List<String> split(String text) {
		// Carriage returns become line feeds. Each pair of line feeds then collapses to one in a
		// single pass, so three in a row become two.
		text = text.replace("\r", "\n").replace("\n\n", "\n");
		ArrayList<String> values = new ArrayList<String>();
		BufferedImage contentImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = contentImage.createGraphics();
		initialGraphics2D(g, width, height);

		FontMetrics fm = g.getFontMetrics();
		int x0 = 0;
		int m = text.length();
		for (int i = 1; i < m; i++) {
			String temp = text.substring(x0, i + 1);
			String ch = text.substring(i, i + 1);
			// A line feed ends the segment and is left out, and the next segment starts after it.
			if ("\n".equals(ch)) {
				values.add(text.substring(x0, i));
				x0 = i + 1;
			} else if (fm.stringWidth(temp) > width) {
				values.add(text.substring(x0, i));
				x0 = i;
			}
		}
		// The remainder after the last break is always added. Trailing blank segments are then
		// removed as in read, so empty text gives an empty list.
		values.add(text.substring(x0, text.length()));

		for (int i = values.size(); i > 0; i--) {
			if (values.get(i - 1).trim().length() == 0) {
				values.remove(i - 1);
			} else {
				break;
			}
		}
		return values;
	}
	
	
	/**
	 * Fills the given area, which may be a multi-page strip, with the background. It then leaves
	 * the foreground colour and font set for drawing.
	 */
	private void initialGraphics2D(Graphics2D g, int width, int height) {
		g.setColor(background);
		g.fillRect(0, 0, width, height);
		g.setColor(foreground);
		g.setFont(font.jdkFont());
	}

	private AttributedString attributedString(String text) {
		AttributedString as = new AttributedString(text);
		// AttributedString rejects attributes on empty text, so an empty line is returned without
		// attributes and draws nothing.
		if (text.isEmpty()) {
			return as;
		}
		// Strikethrough and underline are not java.awt.Font style flags, so they are applied here
		// as text attributes.
		as.addAttribute(TextAttribute.FONT, font.jdkFont());	
		if(font.getStyle().isStrikethrough()) {
			as.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
		}
		
		if(font.getStyle().isUnderline()) {
			as.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		}
		return as;
	}

}
