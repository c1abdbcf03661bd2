/*
 * Runs each listed validator through the host runner twice on a one-bill batch: once with fields
 * that should pass and once with fields that should fail. Each row gives the validator by package
 * and class, the fields of bill 1 in each case, and how many messages the failing bill must get.
 * The helper works out the entity from the package. It puts a reference bill 9 of another entity
 * into the input so that "#9" values resolve. Each call lets HostRunner rebuild its shared
 * in-memory bills from that input alone.
 */
package kd.tmc.scf.business.validate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import host.HostRunner;

/** Each validator through the host runner: one bill that passes, one that fails. Bill 9 is there to be referenced. */
class ValidatorJobsTest {

    /**
     * Columns are split on ';' so the spaces inside a field list stay in one column. The quoted
     * empty field in the FinrecSubmitValidator row leaves bill 1 with no fields beyond its billno.
     */
    @ParameterizedTest(name = "{0}")
    @CsvSource(delimiter = ';', value = {
        "fincredit.FincreditBuybackValidator; billstatus=audit bizstatus=confirmed financenature=applyrecourse; billstatus=audit bizstatus=confirmed financenature=other; 1",
        "fincredit.FincreditCancelValidator; billstatus=audit bizstatus=confirmed; billstatus=audit bizstatus=doing; 1",
        "fincredit.FincreditConfirmValidator; billstatus=audit bizstatus=doing; billstatus=save bizstatus=doing; 1",
        "fincredit.FincreditPush2FinrecValidator; billstatus=audit bizstatus=confirmed; billstatus=audit bizstatus=doing; 1",
        "fincredit.FincreditPush2PayValidator; billstatus=audit bizstatus=buyback financenature=applyrecourse; billstatus=audit bizstatus=confirmed financenature=applyrecourse; 1",
        "fincredit.FincreditUnAuditValidator; billstatus=audit bizstatus=doing; billstatus=audit bizstatus=confirmed; 1",
        "fincredit.FincreditUnBuybackValidator; billstatus=audit bizstatus=buyback; billstatus=audit bizstatus=confirmed; 1",
        "fincredit.FincreditUnCancelValidator; billstatus=audit bizstatus=cancel; billstatus=audit bizstatus=confirmed; 1",
        "fincredit.FincreditUnConfirmValidator; billstatus=audit bizstatus=confirmed; billstatus=save bizstatus=confirmed; 1",
        "fincredit.FincreditUnSubmitValidator; billstatus=audit bizstatus=confirmed; billstatus=audit bizstatus=doing; 1",
        "findebts.FinDebtsBillBackValidator; billstatus=save scfapplybillf7=#9; billstatus=save; 1",
        "findebts.FinDebtsBillBeforeBackValidator; billstatus=save scfapplybillf7=#9; billstatus=audit scfapplybillf7=#9; 1",
        "findebts.FinDebtsBillBeforeReturnDraftValidator; billstatus=audit bizstatus=confirmed tradechannel=offline; billstatus=audit bizstatus=confirmed tradechannel=online; 1",
        "findebts.FinDebtsBillCancelConfirmValidator; billstatus=audit bizstatus=confirmed tradechannel=offline; billstatus=audit bizstatus=doing tradechannel=offline; 1",
        "findebts.FinDebtsBillCancelRepayValidator; billstatus=audit bizstatus=repaying; billstatus=audit bizstatus=confirmed; 1",
        "findebts.FinDebtsBillCancelReturnDraftValidator; billstatus=audit bizstatus=refunded tradechannel=offline; billstatus=save bizstatus=refunded tradechannel=online; 2",
        "finrec.FinrecAuditPush2RecValidator; billstatus=audit; billstatus=save; 1",
        "finrec.FinrecSubmitValidator; fincreditbillf7=#9; ''; 1",
        "finrec.FinrecUnAuditValidator; billstatus=audit; billstatus=save; 1",
        "finrepay.FinRepayBillPush2PayStatusValidator; billstatus=audit; billstatus=save; 1",
        "finrepay.FinRepayBillPush2PayValidator; billstatus=audit; billstatus=save; 1",
        "finrepay.FinRepayBillSaveValidator; findebtsbillf7=#9 genapplypaybill=true applypayacct=#9; findebtsbillf7=#9 genapplypaybill=true; 1",
        "finrepay.FinRepayBillSubmitValidator; findebtsbillf7=#9 genapplypaybill=false bizdate=2026-12-01; findebtsbillf7=#9 genapplypaybill=false; 1",
    })
    void passesOneBillAndFailsTheOther(String validator, String passing, String failing, int failingMessages) throws Exception {
        // The whole map is compared, so the batch must hold bill 1 alone. Bill 9 is of entity
        // scf_refbill and is never validated, and a bill without messages gives an empty list,
        // which equals List.of().
        assertEquals(Map.of(1L, List.of()), run(validator, passing));
        // Only the count is checked, so reworded messages still pass. The CancelReturnDraft row
        // expects 2, and its failing bill differs from the passing one in both billstatus and
        // tradechannel.
        assertEquals(failingMessages, run(validator, failing).get(1L).size());
    }

    private static Map<Long, List<String>> run(String validator, String fields) throws Exception {
        // The entity comes from the package prefix: "findebts.FinDebtsBillBackValidator" gives
        // "scf_findebtsbill".
        String entity = "scf_" + validator.substring(0, validator.indexOf('.')) + "bill";
        // Bill 9 is the target of every "#9" value. HostRunner.read creates all bills before it
        // sets any field, so the order of the lines does not matter.
        String input = "bill scf_refbill 9 billno=REF\nbill " + entity + " 1 billno=B-1 " + fields;
        return HostRunner.run("kd.tmc.scf.business.validate." + validator, input, entity);
    }
}
