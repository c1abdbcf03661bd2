/*
 * The operation is blocked for any financing bill that has no linked credit financing bill.
 * getSelector adds fincreditbillf7 to the parent's fields so the reference is loaded, and validate
 * reports an error for each entity whose reference is empty.
 */
package kd.tmc.scf.business.validate.finrec;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.util.EmptyUtil;

public class FinrecSubmitValidator extends AbstractTmcBizOppValidator {

    @Override
    public List<String> getSelector(){
        List<String> selector = super.getSelector();
        selector.add("id");
        selector.add("fincreditbillf7");
        return selector;
    }

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) throws KDBizException{

        for (ExtendedDataEntity dataEntity : dataEntities){
            DynamicObject finrecBill = dataEntity.getDataEntity();
            // fincreditbillf7 is read as a referenced DynamicObject that EmptyUtil tests for
            // emptiness. The resulting message is fixed and does not include a bill number.
            DynamicObject fincredit = finrecBill.getDynamicObject("fincreditbillf7");
            if(EmptyUtil.isEmpty(fincredit)){
                addErrorMessage(dataEntity, ResManager.loadKDString("关联选择了供应链债权融资单后，才允许操作。", "FinrecSubmitValidator_1",
                        "tmc-scf-business", new Object[0]));
            }
        }
    }
}
