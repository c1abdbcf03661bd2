/*
 * Generating a fund payment plan requires each repayment bill to be audited. getSelector extends
 * the parent's selector with status, bill number, generate flag, financing type and payment
 * account. validate reads only billstatus and attaches the same fixed message to every entity
 * outside the audit state.
 */
package kd.tmc.scf.business.validate.finrepay;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BillStatusEnum;

/**
 * @Description 生成资金付款计划校验
 */
public class FinRepayBillPush2PayValidator extends AbstractTmcBizOppValidator {

	private static Log logger = LogFactory.getLog(FinRepayBillPush2PayValidator.class);

	@Override
	public List<String> getSelector() {

		List<String> selector = super.getSelector();
		selector.add("billno");
		selector.add("billstatus");
		selector.add("genapplypaybill");
		selector.add("fintype");
		selector.add("applypayacct");
		return selector;
	}

	@Override
	public void validate(ExtendedDataEntity[] dataEntity) throws KDBizException {

		for (ExtendedDataEntity extendedDataEntity : dataEntity) {
			
			DynamicObject info = extendedDataEntity.getDataEntity();
			// equals is called on the enum value, so a missing status fails the check and reports
			// an error instead of throwing.
			String billStatus = info.getString("billstatus");

			// 校验数据
			if (!BillStatusEnum.AUDIT.getValue().equals(billStatus)) {
				addErrorMessage(extendedDataEntity, ResManager.loadKDString("已审核的供应链融资还款处理才能进行此操作。", "FinRepayBillPush2PayValidator_0", "tmc-scf-business", new Object[0]));
			}

		}

	}

}
