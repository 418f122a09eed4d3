/*
 * Collects areas defined with explicit ids and builds a DynamicUnitPlan by letting each area, in
 * definition order, write its content into one shared plan.
 */
package milato.y2.play;

import java.util.ArrayList;

/**
 * 生成动态区单元计划.
 * <ol>
 * <li>创造区域</li>
 * <li>填充区域</li>
 * </ol>
 * @deprecated
 */
@Deprecated
public class DynamicUnitFile {

    private ArrayList<DynamicArea> areas;

    public DynamicUnitFile() {
        areas = new ArrayList<>();
    }

    public DynamicArea defineArea(int x, int y, int width, int height, int areaId) {
        DynamicArea area = new DynamicArea(areaId, x, y, width, height);
        areas.add(area);
        return area;
    }

    public DynamicUnitPlan generate() throws Exception {
        DynamicUnitPlan dyn = new DynamicUnitPlan();

        for (DynamicArea area : areas) {
            // Each area writes directly into dyn, and any return value is ignored.
            area.generate(dyn);
        }

        return dyn;
    }
}
