/*
 * Checks each supply chain financing bill before its repayment is cancelled. The checks are
 * nested, so each bill gets at most one message. The bill must be audited, and its business status
 * must be repaying. If repayment bills in "scf_finrepaybill" point at it through "findebtsbillf7",
 * the first one returned must still be in saved status.
 */
package kd.tmc.scf.business.validate.findebts;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.scf.common.enums.ScfBizStatusEnum;

/**
 * @Description 供应链融资单校验“取消还款”校验器
 */
public class FinDebtsBillCancelRepayValidator extends AbstractTmcBizOppValidator {

	@Override
	public List<String> getSelector() {
		List<String> selector = super.getSelector();
        selector.add("billno");
		selector.add("tradechannel");
        selector.add("bizstatus");
        selector.add("billstatus");
		return selector;
	}

	public void validate(ExtendedDataEntity[] dataEntity) throws KDBizException {
		for(ExtendedDataEntity extendedDataEntity : dataEntity) {
			DynamicObject info = extendedDataEntity.getDataEntity();
            String billStatus = info.getString("billstatus");
            // Failing the audit check ends the checks for this bill, so the business status is not
            // looked at.
            if(!BillStatusEnum.AUDIT.getValue().equals(billStatus)) {
                addErrorMessage(extendedDataEntity, ResManager.loadKDString("该供应链融资单的单据状态不为“已审核”，不允许操作取消还款。", "FinDebtsBillCancelRepayValidator_0", "tmc-scf-business",  new Object[0]));
            } else {
                String bizStatus = info.getString("bizstatus");
                // Only bills in the repaying status go on to the repayment-bill lookup.
                if(!ScfBizStatusEnum.REPAYING.getValue().equals(bizStatus)) {
                    addErrorMessage(extendedDataEntity, ResManager.loadKDString("该供应链融资单的业务状态不为“还款中”，不允许操作取消还款。", "FinDebtsBillCancelRepayValidator_1", "tmc-scf-business",  new Object[0]));
                } else {
                    // The query runs once for every bill that reaches this step. It loads only the
                    // id and status of repayment bills whose "findebtsbillf7" equals this bill's
                    // primary key.
                    DynamicObjectCollection finRepayBill = QueryServiceHelper.query("scf_finrepaybill", "id,billstatus", new QFilter[]{new QFilter("findebtsbillf7", "=", info.getPkValue())});
                    // If no repayment bill is linked, the bill passes with no message.
                    if(EmptyUtil.isNoEmpty(finRepayBill)) {
                        // Only the first returned row is examined, even when several repayment
                        // bills point at this bill.
                        String repayBillStatus = finRepayBill.get(0).getString("billstatus");
                        if(!BillStatusEnum.SAVE.getValue().equals(repayBillStatus)) {
                            addErrorMessage(extendedDataEntity, ResManager.loadKDString("该供应链融资单已存在下游供应链融资还款单据，不是暂存状态，请先反向操作下游单据，再做取消还款。", "FinDebtsBillCancelRepayValidator_2", "tmc-scf-business",  new Object[0]));
                        }
                    }
                }
            }
        }
	}
}
