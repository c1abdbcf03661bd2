/*
 * Stand-in for the host platform (packages kd.bos.*, kd.tmc.fbp.*): reads the BOTP links, source
 * bill to pushed bill, that the host holds in memory (see host.HostRunner).
 */
package kd.tmc.fbp.common.helper;

import java.util.ArrayList;
import java.util.List;

import host.HostRunner;
import kd.bos.dataentity.entity.DynamicObject;

public class TmcBotpHelper {

    /** The bills pushed from the bill of that entity and pk. */
    public static List<DynamicObject> getTargetBills(String sourceEntity, Object sourcePk) {
        List<DynamicObject> targets = new ArrayList<>();
        for (DynamicObject[] link : HostRunner.LINKS) {
            if (link[0].getDataEntityType().getName().equals(sourceEntity) && link[0].getPkValue().equals(sourcePk)) {
                targets.add(link[1]);
            }
        }
        return targets;
    }

    /** The bill of the target entity pushed from that source bill, or null. */
    public static DynamicObject getTargetBill(String sourceEntity, Object sourcePk, String targetEntity) {
        for (DynamicObject target : getTargetBills(sourceEntity, sourcePk)) {
            if (target.getDataEntityType().getName().equals(targetEntity)) {
                return target;
            }
        }
        return null;
    }
}
