/*
 * Turns one picture, given either as a local file path or as an in-memory image with its format,
 * into a single image unit of a text area, and draws the same picture scaled to the area for
 * preview. generate uploads the picture through the resource manager, numbers the unit one past
 * the units already produced, and copies this page's stay time and animation speed onto it. The
 * enclosing area supplies the width used as the last page's move width and the width and height
 * used for preview scaling.
 */
package milato.y2.play;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import milato.y2.Y2Exception;
import milato.y2.Y2ResourceManager;
import milato.y2.common.Y2ImageIO;
import milato.y2.http.Y2HttpClient;
import milato.y2.message.xml.unit.AbstractTextUnitType;
import milato.y2.message.xml.unit.ImageUnitType;

/**
 * 文本显示区域-图片片断: one picture (a file or an image) shown as one image unit.
 */
public class TextAreaImagePage implements TextArea.Page {
	private final TextArea area;
	private final String file;
	private final BufferedImage image;
	private final String imageFormat;
	private int stayTime;
	private int animationSpeed;

	TextAreaImagePage(TextArea area, String file) {
		this(area, file, null, null);
	}

	TextAreaImagePage(TextArea area, BufferedImage image, String imageFormat) {
		this(area, null, image, imageFormat);
	}

	/**
	 * Both package constructors pass null for the unused source, so exactly one of file and image
	 * is set, and generate and draw choose the source by testing image for null. Defaults: stay
	 * time 5, animation speed 8.
	 */
	private TextAreaImagePage(TextArea area, String file, BufferedImage image, String imageFormat) {
		this.area = area;
		this.file = file;
		this.image = image;
		this.imageFormat = imageFormat;
		stayTime = 5;
		animationSpeed = 8;
	}

	@Override
	public int getStayTime() {
		return stayTime;
	}

	@Override
	public void setStayTime(int stayTime) {
		// Negative stay times become 0; zero and positive values are kept.
		this.stayTime = Math.max(0, stayTime);
	}

	@Override
	public int getAnimationSpeed() {
		return animationSpeed;
	}

	@Override
	public void setAnimationSpeed(int animationSpeed) {
		// Clamped to 1..16, so 0 becomes 1 and 20 becomes 16.
		this.animationSpeed = Math.min(Math.max(animationSpeed, 1), 16);
	}

	@Override
	public List<AbstractTextUnitType> generate(Y2ResourceManager mgr, int unitQty, boolean lastPage) throws Y2Exception {
		ArrayList<AbstractTextUnitType> result = new ArrayList<>();
		try {
			// An in-memory image is first encoded in imageFormat, while a file is uploaded from
			// its path; either way the returned remote name is what the unit refers to.
			String remote = image != null
					? mgr.writeShare(Y2ImageIO.write(image, imageFormat), imageFormat, Y2HttpClient.FileType.BINARY)
					: mgr.writeShare(file, Y2HttpClient.FileType.BINARY);
			// unitQty counts the units generated before this page, so after 3 earlier units this
			// unit is numbered 4.
			ImageUnitType unit = new ImageUnitType(unitQty + 1, remote);
			unit.setStayTime(stayTime);
			unit.setStuntSpeed(animationSpeed);
			// As for text pages: only the last page's image moves on by the area width.
			unit.setLastPicMoveWidth(lastPage ? area.getWidth() : 0);
			result.add(unit);
		}
		catch (Y2Exception ex) {
			// A Y2Exception is rethrown as is, so it is not wrapped twice; any other failure, such
			// as an encoding error, is wrapped with the manager's URL.
			throw ex;
		}
		catch (Exception ex) {
			throw new Y2Exception(mgr.getUrl(), "failed to generate TextArea", ex);
		}
		return result;
	}

	@Override
	public void draw(Graphics2D g2d, int x, int y) {
		// Preview only: a picture that cannot be read is reported and left undrawn.
		try {
			BufferedImage picture = image != null ? image : ImageIO.read(new File(file));
			g2d.drawImage(Y2ImageIO.scale(picture, area.getWidth(), area.getHeight()), x, y, null);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
