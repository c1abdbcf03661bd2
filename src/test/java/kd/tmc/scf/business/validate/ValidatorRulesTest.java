/*
 * Checks how validators treat whole batches and bills with several faults. One bill's result must
 * not depend on the other bills in the batch, and the tests fix how many messages a bill with
 * several faults gets. They also check that a downstream bill still in save status does not block
 * the operation. Each test names the entity itself because its input holds bills of several
 * entities.
 */
package kd.tmc.scf.business.validate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import host.HostRunner;

/** The rules the validators rest on, through the host runner. */
class ValidatorRulesTest {

    private static Map<Long, List<String>> run(String validator, String entity, String input) throws Exception {
        return HostRunner.run("kd.tmc.scf.business.validate." + validator, input, entity);
    }

    @Test
    void beforeBackFlagsEachBadBillEvenBesideAGoodOne() throws Exception {
        String apply = "bill scf_applybill 9 billno=AP-1\n";
        // Bill 1 is saved and refers to the apply bill. Bill 2 is audited and has no reference,
        // yet it gets one message, not two.
        Map<Long, List<String>> mixed = run("findebts.FinDebtsBillBeforeBackValidator", "scf_findebtsbill",
                apply + "bill scf_findebtsbill 1 billstatus=save scfapplybillf7=#9\nbill scf_findebtsbill 2 billstatus=audit");
        assertEquals(List.of(), mixed.get(1L));
        assertEquals(1, mixed.get(2L).size());
        // Each fault alone also gives exactly one message, whichever bill carries it.
        Map<Long, List<String>> failing = run("findebts.FinDebtsBillBeforeBackValidator", "scf_findebtsbill",
                apply + "bill scf_findebtsbill 1 billstatus=save\nbill scf_findebtsbill 2 billstatus=audit scfapplybillf7=#9");
        assertEquals(1, failing.get(1L).size());
        assertEquals(1, failing.get(2L).size());
    }

    @Test
    void beforeReturnDraftGivesEachBadBillItsMessagesEvenBesideAGoodOne() throws Exception {
        Map<Long, List<String>> mixed = run("findebts.FinDebtsBillBeforeReturnDraftValidator", "scf_findebtsbill",
                "bill scf_findebtsbill 1 billstatus=audit bizstatus=confirmed tradechannel=offline\n"
                        + "bill scf_findebtsbill 2 billstatus=save bizstatus=doing tradechannel=online");
        assertEquals(List.of(), mixed.get(1L));
        // Bill 2 is wrong in billstatus, bizstatus and tradechannel at once and gets two messages.
        assertEquals(2, mixed.get(2L).size());
        Map<Long, List<String>> failing = run("findebts.FinDebtsBillBeforeReturnDraftValidator", "scf_findebtsbill",
                "bill scf_findebtsbill 1 billstatus=save bizstatus=doing tradechannel=online\n"
                        + "bill scf_findebtsbill 2 billstatus=audit bizstatus=confirmed tradechannel=online");
        assertEquals(2, failing.get(1L).size());
        // A bill that is right in every field but the online channel gets only the channel
        // message.
        assertEquals(List.of("当交易渠道等于银企直连，不允许直接操作退票。"), failing.get(2L));
    }

    @Test
    void nestedChainsStopAtTheFirstFailure() throws Exception {
        // Online channel, save status and doing status together give only the channel message, so
        // no later check adds one.
        List<String> cancelConfirm = run("findebts.FinDebtsBillCancelConfirmValidator", "scf_findebtsbill",
                "bill scf_findebtsbill 1 tradechannel=online billstatus=save bizstatus=doing").get(1L);
        assertEquals(List.of("该供应链融资单的交易渠道为“银企互联”，不允许操作取消确权。"), cancelConfirm);
        // Both status fields are wrong here, but only the billstatus message comes back.
        List<String> cancelRepay = run("findebts.FinDebtsBillCancelRepayValidator", "scf_findebtsbill",
                "bill scf_findebtsbill 1 billstatus=save bizstatus=doing").get(1L);
        assertEquals(List.of("该供应链融资单的单据状态不为“已审核”，不允许操作取消还款。"), cancelRepay);
        // Here genapplypaybill is on and applypayacct is unset, and only the account message is
        // given, though bizdate is unset too. In the ValidatorJobsTest row, genapplypaybill is
        // off.
        List<String> submit = run("finrepay.FinRepayBillSubmitValidator", "scf_finrepaybill",
                "bill scf_findebtsbill 9\nbill scf_finrepaybill 1 findebtsbillf7=#9 genapplypaybill=true").get(1L);
        assertEquals(List.of("当生成申请公司付款单开启，“申请公司付款账户”不能为空。"), submit);
    }

    @Test
    void pushedBillInSaveDoesNotBlockButOnePastSaveDoes() throws Exception {
        // The link lines make receipt 3 pushed from FC-1 and receipt 4 from FC-2. Receipt 3 is in
        // save and receipt 4 is audited.
        Map<Long, List<String>> unConfirm = run("fincredit.FincreditUnConfirmValidator", "scf_fincreditbill",
                "bill scf_fincreditbill 1 billno=FC-1 billstatus=audit bizstatus=confirmed\n"
                        + "bill scf_fincreditbill 2 billno=FC-2 billstatus=audit bizstatus=confirmed\n"
                        + "bill scf_finrecbill 3 billstatus=save\nbill scf_finrecbill 4 billstatus=audit\nlink 1 3\nlink 2 4");
        assertEquals(List.of(), unConfirm.get(1L));
        // The message names the source bill by its billno, FC-2.
        assertEquals(List.of("编号“FC-2”的供应链融资单已存在下游供应链融资收款单据，请先操作下游单据后，再做取消确权。"), unConfirm.get(2L));
        // Here the repay bills point back through their findebtsbillf7 reference, not through link
        // lines. Repay bill 3 is in save and leaves bill 1 free, while audited bill 4 blocks bill
        // 2.
        Map<Long, List<String>> cancelRepay = run("findebts.FinDebtsBillCancelRepayValidator", "scf_findebtsbill",
                "bill scf_findebtsbill 1 billstatus=audit bizstatus=repaying\nbill scf_findebtsbill 2 billstatus=audit bizstatus=repaying\n"
                        + "bill scf_finrepaybill 3 billstatus=save findebtsbillf7=#1\nbill scf_finrepaybill 4 billstatus=audit findebtsbillf7=#2");
        assertEquals(List.of(), cancelRepay.get(1L));
        assertEquals(1, cancelRepay.get(2L).size());
    }
}
