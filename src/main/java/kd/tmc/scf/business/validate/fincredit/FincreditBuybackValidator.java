/*
 * Checks each financing bill chosen for buyback and records an error per failing bill, instead of
 * throwing, so a batch can report every rejected bill at once. getSelector adds the fields that
 * validate later reads, and validate compares bill status, business status and finance nature with
 * enum values.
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

public class FincreditBuybackValidator extends AbstractTmcBizOppValidator {

    @Override
    public List<String> getSelector() {
        // The parent's selector list is extended rather than replaced, so any fields the base
        // class asks for stay selected alongside the ones read below.
        List<String> selector = super.getSelector();
        selector.add("id");
        selector.add("billno");
        selector.add("billstatus");
        selector.add("bizstatus");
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
            // All three must hold: audited, CONFIRMED and APPLYRECOURSE. A bill that fails any one
            // of them, or several, gets a single error.
            if (!billStatus.equals(BillStatusEnum.AUDIT.getValue()) || !bizStatus.equals(ScfBizStatusEnum.CONFIRMED.getValue()) || !financeProperty.equals(FinanceNatureEnum.APPLYRECOURSE.getValue())) {
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString("单据编号“%s”只有业务状态为已确权且融资性质为“申请方追索”时才允许回购。", "FincreditBuybackValidator_0", "tmc-scf-business", new Object[0]), billno));
            }
        }
    }
}
