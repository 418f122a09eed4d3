/*
 * Renders a text string into one or more PNG pictures sized to its dynamic area, then turns each
 * picture into an entry for one of two plan types. The setters only store colors, font, alignment,
 * row height, stay time and animation settings. outputImages reads all of them at render time, so
 * any change made before generate or draw takes effect. The animation type picks the renderer:
 * vertical scrolling, horizontal scrolling, or paging for every other value. Both generate methods
 * encode each image as PNG, name it by area id plus its MD5 hash, store the bytes in the plan's
 * resources under that name and emit one entry per image with consecutive order numbers.
 */
package milato.y2.play;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import milato.y2.common.AlignmentType;
import milato.y2.common.SecureHash;
import milato.y2.common.Y2Font;
import milato.y2.common.Y2ImageIO;
import milato.y2.common.Y2TextIO;
import milato.y2.http.Y2FormBinary;
import milato.y2.message.dyn.DynamicPicUnit;
import milato.y2.message.dyn.DynamicUnit;
import milato.y2.message.dyn.DynamicUnitContent;

import org.apache.log4j.Logger;

/**
 * 对应动态区文本单元.
 */
public class DynamicAreaTextUnit implements DynamicArea.Unit {

    private static final Logger LOGGER = Logger.getLogger(DynamicAreaTextUnit.class);

    /**
     * Owning area: its width and height size the rendered images, its id prefixes each resource
     * name and its height caps the default row height.
     */
    private final DynamicArea area;
    //The text to be displayed.
    private final String content;

    /**
     * Display effect.
     */
    private Color fgColor;//font color
    private Color bgColor;//background color

    /**
     * Animation.
     */
    private int animationType;//animation type
    private int animationSpeed;//animation speed

    /**
     * The duration to stay, in seconds.
     */
    private int stayTime;

    /**
     * Text alignment type.
     */
    private AlignmentType horizontalAlignment;
    private AlignmentType verticalAlignment;

    /**
     * Height of each line.
     */
    private int rowHeight;

    /**
     * font settings.
     */
    private Y2Font font;

    /**
     * Defaults are red text on black, animation type 52 at speed 8, a five-second stay and
     * near/center alignment. Row height is the smaller of the area height and 20, so a 16-pixel
     * area gets 16 and a 32-pixel area gets 20.
     */
    DynamicAreaTextUnit(DynamicArea area, String content) {
        this.area = area;
        this.content = content;

        this.fgColor = Color.red;
        this.bgColor = Color.black;

        //Left scrolling.
        this.animationType = 52;
        this.animationSpeed = 8;

        this.stayTime = 5;
        this.horizontalAlignment = AlignmentType.NEAR;
        this.verticalAlignment = AlignmentType.CENTER;
        this.rowHeight = Math.min(area.getHeight(), 20);

        this.font = new Y2Font();
    }

    public DynamicAreaTextUnit fgColor(Color fgColor) {
        setFgColor(fgColor);
        return this;
    }

    /**
     * Font color.
     * @return
     */
    public Color getFgColor() {
        return fgColor;
    }

    public void setFgColor(Color fgColor) {
        this.fgColor = fgColor;
    }

    public DynamicAreaTextUnit bgColor(Color bgColor) {
        setBgColor(bgColor);
        return this;
    }

    /**
     * Background color.
     * @return
     */
    public Color getBgColor() {
        return bgColor;
    }

    public void setBgColor(Color bgColor) {
        this.bgColor = bgColor;
    }

    public DynamicAreaTextUnit stayTime(int stayTime) {
        setStayTime(stayTime);
        return this;
    }

    /**
     * The duration to stay, in seconds.
     *
     * @return
     */
    @Override
    public int getStayTime() {
        return stayTime;
    }

    /**
     * The duration to stay, in seconds.
     *
     * @param stayTime seconds.
     */
    @Override
    public void setStayTime(int stayTime) {
        // Negative values become 0, and no upper bound applies.
        this.stayTime = Math.max(0, stayTime);
    }

    public DynamicAreaTextUnit animation(int animationType, int animationSpeed) {
        setAnimationType(animationType);
        setAnimationSpeed(animationSpeed);
        return this;
    }

    public DynamicAreaTextUnit animationType(int animationType) {
        setAnimationType(animationType);
        return this;
    }

    public int getAnimationType() {
        return animationType;
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }

    public DynamicAreaTextUnit animationSpeed(int animationSpeed) {
        setAnimationSpeed(animationSpeed);
        return this;
    }

    public int getAnimationSpeed() {
        return animationSpeed;
    }

    /**
     * Animation Speed.
     *
     * @param animationSpeed Animation Speed, 1 -> 16.
     */
    public void setAnimationSpeed(int animationSpeed) {
        // Clamps into 1..16, so 0 becomes 1 and 20 becomes 16.
        this.animationSpeed = Math.min(Math.max(animationSpeed, 1), 16);
    }

    public DynamicAreaTextUnit horizontalAlignment(AlignmentType horizontalAlignment) {
        setHorizontalAlignment(horizontalAlignment);
        return this;
    }

    public AlignmentType getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(AlignmentType horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public DynamicAreaTextUnit verticalAlignment(AlignmentType verticalAlignment) {
        setVerticalAlignment(verticalAlignment);
        return this;
    }

    public AlignmentType getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(AlignmentType verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public DynamicAreaTextUnit rowHeight(int rowHeight) {
        setRowHeight(rowHeight);
        return this;
    }

    public int getRowHeight() {
        return rowHeight;
    }

    /**
     * Stored as given, without the cap to the area height that the constructor applies.
     */
    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    public DynamicAreaTextUnit font(Y2Font font) {
        setFont(font);
        return this;
    }

    public Y2Font getFont() {
        return font;
    }

    public void setFont(Y2Font font) {
        this.font = font;
    }

    //<editor-fold defaultstate="collapsed" desc="Unit 函数">
    @Override
    public List<DynamicUnit> generate(DynamicPlayPlan plan, int unitQty, boolean lastPage) throws Exception {
        // Each call renders the text again. unitQty offsets the order, so with unitQty 3 and two
        // images the units get orders 3 and 4.
        List<DynamicUnit> result = new ArrayList<>();

        /**
         * resource unique name for each area control.
         */
        int i = 0;
        // Prefixing the area id keeps equal images in different areas under distinct resource
        // keys, e.g. area 2 gives "_2" followed by the hash.
        String md5Flag = "_" + area.getId();
        List<BufferedImage> images = outputImages();
        for (BufferedImage image : images) {
            try {
                byte[] binary = Y2ImageIO.write(image, "png");
                String md5 = md5Flag + SecureHash.md5(binary);

                DynamicPicUnit unit = new DynamicPicUnit();
                unit.setType("Picture");
                unit.setOrder(unitQty + i + "");
                unit.setStuntType(animationType + "");
                unit.setStuntSpeed(animationSpeed + "");
                unit.setStayTime(stayTime + "");
                // The content carries the resource key rather than the text, so the unit points at
                // the bytes stored in the plan just below.
                unit.setContent(md5);
                unit.setGifFlag("0");
                // Putting into the resource map under an existing key replaces that entry, so
                // identical images in one area end up sharing one stored resource.
                result.add(unit);

                //update resources message.
                plan.getResources().put(md5, new Y2FormBinary("image/png",
                        binary, md5 + ".png"));

                LOGGER.info(String.format("dynamc> area.%-2s, pic:%s, %s, size:%s",
                        area.getId(),
                        unit.getOrder(),
                        md5,
                        binary.length));

                i++;
            } catch (Exception ex) {
                // A failure in encoding, hashing or registering is wrapped into a single
                // exception. Resources already registered for earlier images stay in the plan.
                throw new Exception("failed to generate DynamicArea", ex);
            }
        }

        return result;
    }

    @Override
    public List<DynamicUnitContent> generate(DynamicUnitPlan plan, int order, boolean lastPage) throws Exception {
        List<DynamicUnitContent> result = new ArrayList<>();

        /**
         * resource unique name for each area control.
         */
        int i = order;
        String md5Flag = "_" + area.getId();
        List<BufferedImage> images = outputImages();
        for (BufferedImage image : images) {
            try {
                byte[] binary = Y2ImageIO.write(image, "png");
                String md5 = md5Flag + SecureHash.md5(binary);

                DynamicUnitContent duc = new DynamicUnitContent();
                duc.setId(area.getId() + "");
                duc.setOrder(i + "");
                duc.setContent(md5);
                result.add(duc);

                //update resources message.
                plan.getResources().put(md5, new Y2FormBinary("image/png",
                        binary, md5 + ".png"));

                LOGGER.info(String.format("dynamc> area.%-2s, pic:%s, %s, size:%s",
                        area.getId(),
                        duc.getOrder(),
                        md5,
                        binary.length));

                i++;
            } catch (Exception ex) {
                throw new Exception("failed to generate DynamicArea", ex);
            }
        }

        return result;
    }

    @Override
    public void draw(Graphics2D g2d, int drawX, int drawY) {
        // All pages are rendered, but only the first is painted at the given point. An empty image
        // list paints nothing.
        List<BufferedImage> images = outputImages();
        if (images.size() > 0) {
            g2d.drawImage(images.get(0), drawX, drawY, null);
        }
    }

    //</editor-fold>
    private List<BufferedImage> outputImages() {
        // A fresh renderer sized to the area is built on every call, so each generate or draw
        // reflects the current settings.
        Y2TextIO textIO = new Y2TextIO(area.getWidth(), area.getHeight());
        textIO.setForeground(fgColor);
        textIO.setBackground(bgColor);
        textIO.setFont(font);

        // Only the vertical branch uses the row height. The horizontal branch takes only the
        // vertical alignment, and paging takes both alignments.
        switch (animationType) {
            case 50:
            case 51:
            case 54:
            case 55://上下滚动
                return textIO.verticalMoving(content, horizontalAlignment, getRowHeight());

            case 52:
            case 53:
            case 56:
            case 57://左右滚动
                return textIO.horizontalMoving(content, verticalAlignment);
            default://静止
                return textIO.paging(content, horizontalAlignment, verticalAlignment, getRowHeight());
        }
    }
}
