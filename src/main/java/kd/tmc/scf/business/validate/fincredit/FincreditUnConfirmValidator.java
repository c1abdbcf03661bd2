/*
 * Guards undoing a confirmation on financing bills. A bill must be audited and CONFIRMED, and any
 * linked financing receipt (scf_finrecbill) found for it must still be in SAVE. The two checks run
 * independently for every bill, so a single bill can collect both errors, and the other bills in
 * the batch are still evaluated.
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

public class FincreditUnConfirmValidator extends AbstractTmcBizOppValidator {

    @Override
    public List<String> getSelector() {
        // The parent's selected fields are kept, and the status fields plus billno are added for
        // the checks below.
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
            // Only audited plus CONFIRMED passes. A bill in DOING or BUYBACK is rejected with this
            // message naming its billno.
            if (!billStatus.equals(BillStatusEnum.AUDIT.getValue()) || !bizStatus.equals(ScfBizStatusEnum.CONFIRMED.getValue())) {
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString("编号“%s”的供应链融资单的单据状态不为“已审核”或业务状态不为“已确权”，不允许取消确权。", "FincreditUnConfirmValidator_0", "tmc-scf-business", new Object[0]), billno));
            }

            // Looks up a financing receipt bill linked as a target of this financing bill, using
            // the entity type name and primary key.
            DynamicObject finrecBill = TmcBotpHelper.getTargetBill(finance.getDataEntityType().getName(), finance.getPkValue(), "scf_finrecbill");
            // The bill is blocked only when a receipt exists and its status is not SAVE. A receipt
            // still in SAVE, or no receipt at all, adds no error here.
            if (EmptyUtil.isNoEmpty(finrecBill) && !finrecBill.getString("billstatus").equals(BillStatusEnum.SAVE.getValue())) {
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString("编号“%s”的供应链融资单已存在下游供应链融资收款单据，请先操作下游单据后，再做取消确权。", "FincreditUnConfirmValidator_1", "tmc-scf-business", new Object[0]), billno));
            }
        }
    }
}
