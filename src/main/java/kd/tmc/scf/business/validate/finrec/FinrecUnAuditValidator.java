/*
 * Unauditing a financing bill is guarded by two independent checks per entity. The bill must
 * currently be audited, and any downstream cas_recbill found through TmcBotpHelper must still be
 * in saved status. getSelector adds the fields that validate reads. Both checks can add errors to
 * the same entity, so one bill may show two messages.
 */
package kd.tmc.scf.business.validate.finrec;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.helper.TmcBotpHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 反审核校验
 */
public class FinrecUnAuditValidator extends AbstractTmcBizOppValidator {

    @Override
    public List<String> getSelector(){
        List<String> selector = super.getSelector();
        selector.add("id");
        selector.add("billno");
        selector.add("billstatus");
        selector.add("bizstatus");
        return selector;
    }

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) throws KDBizException{
        for (ExtendedDataEntity dataEntity : dataEntities){
            DynamicObject finrecBill = dataEntity.getDataEntity();
            String billno = finrecBill.getString("billno");
            // Only an audited bill can be unaudited, and any other status gets an error that
            // carries the bill number.
            String billStatus = finrecBill.getString("billstatus");

            // 单据状态判断
            if(!billStatus.equals(BillStatusEnum.AUDIT.getValue())){
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString(
                        "编号“%s”的供应链融资单的单据状态不为“已审核”，不允许反审核。", "FinrecUnAuditValidator_0", "tmc-scf-business", new Object[0]),billno));
            }

            // 下游收款单判断
            DynamicObject recBill = TmcBotpHelper.getTargetBill(finrecBill.getDataEntityType().getName(),
                    finrecBill.getPkValue(), "cas_recbill");
            // The target receipt is looked up by this entity's type name and primary key. Having
            // no downstream receipt passes, and so does a receipt still in saved status. Any other
            // receipt status blocks the unaudit until that receipt is sent back.
            if (EmptyUtil.isNoEmpty(recBill) && !recBill.getString("billstatus").equals(BillStatusEnum.SAVE.getValue())){
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString(
                        "编号“%s”的供应链融资收款单已存在下游收款单据，请先操作下游单据打回后，再做反审核。", "FinrecUnAuditValidator_1", "tmc-scf-business", new Object[0]),billno));
            }

        }
    }
}
