/*
 * Guards cancelling a buyback on financing bills. A bill must be audited and in BUYBACK status,
 * and it must not have a linked payment bill (cas_paybill) that has moved past the SAVE status.
 * The status error and the payment-bill error are checked and added independently for each bill in
 * the batch.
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

public class FincreditUnBuybackValidator extends AbstractTmcBizOppValidator {

    @Override
    public List<String> getSelector() {
        // The parent's fields are kept. The pk used for the payment-bill lookup comes from the
        // entity itself, so only the status fields and billno are added here.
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
            // Audited plus BUYBACK is the only passing combination. This message has no billno
            // placeholder, so String.format is not used.
            if (!billStatus.equals(BillStatusEnum.AUDIT.getValue()) || !bizStatus.equals(ScfBizStatusEnum.BUYBACK.getValue())) {
                addErrorMessage(dataEntity, ResManager.loadKDString("只有单据状态为“已审核”状态且业务状态为“已回购”的数据才可以取消回购。", "FincreditUnBuybackValidator_0", "tmc-scf-business", new Object[0]));
            }

            // Finds a payment bill linked as a target of this financing bill, identified by the
            // entity type name and primary key.
            DynamicObject payBill = TmcBotpHelper.getTargetBill(finance.getDataEntityType().getName(), finance.getPkValue(), "cas_paybill");
            // The emptiness test comes first, so the status is read only from a bill that was
            // found. A payment bill still in SAVE does not block, but a submitted or audited one
            // does.
            if (EmptyUtil.isNoEmpty(payBill) && !payBill.getString("billstatus").equals(BillStatusEnum.SAVE.getValue())) {
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString("编号“%s”的供应链融资单已存在下游付款单据，请先操作下游单据打回后，再做取消回购。", "FincreditUnBuybackValidator_1", "tmc-scf-business", new Object[0]), billno));
            }
        }
    }
}
