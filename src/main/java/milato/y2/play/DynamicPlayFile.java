/*
 * Collects dynamic areas with their positions and ids and turns them into one play plan. Each
 * createArea call appends an area and resets dynamicOnly to false. generate builds a
 * DynamicPlayPlan and sets its immediate-play id and cover flag. It then asks each area, in
 * insertion order, to produce an area entry that is appended to the command.
 */
package milato.y2.play;

import java.util.ArrayList;

import milato.y2.message.dyn.UpdateDynamicInput;

/**
 * 定义节目，动态区
 */
public class DynamicPlayFile {

    /**
     * Play order, to be specified.
     */
    private String firstAreaId;

    /**
     * if only defined dynamic areas.
     */
    private boolean dynamicOnly;

    private ArrayList<DynamicArea> areas;

    public DynamicPlayFile() {
        areas = new ArrayList<>();
    }

    public String getFirstAreaId() {
        return firstAreaId;
    }

    public void setFirstAreaId(String firstAreaId) {
        this.firstAreaId = firstAreaId;
    }

    public DynamicArea createArea(int x, int y, int width, int height) {
        this.dynamicOnly = false;
        // The id defaults to the number of areas already added, so the first three get ids 0, 1
        // and 2.
        return createArea(x, y, width, height, areas.size());
    }

    public DynamicArea createArea(int x, int y, int width, int height, int areaId) {
        this.dynamicOnly = false;
        DynamicArea area = new DynamicArea(areaId, x, y, width, height);
        areas.add(area);
        return area;
    }

    /**
     * Define area.
     *
     * @param x
     * @param y
     * @param width
     * @param height
     * @param areaId
     * @param playFirst if this area is played first.
     * @return
     */
    public DynamicArea createArea(int x, int y, int width, int height, int areaId, boolean playFirst) {
        this.dynamicOnly = false;
        DynamicArea area = new DynamicArea(areaId, x, y, width, height);
        if (playFirst) {
            // A later playFirst area overwrites this id, so the last one wins.
            firstAreaId = areaId + "";
        }
        areas.add(area);
        return area;
    }

    public DynamicPlayPlan generate() throws Exception {
        DynamicPlayPlan dyn = new DynamicPlayPlan();
        // When no first area is set, an empty string is sent instead of null.
        dyn.getCommand().setImmediatelyPlay(firstAreaId == null ? "" : firstAreaId);
        // The cover flag is "1" when dynamicOnly is set and "0" otherwise.
        dyn.getCommand().setCover(dynamicOnly ? "1" : "0");

        UpdateDynamicInput.AreaType at;
        for (DynamicArea area : areas) {
            at = area.generate(dyn);
            // A null result leaves that area out of the command's area list.
            if(at==null){
                continue;
            }
            dyn.getCommand().getAreas().add(at);
        }

        return dyn;
    }
}
