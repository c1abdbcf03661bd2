/*
 * Guards the confirm operation on financing bills. A bill must be audited and still in the DOING
 * business status, and it must also pass a downstream-bill check delegated to BusinessHelper. Both
 * checks always run, so one bill can collect two separate errors in the same pass.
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
 * 供应链融资单-确权服务端校验器
 */
public class FincreditConfirmValidator extends AbstractTmcBizOppValidator {

    @Override
    public List<String> getSelector() {
        // id is added because the downstream check below looks the bill up by it, next to the
        // fields used in the status test.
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
            // Confirmation starts from DOING, unlike cancel, buyback and unconfirm, which all
            // expect CONFIRMED. Audited plus DOING is the only combination that passes.
            if (!billStatus.equals(BillStatusEnum.AUDIT.getValue()) || !bizStatus.equals(ScfBizStatusEnum.DOING.getValue())) {
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString("编号“%s”的供应链融资单的单据状态不为“已审核”或业务状态不为“办理中”，不允许确权。", "FincreditConfirmValidator_0", "tmc-scf-business", new Object[0]), billno));
            }
            // Runs even when the status test has already failed. The entity type name and id
            // identify the bill, and only a non-blank returned text is added, verbatim, as a
            // second error.
            String checkTargetBillsMsg = BusinessHelper.checkTargetBills(finance.getDataEntityType().getName(),finance.getLong("id"));
            if (EmptyUtil.isNotBlank(checkTargetBillsMsg)) {
                addErrorMessage(dataEntity, checkTargetBillsMsg);
            }
        }
    }
}
