/*
 * Checks supply chain financing bills before a draft is returned. If every bill is audited,
 * confirmed and on the offline trade channel, the batch passes with no messages. Otherwise, each
 * bill is checked against two separate rules. One rule covers the status
 * pair and the other covers the channel, so a single bill can get both messages.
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
 * @Description 供应链融资单校验“退票”校验器
 */
public class FinDebtsBillBeforeReturnDraftValidator extends AbstractTmcBizOppValidator {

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
	    // The flag becomes false as soon as one bill misses any of the three conditions. An empty
	    // array leaves it true, and then there is nothing to flag.
	    boolean isPassValid = true;
        for(ExtendedDataEntity extendedDataEntity : dataEntity) {
            DynamicObject info = extendedDataEntity.getDataEntity();
            String tradeChannel = info.getString("tradechannel");
            String bizStatus = info.getString("bizstatus");
            String billStatus = info.getString("billstatus");
            if(!(BillStatusEnum.AUDIT.getValue().equals(billStatus) && ScfBizStatusEnum.CONFIRMED.getValue().equals(bizStatus) && TradeChannelEnum.OFFLINE.getValue().equals(tradeChannel))) {
                isPassValid = false;
                // A single failing bill is enough to check each bill below, so the rest are not
                // examined here.
                break;
            }
        }
        if(!isPassValid) {
            for(ExtendedDataEntity extendedDataEntity : dataEntity) {
                DynamicObject info = extendedDataEntity.getDataEntity();
                String tradeChannel = info.getString("tradechannel");
                String bizStatus = info.getString("bizstatus");
                String billStatus = info.getString("billstatus");
                // Example: a bill that is audited and confirmed but not offline skips this
                // message. It gets only the channel message below.
                if(!BillStatusEnum.AUDIT.getValue().equals(billStatus) || !ScfBizStatusEnum.CONFIRMED.getValue().equals(bizStatus)) {
                    addErrorMessage(extendedDataEntity, ResManager.loadKDString("只有单据状态为“已审核”且业务状态为“已确权”才可以退票。", "FinDebtsBillBeforeReturnDraftValidator_0", "tmc-scf-business",  new Object[0]));
                }
                // Any channel value other than offline fails here, and that includes an empty
                // value.
                if(!TradeChannelEnum.OFFLINE.getValue().equals(tradeChannel)) {
                    addErrorMessage(extendedDataEntity, ResManager.loadKDString("当交易渠道等于银企直连，不允许直接操作退票。", "FinDebtsBillBeforeReturnDraftValidator_1", "tmc-scf-business",  new Object[0]));
                }
            }
        }
	}
}
