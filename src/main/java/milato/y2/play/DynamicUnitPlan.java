/*
 * Holds the result of a unit-level generation: an update-unit command and a map of resource bytes
 * sorted by name. Text units store each rendered PNG here under its area-prefixed hash, so the map
 * holds one entry per distinct key.
 */
package milato.y2.play;

import java.util.Map;
import java.util.TreeMap;

import milato.y2.http.Y2FormBinary;
import milato.y2.message.dyn.UpdateDynamicUnitInput;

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
 */
public class DynamicUnitPlan {

    /**
     * 动态区和动态区单元集合 (用于xml报文封装)
     */
    private UpdateDynamicUnitInput command;

    /**
     * 动态区单元需要依赖的资源清单，键值为MD5值.
     */
    private final Map<String, Y2FormBinary> resources;

    DynamicUnitPlan() {
        this.command = new UpdateDynamicUnitInput();
        this.resources = new TreeMap<>();
    }

    public UpdateDynamicUnitInput getCommand() {
        return command;
    }

    public Map<String, Y2FormBinary> getResources() {
        return resources;
    }

}
