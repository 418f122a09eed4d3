/*
 * Holds the result of one dynamic-play generation: the update command that areas append to, and
 * the resource bytes keyed by name. Units fill both through the getters, and the map stays sorted
 * by key because it is a TreeMap.
 */
package milato.y2.play;

import java.util.Map;
import java.util.TreeMap;

import milato.y2.http.Y2FormBinary;
import milato.y2.message.dyn.UpdateDynamicInput;

/**
 * 动态区模式示例.
 */
public class DynamicPlayPlan {

    /**
     * 动态区和动态区单元集合 (用于xml报文封装)
     */
    private UpdateDynamicInput command;

    /**
     * 动态区单元需要依赖的资源清单，键值为MD5值.
     */
    private final Map<String, Y2FormBinary> resources;

    DynamicPlayPlan() {
        this.command = new UpdateDynamicInput();
        this.resources = new TreeMap<>();
    }

    public UpdateDynamicInput getCommand() {
        return command;
    }

    public Map<String, Y2FormBinary> getResources() {
        return resources;
    }

}
