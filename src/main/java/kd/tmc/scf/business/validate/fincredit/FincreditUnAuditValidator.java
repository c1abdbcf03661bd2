/*
 * Guards unaudit of financing bills. Only audited bills still in DOING pass the status test, and
 * every bill is also run through BusinessHelper's downstream-bill check. Errors build up per bill,
 * so one bill may get both messages while other bills in the batch are judged on their own.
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
 * 供应链融资单-反审核服务端校验器
 */
public class FincreditUnAuditValidator extends AbstractTmcBizOppValidator {
    @Override
    public List<String> getSelector() {
        // The base selector is kept, and the fields read below, including id for the downstream
        // lookup, are added to it.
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
            // Only DOING passes. A bill already CONFIRMED, BUYBACK or CANCEL is rejected here even
            // though it is audited.
            if (!billStatus.equals(BillStatusEnum.AUDIT.getValue()) || !bizStatus.equals(ScfBizStatusEnum.DOING.getValue())) {
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString("编号“%s”的供应链融资单的单据状态不为“已审核”或业务状态不为“办理中”，不允许反审核。", "FincreditUnSubmitValidator_2", "tmc-scf-business", new Object[0]), billno));
            }
            // This runs whatever the status result was. Any non-blank text the helper returns for
            // this entity name and id is added as is, so a bill with linked target bills is
            // rejected separately from the status rule.
            String checkTargetBillsMsg = BusinessHelper.checkTargetBills(finance.getDataEntityType().getName(),finance.getLong("id"));
            if (EmptyUtil.isNotBlank(checkTargetBillsMsg)) {
                addErrorMessage(dataEntity, checkTargetBillsMsg);
            }
        }
    }
}
