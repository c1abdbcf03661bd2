/*
 * A repayment bill is checked on submit with rules applied as a chain that stops at the first
 * failure per entity. First the debt handling reference findebtsbillf7 must be set. Next the
 * payment account must be present if generating the applicant's payment bill is on. Last, bizdate
 * must be filled. Because of the chain, a bill missing both the account and the date reports only
 * the account error.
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
 * @Description 提交供应链融资还款处理校验器
 */
public class FinRepayBillSubmitValidator extends AbstractTmcBizOppValidator {

	@Override
	public List<String> getSelector() {

		List<String> selector = super.getSelector();
		selector.add("findebtsbillf7");
		selector.add("bizdate");
		selector.add("billno");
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
						ResManager.loadKDString("该单据“供应链融资债务处理编号”不能为空。", "FinRepayBillSubmitValidator_0", "tmc-scf-business", new Object[0]));
			}
			// 当生成申请公司付款单开启且申请公司付款账户为空时报错
			else {
				boolean genApplypayBill = info.getBoolean("genapplypaybill");
				if (genApplypayBill && EmptyUtil.isEmpty(info.getDynamicObject("applypayacct"))) {
					addErrorMessage(extendedDataEntity, ResManager.loadKDString("当生成申请公司付款单开启，“申请公司付款账户”不能为空。", "FinRepayBillSaveValidator_1", "tmc-scf-business", new Object[0]));
				}else {
					// The date is checked only after the earlier rules pass, so an empty bizdate
					// on its own yields the repayment date error.
					if (EmptyUtil.isEmpty(info.getDate("bizdate"))) {
						addErrorMessage(extendedDataEntity, ResManager.loadKDString("该单据“还款日期”不能为空。", "FinRepayBillSubmitValidator_1", "tmc-scf-business", new Object[0]));
					}
				}

			}
		}

	}

}
