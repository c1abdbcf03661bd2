/*
 * A fund payment plan may be generated only from an audited repayment bill. getSelector adds the
 * bill number, status, generate flag, financing type and payment account to the parent's selector.
 * validate checks only the status of each entity and adds a fixed error to every entity that is
 * not audited.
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
 * @Description 生成资金付款计划状态校验
 */
public class FinRepayBillPush2PayStatusValidator extends AbstractTmcBizOppValidator {

	private static Log logger = LogFactory.getLog(FinRepayBillPush2PayStatusValidator.class);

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
			// The enum value is the receiver of equals, so a null status counts as not audited and
			// produces the error rather than an exception.
			String billStatus = info.getString("billstatus");

			// 校验数据
			if (!BillStatusEnum.AUDIT.getValue().equals(billStatus)) {
				addErrorMessage(extendedDataEntity, ResManager.loadKDString("已审核的供应链融资还款处理才能进行此操作。", "FinRepayBillPush2PayValidator_0", "tmc-scf-business", new Object[0]));
			}

		}

	}

}
