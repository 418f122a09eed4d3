/*
 * Implements a scrolling text area as one text panel holding one text unit per added content
 * string. Area-wide colors, speed and scroll direction are copied into each page when it is added.
 * Whenever a setter changes them, they are pushed again to every existing page, so a page's own
 * earlier setting is overwritten by the next area-wide change. generate applies the base area
 * settings to a new panel, sets the panel animation from the direction and appends each page's
 * unit in order. draw previews only the first page.
 */
package milato.y2.play;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import milato.y2.Y2ResourceManager;
import milato.y2.common.AlignmentType;
import milato.y2.message.xml.panel.PanelType;
import milato.y2.message.xml.panel.TextPanelType;

/**
 * 跑马灯区域.
 *
 * <pre>
 * 实现细节.
 * <ol>
 * <li>用一个文本面板来实现.</li>
 * <li>每条内容生成一个文本单元.</li>
 * </ol>
 * </pre>
 */
public class MarqueeArea extends Area {

    private List<MarqueeAreaPage> pages;

    /**
     * Display effect.
     */
    private Color bgColor;//面板背景色
    private Color fgColor;//字体前景色

    private int animationSpeed;

    /**
     * Scrolling direction.
     */
    private boolean right2Left;//动画

    /**
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public MarqueeArea(int x, int y, int width, int height) {
        this(x, y, width, height, 100);
    }

    public MarqueeArea(int x, int y, int width, int height, int transparency) {
        super(x, y, width, height, transparency);

        this.pages = new ArrayList<>();

        this.bgColor = Color.black;
        this.fgColor = Color.red;
        this.animationSpeed = 8;
        this.right2Left = true;
    }

    public MarqueeArea right2Left(boolean right2Left) {
        setRight2Left(right2Left);
        return this;
    }

    public boolean isRight2Left() {
        return right2Left;
    }

    public void setRight2Left(boolean right2Left) {
        this.right2Left = right2Left;
        // Right-to-left pairs with near alignment and left-to-right with far alignment, matching
        // addContent. generate sets the panel animation from the same flag.
        if (right2Left) {
            for (MarqueeAreaPage page : pages) {
                page.setHorizontalAlignment(AlignmentType.NEAR);
            }
        } else {
            for (MarqueeAreaPage page : pages) {
                page.setHorizontalAlignment(AlignmentType.FAR);
            }
        }
    }

    public MarqueeArea bgColor(Color bgColor) {
        setBgColor(bgColor);
        return this;
    }

    public Color getBgColor() {
        return bgColor;
    }

    public void setBgColor(Color bgColor) {
        this.bgColor = bgColor;

        for (MarqueeAreaPage page : pages) {
            page.setBgColor(this.bgColor);
        }
    }

    public MarqueeArea fgColor(Color fgColor) {
        setFgColor(fgColor);
        return this;
    }

    public Color getFgColor() {
        return fgColor;
    }

    public void setFgColor(Color fgColor) {
        this.fgColor = fgColor;

        for (MarqueeAreaPage page : pages) {
            page.setFgColor(this.fgColor);
        }
    }

    public MarqueeArea animationSpeed(int animationSpeed) {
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
        // Clamped into 1..16 before it is copied to every page, so 0 becomes 1 and 20 becomes 16.
        this.animationSpeed = Math.min(Math.max(animationSpeed, 1), 16);

        for (MarqueeAreaPage page : pages) {
            page.setAnimationSpeed(this.animationSpeed);
        }
    }

    /**
     * Add one page.
     *
     * @param content
     * @return
     */
    public MarqueeAreaPage addContent(String content) {
        // The order is 1-based and follows the page count, so after clear() the numbering restarts
        // at 1.
        MarqueeAreaPage page = new MarqueeAreaPage(this, pages.size() + 1, content);
        page.setFgColor(fgColor);
        page.setBgColor(bgColor);
        page.setAnimationSpeed(animationSpeed);
        page.setHorizontalAlignment(right2Left ? AlignmentType.NEAR : AlignmentType.FAR);

        pages.add(page);
        return page;
    }

    /**
     * Clear all pages.
     */
    public void clear() {
        pages.clear();
    }

    //<editor-fold defaultstate="collapsed" desc="Area 函数">
    @Override
    public void draw(Graphics2D g2d, int x, int y) {

        if (pages.size() > 0) {
            // Only the first page is drawn, and with no pages nothing is painted.
            pages.get(0).draw(g2d, x, y);
        }
    }

    @Override
    public PanelType generate(Y2ResourceManager mgr) throws Exception {
        TextPanelType panel = new TextPanelType("text");
        // The base area settings go on first. The stunt type then follows the direction flag: 52
        // for right-to-left, 53 otherwise.
        apply(panel);
        panel.setStuntType(right2Left ? 52 : 53);

        for (MarqueeAreaPage page : pages) {
            // Each page writes its current settings into its own unit, so a second generate
            // returns the same unit objects with updated values.
            panel.getUnits().add(page.generate(mgr));
        }

        return panel;
    }
    //</editor-fold>
}
