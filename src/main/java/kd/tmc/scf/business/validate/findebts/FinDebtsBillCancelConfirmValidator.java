/*
 * Checks each supply chain financing bill before its confirmation is cancelled. The checks are
 * nested and stop at the first failure, so each bill gets at most one message. The online trade
 * channel is rejected first. Then bill status must be audited, and finally business status must be
 * confirmed.
 */
package kd.tmc.scf.business.validate.findebts;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.scf.common.enums.ScfBizStatusEnum;
import kd.tmc.scf.common.enums.TradeChannelEnum;

/**
 * @Description 供应链融资单校验“取消确权”校验器
 */
public class FinDebtsBillCancelConfirmValidator extends AbstractTmcBizOppValidator {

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
			String tradeChannel = info.getString("tradechannel");
            // Only the online channel value is rejected here. Offline, empty and any other channel
            // values go on to the status checks.
            if(TradeChannelEnum.ONLINE.getValue().equals(tradeChannel)) {
                addErrorMessage(extendedDataEntity, ResManager.loadKDString("该供应链融资单的交易渠道为“银企互联”，不允许操作取消确权。", "FinDebtsBillCancelConfirmValidator_0", "tmc-scf-business",  new Object[0]));
			} else {
                String billStatus = info.getString("billstatus");
                // The business status is read only when the bill is audited, so an unaudited bill
                // reports only this message.
                if(!BillStatusEnum.AUDIT.getValue().equals(billStatus)) {
                    addErrorMessage(extendedDataEntity, ResManager.loadKDString("该供应链融资单的单据状态不为“已审核”，不允许操作取消确权。", "FinDebtsBillCancelConfirmValidator_1", "tmc-scf-business",  new Object[0]));
                } else {
                    String bizStatus = info.getString("bizstatus");
                    // At this point the bill is not online and is audited. It passes only if it is
                    // also confirmed.
                    if(!ScfBizStatusEnum.CONFIRMED.getValue().equals(bizStatus)) {
                        addErrorMessage(extendedDataEntity, ResManager.loadKDString("该供应链融资单的业务状态不为“已确权”，不允许操作取消确权。", "FinDebtsBillCancelConfirmValidator_2", "tmc-scf-business",  new Object[0]));
                    }
                }
            }
		}
	}
}
