/*
 * Holds one marquee message: a text unit created with its order and content, plus font, colors,
 * speed and alignment. These settings stay in fields until generate copies them into the unit. The
 * owning area feeds its settings through the setters, so generate must run after them for the unit
 * to reflect them. draw paints a single-line preview of the content using the same font and color.
 */
package milato.y2.play;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import milato.y2.Y2ResourceManager;
import milato.y2.common.AlignmentType;
import milato.y2.common.Y2Color;
import milato.y2.common.Y2Font;
import milato.y2.message.xml.unit.AbstractTextUnitType;
import milato.y2.message.xml.unit.TextUnitType;

/**
 * 对应跑马灯区域的一条滚动信息.
 * <ol>
 * <li>文字颜色和背景颜色.</li>
 * <li>字体，大小等.</li>
 * <li>速度.</li>
 * </ol>
 */
public class MarqueeAreaPage {

    private final MarqueeArea area;

    //The text to be displayed.
    private final TextUnitType unit;

    /**
     * font settings.
     */
    private Y2Font font;

    /**
     * Display effect.
     */
    private Color bgColor;//面板背景色
    private Color fgColor;//字体前景色

    private int animationSpeed;

    /**
     * Text alignment type.
     */
    private AlignmentType horizontalAlignment;

    MarqueeAreaPage(MarqueeArea area, int order, String content) {
        this.area = area;
        // The unit is created once and reused, and generate changes it instead of building a new
        // one.
        this.unit = new TextUnitType(order, content);

        this.font = new Y2Font();

        this.bgColor = Color.black;
        this.fgColor = Color.red;
        this.animationSpeed = 8;
        this.horizontalAlignment = AlignmentType.NEAR;
    }

    public MarqueeAreaPage bgColor(Color bgColor) {
        setBgColor(bgColor);
        return this;
    }

    public Color getBgColor() {
        return bgColor;
    }

    public void setBgColor(Color bgColor) {
        this.bgColor = bgColor;
    }

    public MarqueeAreaPage fgColor(Color fgColor) {
        setFgColor(fgColor);
        return this;
    }

    public Color getFgColor() {
        return fgColor;
    }

    public void setFgColor(Color fgColor) {
        this.fgColor = fgColor;
    }

    public MarqueeAreaPage animationSpeed(int animationSpeed) {
        setAnimationSpeed(animationSpeed);
        return this;
    }

    /**
     * Animation Speed.
     *
     * @return 1 -> 16.
     */
    public int getAnimationSpeed() {
        return animationSpeed;
    }

    /**
     * Animation Speed.
     *
     * @param animationSpeed Animation Speed, 1 -> 16.
     */
    public void setAnimationSpeed(int animationSpeed) {
        this.animationSpeed = Math.min(Math.max(animationSpeed, 1), 16);
    }

    public MarqueeAreaPage horizontalAlignment(AlignmentType horizontalAlignment) {
        setHorizontalAlignment(horizontalAlignment);
        return this;
    }

    public AlignmentType getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(AlignmentType horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public MarqueeAreaPage font(Y2Font font) {
        setFont(font);
        return this;
    }

    public Y2Font getFont() {
        return font;
    }

    public void setFont(Y2Font font) {
        this.font = font;
    }

    public AbstractTextUnitType generate(Y2ResourceManager mgr) {
        unit.setBgColor(Y2Color.toString(bgColor));
        unit.setFontColor(Y2Color.toString(fgColor));
        unit.setFontName(font.getName());
        unit.setFontSize(font.getSize());
        // Style and size type are converted through their own result() and value, read from
        // whatever font is set when generate runs.
        unit.setFontAttributes(font.getStyle().result());
        unit.setFontSizeType(font.getSizeType().value);
        unit.setStuntSpeed(animationSpeed);

        // Center maps to "Center" and far to "Right"; near or any other value falls through to
        // "Left". A null alignment throws NullPointerException at the switch.
        switch (horizontalAlignment) {
            case CENTER:
                unit.setFontAlignment("Center");
                break;
            case FAR:
                unit.setFontAlignment("Right");
                break;
            default:
                unit.setFontAlignment("Left");
        }

        return unit;
    }

    void draw(Graphics2D g2d, int drawX, int drawY) {
        g2d.setColor(getFgColor());
        // The background color affects only clearRect calls, not drawString, so the preview paints
        // no background fill.
        g2d.setBackground(getBgColor());
        g2d.setFont(getFont().jdkFont());

        FontMetrics fm = g2d.getFontMetrics();
        // The baseline is height minus descent and leading below drawY, which equals the ascent,
        // so the top of the text sits at drawY. For example, height 16 with descent 3 and leading
        // 1 puts the baseline at drawY + 12.
        g2d.drawString(unit.getContent(),
                drawX,
                drawY + fm.getHeight() - fm.getDescent() - fm.getLeading());
    }
}
