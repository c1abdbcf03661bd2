/*
 * Applies the same send-back rule as the plain back validator. If every bill is saved and has an
 * application bill reference, no bill gets an error. Only when a bill fails is each bill checked
 * and flagged.
 */
package kd.tmc.scf.business.validate.findebts;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * @Description 供应链融资单校验“操作前打回”校验器
 */
public class FinDebtsBillBeforeBackValidator extends AbstractTmcBizOppValidator {

    @Override
    public List<String> getSelector() {
        List<String> selector = super.getSelector();
        selector.add("billno");
        selector.add("bizstatus");
        selector.add("billstatus");
        selector.add("scfapplybillf7");
        return selector;
    }

    public void validate(ExtendedDataEntity[] dataEntity) throws KDBizException {
        // This flag records whether every bill in the batch meets the rule. It starts true, so an
        // empty array skips both loops and reports nothing.
        boolean isPassValid = true;
        for(ExtendedDataEntity extendedDataEntity : dataEntity) {
            DynamicObject info = extendedDataEntity.getDataEntity();
            String billStatus = info.getString("billstatus");
            DynamicObject applyBillF7 = info.getDynamicObject("scfapplybillf7");
            if(!(BillStatusEnum.SAVE.getValue().equals(billStatus) && EmptyUtil.isNoEmpty(applyBillF7))) {
                isPassValid = false;
                // One failing bill is enough to check each bill below, so the scan stops here.
                break;
            }
        }
        // Example: take a batch of an audited bill and a saved bill that references an application
        // bill. The flag turns false, and only the audited bill is flagged.
        if(!isPassValid) {
            for(ExtendedDataEntity extendedDataEntity : dataEntity) {
                DynamicObject info = extendedDataEntity.getDataEntity();
                String billStatus = info.getString("billstatus");
                DynamicObject applyBillF7 = info.getDynamicObject("scfapplybillf7");
                if(!BillStatusEnum.SAVE.getValue().equals(billStatus) || EmptyUtil.isEmpty(applyBillF7)) {
                    addErrorMessage(extendedDataEntity, ResManager.loadKDString("该供应链融资单不满足单据状态为“暂存状态”且由“供应链融资申请单”下推生成，不允许操作打回。", "FinDebtsBillBeforeBackValidator_0", "tmc-scf-business",  new Object[0]));
                }
            }
        }
    }
}
