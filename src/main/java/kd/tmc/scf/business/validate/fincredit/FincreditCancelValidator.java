/*
 * Stops cancellation of any financing bill that is not both audited and in the CONFIRMED business
 * status. It adds one error per failing bill and lets the others through. The selector adds
 * exactly the fields that validate reads.
 */
package kd.tmc.scf.business.validate.fincredit;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.scf.common.enums.ScfBizStatusEnum;

public class FincreditCancelValidator extends AbstractTmcBizOppValidator {

    @Override
    public List<String> getSelector() {
        // The base selector is kept and extended, so the fields the parent needs are still loaded
        // with these four.
        List<String> selector = super.getSelector();
        selector.add("id");
        selector.add("billno");
        selector.add("billstatus");
        selector.add("bizstatus");
        return selector;
    }

    public void validate(ExtendedDataEntity[] dataEntities) throws KDBizException {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject finance = dataEntity.getDataEntity();
            String billno = finance.getString("billno");
            String billStatus = finance.getString("billstatus");
            String bizStatus = finance.getString("bizstatus");
            // Either failed test is enough. For example, an audited bill still in DOING fails the
            // second test and gets the message with its billno filled in.
            if (!billStatus.equals(BillStatusEnum.AUDIT.getValue()) || !bizStatus.equals(ScfBizStatusEnum.CONFIRMED.getValue())) {
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString("编号“%s”的供应链融资单的单据状态不为“已审核”或业务状态不为“已确权”，不允许注销。", "FincreditCancelValidator_0", "tmc-scf-business", new Object[0]), billno));
            }
        }
    }
}
