/*
 * Wraps a single dynamic area, passes image and text additions on to it and generates a
 * DynamicUnitPlan from that area. The area is fixed at construction, so every call adds to and
 * generates from the same area. Each generate call starts from a fresh plan, so it can be
 * repeated.
 */
package milato.y2.play;

import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * 动态区模式示例.
 * <pre>
 * 封装有.
 * <ol>
 * <li>UpdateArea消息</li>
 * <li>图片资源的MD5签名</li>
 * <li>UpdateDynamicUnit消息</li>
 * </ol>
 * </pre>
 * @deprecated
 */
@Deprecated
public class DynamicUnitFileOld {

    private DynamicArea area;

    public DynamicUnitFileOld(int x, int y, int width, int height, int areaId) {
        area = new DynamicArea(areaId, x, y, width, height);
    }

    public DynamicAreaPicUnit addImage(String file) throws IOException {
        return area.addImage(file);
    }

    public DynamicAreaPicUnit addImage(BufferedImage image, String imageFormat) {
        return area.addImage(image, imageFormat);
    }

    public DynamicAreaTextUnit addText(String... lines) {
        return area.addText(lines);
    }

    public DynamicUnitPlan generate() throws Exception {
        DynamicUnitPlan dyn = new DynamicUnitPlan();

        area.generate(dyn);

        return dyn;
    }
}
