/*
 * Checks financing bills before a financing receipt is registered from them. A bill must be
 * audited and CONFIRMED, and it must pass the same BusinessHelper downstream-bill check that
 * confirm and unaudit use. Each bill is checked independently, and a bill can collect both the
 * status error and the helper's message.
 */
package kd.tmc.scf.business.validate.fincredit;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.scf.common.enums.ScfBizStatusEnum;
import kd.tmc.scf.common.helper.BusinessHelper;

/**
 * 供应链融资单-登记供应链融资收款-服务端校验器
 */
public class FincreditPush2FinrecValidator extends AbstractTmcBizOppValidator {
    @Override
    public List<String> getSelector() {
        // The parent's fields are kept and the four fields read in validate are added to them.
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
            // Audited plus CONFIRMED is the only combination allowed. A bill still in DOING, or
            // one that is not audited, gets this message with its billno.
            if (!billStatus.equals(BillStatusEnum.AUDIT.getValue()) || !bizStatus.equals(ScfBizStatusEnum.CONFIRMED.getValue())) {
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString("编号“%s”的供应链融资单的单据状态不为“已审核”或业务状态不为“已确权”，不允许登记供应链融资收款。", "FincreditPush2FinrecValidator_0", "tmc-scf-business", new Object[0]), billno));
            }
            // This is independent of the status result above. The helper gets the bill's entity
            // name and id, and any non-blank text it returns is reported unchanged as its own
            // error.
            String checkTargetBillsMsg = BusinessHelper.checkTargetBills(finance.getDataEntityType().getName(),finance.getLong("id"));
            if (EmptyUtil.isNotBlank(checkTargetBillsMsg)) {
                addErrorMessage(dataEntity, checkTargetBillsMsg);
            }
        }
    }
}
