/*
 * Checks each supply chain financing bill before it is sent back. A bill passes only when it is in
 * saved status and its "scfapplybillf7" reference to an application bill is filled in. Any other
 * bill gets one error message.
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
 * @Description 供应链融资单校验“打回”校验器
 */
public class FinDebtsBillBackValidator extends AbstractTmcBizOppValidator {

    @Override
    public List<String> getSelector() {
        // "scfapplybillf7" must be selected because validate reads it as a referenced object.
        List<String> selector = super.getSelector();
        selector.add("billno");
        selector.add("bizstatus");
        selector.add("billstatus");
        selector.add("scfapplybillf7");
        return selector;
    }

    public void validate(ExtendedDataEntity[] dataEntity) throws KDBizException {
        for(ExtendedDataEntity extendedDataEntity : dataEntity) {
            DynamicObject info = extendedDataEntity.getDataEntity();
            String billStatus = info.getString("billstatus");
            DynamicObject applyBillF7 = info.getDynamicObject("scfapplybillf7");
            // Either failing condition leads to the same message. For example, a saved bill with
            // no application reference is rejected exactly like an audited bill.
            if(!BillStatusEnum.SAVE.getValue().equals(billStatus) || EmptyUtil.isEmpty(applyBillF7)) {
                addErrorMessage(extendedDataEntity, ResManager.loadKDString("该供应链融资单不满足单据状态为“暂存状态”且由“供应链融资申请单”下推生成，不允许操作打回。", "FinDebtsBillBackValidator_0", "tmc-scf-business",  new Object[0]));
            }
        }
    }
}
