/*
 * Checks each supply chain financing bill before a draft return is cancelled, using two
 * independent rules. The trade channel must be offline. The bill must also be audited with
 * business status refunded. Each failing rule adds its own message, so one bill can get two.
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
 * @Description 供应链融资单校验“取消退票”校验器
 */
public class FinDebtsBillCancelReturnDraftValidator extends AbstractTmcBizOppValidator {

	@Override
	public List<String> getSelector() {
		List<String> selector = super.getSelector();
        selector.add("billno");
        selector.add("bizstatus");
        selector.add("billstatus");
        selector.add("tradechannel");
		return selector;
	}

	public void validate(ExtendedDataEntity[] dataEntity) throws KDBizException {
		for(ExtendedDataEntity extendedDataEntity : dataEntity) {
			DynamicObject info = extendedDataEntity.getDataEntity();
			String tradeChannel = info.getString("tradechannel");
			// Any value other than offline fails here, including an empty channel. The status
			// check below still runs afterward.
			if( !(TradeChannelEnum.OFFLINE.getValue().equals(tradeChannel))) {
                addErrorMessage(extendedDataEntity, ResManager.loadKDString("该单据交易渠道为银企直连，不允许直接操作取消退票。", "FinDebtsBillCancelReturnDraftValidator_0", "tmc-scf-business",  new Object[0]));
			}

			String bizStatus = info.getString("bizstatus");
			String billStatus = info.getString("billstatus");
			// Example: an audited, refunded bill on a non-offline channel gets only the channel
			// message. An offline bill that is audited but still confirmed gets only this one.
			if(!BillStatusEnum.AUDIT.getValue().equals(billStatus) || !ScfBizStatusEnum.REFUNDED.getValue().equals(bizStatus)) {
                addErrorMessage(extendedDataEntity, ResManager.loadKDString("只有单据状态为“已审核”且业务状态为“已退票”才可以操作取消退票。", "FinDebtsBillCancelReturnDraftValidator_1", "tmc-scf-business",  new Object[0]));
			}
		}
	}
}
