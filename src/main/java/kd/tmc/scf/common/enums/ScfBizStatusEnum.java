/*
 * The business status of a supply-chain-financing bill: each value is the code that the bill's
 * bizstatus field holds.
 */
package kd.tmc.scf.common.enums;

public enum ScfBizStatusEnum {
    DOING("doing"),
    CONFIRMED("confirmed"),
    BUYBACK("buyback"),
    CANCEL("cancel"),
    REPAYING("repaying"),
    REFUNDED("refunded");

    private final String value;

    ScfBizStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
