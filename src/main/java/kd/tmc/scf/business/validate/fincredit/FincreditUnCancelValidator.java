/*
 * Guards undoing a cancellation on financing bills. A bill passes only when it is audited and its
 * business status is CANCEL, and every other bill gets one error containing its billno. The
 * selector adds exactly the fields that validate reads.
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

/**
 * 供应链融资单-反注销服务端校验器
 */
public class FincreditUnCancelValidator extends AbstractTmcBizOppValidator {

    @Override
    public List<String> getSelector() {
        // The base selector is extended, so the parent's fields stay loaded along with these four.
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
            // Both tests must pass. For example, an audited bill in CONFIRMED status fails because
            // it was never cancelled, and it gets the message.
            if (!billStatus.equals(BillStatusEnum.AUDIT.getValue()) || !bizStatus.equals(ScfBizStatusEnum.CANCEL.getValue())) {
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString("编号“%s”的供应链融资单的单据状态不为“已审核”或业务状态不为“已注销”，不允许取消注销。", "FincreditUnCancelValidator_0", "tmc-scf-business", new Object[0]), billno));
            }
        }
    }
}
