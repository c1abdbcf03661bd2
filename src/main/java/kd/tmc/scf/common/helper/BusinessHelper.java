/*
 * Business checks shared by the supply-chain-financing validators.
 */
package kd.tmc.scf.common.helper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.tmc.fbp.common.helper.TmcBotpHelper;

public class BusinessHelper {

    /**
     * Asks the BOTP links for bills pushed from the bill of this entity and id. Gives a message
     * naming their numbers when there is any, and a blank text when there is none.
     */
    public static String checkTargetBills(String entityName, long id) {
        List<String> billnos = new ArrayList<>();
        for (DynamicObject target : TmcBotpHelper.getTargetBills(entityName, id)) {
            billnos.add(target.getString("billno"));
        }
        if (billnos.isEmpty()) {
            return "";
        }
        return String.format(ResManager.loadKDString("该单据已存在下游单据“%s”，请先处理下游单据后再操作。", "BusinessHelper_0", "tmc-scf-business", new Object[0]), String.join("、", billnos));
    }
}
