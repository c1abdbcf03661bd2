/*
 * Checks BusinessHelper.checkTargetBills against the BOTP links held in memory, and the confirm
 * validator's messages for a bill that has a pushed bill.
 */
package kd.tmc.scf.common.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import host.HostRunner;

class BusinessHelperTest {

    /**
     * Bill 1 is saved and has pushed FR-1. Bill 2 is audited and has pushed nothing.
     */
    private static final String INPUT = "bill scf_fincreditbill 1 billno=FC-1 billstatus=save bizstatus=doing\n"
            + "bill scf_fincreditbill 2 billno=FC-2 billstatus=audit bizstatus=doing\n"
            + "bill scf_finrecbill 3 billno=FR-1\nlink 1 3";

    @Test
    void checkTargetBillsNamesThePushedBillsAndIsBlankWithoutAny() throws Exception {
        // read only loads the bills and links; no validator runs here.
        HostRunner.read(INPUT);
        assertTrue(BusinessHelper.checkTargetBills("scf_fincreditbill", 1L).contains("FR-1"));
        assertEquals("", BusinessHelper.checkTargetBills("scf_fincreditbill", 2L));
    }

    @Test
    void confirmGivesTheStatusAndTheDownstreamErrorForOneBill() throws Exception {
        List<String> messages = HostRunner.run("kd.tmc.scf.business.validate.fincredit.FincreditConfirmValidator", INPUT, "scf_fincreditbill").get(1L);
        // Bill 1 fails on its save status and on FR-1, and the message naming FR-1 comes second.
        assertEquals(2, messages.size());
        assertTrue(messages.get(1).contains("FR-1"));
    }
}
