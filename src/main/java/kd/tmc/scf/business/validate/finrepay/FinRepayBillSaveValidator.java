/*
 * A repayment bill is checked at save time. The debt handling reference findebtsbillf7 must be
 * set, and only when it is does the second rule apply. That rule requires a payment account
 * whenever generating the applicant company's payment bill is switched on. Each entity therefore
 * receives at most one error from these two rules.
 */
package kd.tmc.scf.business.validate.finrepay;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * @Description 保存供应链融资还款处理校验器
 */
public class FinRepayBillSaveValidator extends AbstractTmcBizOppValidator {

	@Override
	public List<String> getSelector() {

		List<String> selector = super.getSelector();
		selector.add("billno");
		selector.add("findebtsbillf7");
		selector.add("genapplypaybill");
		selector.add("applypayacct");
		return selector;
	}

	@Override
	public void validate(ExtendedDataEntity[] dataEntity) throws KDBizException {

		for (ExtendedDataEntity extendedDataEntity : dataEntity) {
			DynamicObject info = extendedDataEntity.getDataEntity();
			// 供应链融资债务处理编号 非空检查
			if (EmptyUtil.isEmpty(info.getDynamicObject("findebtsbillf7"))) {
				addErrorMessage(extendedDataEntity,
						ResManager.loadKDString("该单据“供应链融资债务处理编号”不能为空。", "FinRepayBillSaveValidator_0", "tmc-scf-business", new Object[0]));
			}
			// 当生成申请公司付款单开启且申请公司付款账户为空时报错
			else {
				// With the flag off, an empty applypayacct is accepted. For example, flag false
				// with no account passes, while flag true with no account fails.
				boolean genApplypayBill = info.getBoolean("genapplypaybill");
				if (genApplypayBill && EmptyUtil.isEmpty(info.getDynamicObject("applypayacct"))) {
					addErrorMessage(extendedDataEntity, ResManager.loadKDString("当生成申请公司付款单开启，“申请公司付款账户”不能为空。", "FinRepayBillSaveValidator_1", "tmc-scf-business", new Object[0]));
				}
			}
		}

	}

}
