/*
 * Checks each supply chain financing bill before its confirmation is cancelled, and adds error
 * messages to the entities that fail. Two checks run on each bill, one after the other. The first
 * needs bill status audited and business status confirmed. The second looks up a downstream
 * "scf_finrecbill" bill and rejects the bill if that downstream bill exists and is not in saved
 * status. A bill can collect both messages. getSelector loads the fields that validate reads.
 */
package kd.tmc.scf.business.validate.fincredit;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.helper.TmcBotpHelper;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.scf.common.enums.ScfBizStatusEnum;

public class FincreditUnSubmitValidator extends AbstractTmcBizOppValidator {
    @Override
    public List<String> getSelector() {
        // The fields are added to the parent's selector so that the getString calls in validate
        // have data loaded.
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
            // One message covers both status conditions, so an audited bill that is not confirmed
            // gets the same text as an unaudited one.
            if (!billStatus.equals(BillStatusEnum.AUDIT.getValue()) || !bizStatus.equals(ScfBizStatusEnum.CONFIRMED.getValue())) {
                //编号“%s”的供应链融资单的单据状态不为“已审核”或业务状态不为“已确权”，不允许取消确权。
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString("编号“%s”的供应链融资单的单据状态不为“已审核”或业务状态不为“已确权”，不允许取消确权。", "FincreditUnSubmitValidator_0", "tmc-scf-business", new Object[0]), billno));
            }
            // The downstream bill is found through the BOTP link, using this bill's entity name
            // and primary key. If no target exists, the check is skipped. If a target exists, it
            // must still be in saved status.
            DynamicObject finrecBill = TmcBotpHelper.getTargetBill(finance.getDataEntityType().getName(), finance.getPkValue(), "scf_finrecbill");
            if (EmptyUtil.isNoEmpty(finrecBill) && !finrecBill.getString("billstatus").equals(BillStatusEnum.SAVE.getValue())) {
                //编号“%s”的供应链融资单已存在下游供应链融资收款单据，请先操作下游单据后，再做取消确权。
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString("编号“%s”的供应链融资单已存在下游供应链融资收款单据，请先操作下游单据后，再做取消确权。", "FincreditUnSubmitValidator_1", "tmc-scf-business", new Object[0]), billno));
            }
        }
    }
}
