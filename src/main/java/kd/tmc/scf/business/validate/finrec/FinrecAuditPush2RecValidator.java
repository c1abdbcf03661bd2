/*
 * Pushing a financing bill down to a receipt is allowed only once the bill is audited. getSelector
 * extends the parent's field list so the bill number and status are loaded. validate then checks
 * each entity's status and attaches a formatted error to any entity that is not in the audit
 * state.
 */
package kd.tmc.scf.business.validate.finrec;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BillStatusEnum;

/**
 * 下推收款单-校验
 */
public class FinrecAuditPush2RecValidator extends AbstractTmcBizOppValidator {

    @Override
    public List<String> getSelector(){
        List<String> selector = super.getSelector();
        selector.add("id");
        selector.add("billno");
        selector.add("billstatus");
        selector.add("bizstatus");
        return selector;
    }

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) throws KDBizException{
        for (ExtendedDataEntity dataEntity : dataEntities){
            DynamicObject finrecBill = dataEntity.getDataEntity();
            String billno = finrecBill.getString("billno");
            String billStatus = finrecBill.getString("billstatus");

            // The loop keeps going after an error is added, so every entity in the batch is
            // checked. Each failure is reported against its own entity and carries that bill's
            // number.
            if(!billStatus.equals(BillStatusEnum.AUDIT.getValue())){
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString(
                        "编号“%s”的供应链融资单的单据状态不为“已审核”，不允许下推收款单。", "FinrecAuditPush2RecValidator_0", "tmc-scf-business", new Object[0]),billno));
            }

        }
    }
}
