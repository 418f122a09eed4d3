/*
 * Converts images to and from encoded bytes with ImageIO, and resizes them by redrawing into a new
 * ARGB canvas of the target size.
 */
package milato.y2.common;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class Y2ImageIO {

	private Y2ImageIO() {
	}

	/**
	 * @return the decoded image, or null when data is null.
	 */
	public static BufferedImage read(byte[] data) throws IOException {
		if (data == null) {
			return null;
		}
		// ImageIO.read returns null, rather than throwing, when no installed reader recognises the
		// bytes.
		return ImageIO.read(new ByteArrayInputStream(data));
	}

	/**
	 * Encodes the image. Formats without alpha (jpg, bmp) get the image drawn onto an opaque
	 * copy first.
	 */
	public static byte[] write(BufferedImage image, String format) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// ImageIO.write returns false when no writer accepts this image for the format, as with an
		// ARGB image and jpg; only then is the opaque copy tried.
		if (ImageIO.write(image, format, out)) {
			return out.toByteArray();
		}
		BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = rgb.createGraphics();
		g2d.drawImage(image, 0, 0, null);
		g2d.dispose();
		// Drops anything the first attempt left in the buffer before the RGB copy is written.
		out.reset();
		// A second false means even an opaque RGB image cannot be written in this format, so the
		// method gives up with an exception.
		if (!ImageIO.write(rgb, format, out)) {
			throw new IOException("no image writer for " + format);
		}
		return out.toByteArray();
	}

	public static BufferedImage scale(BufferedImage image, int width, int height) {
		// Scaling draws into a fresh ARGB image of exactly width by height, so the aspect ratio is
		// not kept and transparency survives.
		BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = result.createGraphics();
		g2d.drawImage(image, 0, 0, width, height, null);
		g2d.dispose();
		return result;
	}
}
