/*
 * Checks financing bills before a payment bill is pushed down from them. Only audited bills in
 * BUYBACK status with finance nature APPLYRECOURSE may proceed, which is the same nature the
 * buyback check requires. Every failing bill gets one combined error, and the rest of the batch is
 * still checked.
 */
package kd.tmc.scf.business.validate.fincredit;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.scf.common.enums.FinanceNatureEnum;
import kd.tmc.scf.common.enums.ScfBizStatusEnum;

public class FincreditPush2PayValidator extends AbstractTmcBizOppValidator {

    @Override
    public List<String> getSelector() {
        List<String> selector = super.getSelector();
        selector.add("id");
        selector.add("billno");
        selector.add("billstatus");
        selector.add("bizstatus");
        // financenature is selected in addition to the status fields because the nature test reads
        // it.
        selector.add("financenature");
        return selector;
    }

    public void validate(ExtendedDataEntity[] dataEntities) throws KDBizException {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject finance = dataEntity.getDataEntity();
            String billno = finance.getString("billno");
            String billStatus = finance.getString("billstatus");
            String bizStatus = finance.getString("bizstatus");
            String financeProperty = finance.getString("financenature");
            //单据状态为“审核”、业务状态为“已回购”、融资性质为申请方追索
            if (!billStatus.equals(BillStatusEnum.AUDIT.getValue()) || !bizStatus.equals(ScfBizStatusEnum.BUYBACK.getValue()) || !financeProperty.equals(FinanceNatureEnum.APPLYRECOURSE.getValue())) {
                // One message covers all three failures, so it does not say which condition
                // failed. For example, an audited BUYBACK bill with a different nature still gets
                // it.
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString("编号“%s”的供应链融资单的单据状态不为“已审核”或业务状态不为“已回购”或融资性质不为“申请方追索权”，不允许下推付款单。", "FincreditPush2PayValidator_0", "tmc-scf-business", new Object[0]), billno));
            }
        }
    }
}
