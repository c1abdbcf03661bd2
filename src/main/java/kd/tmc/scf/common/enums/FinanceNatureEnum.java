/* The finance nature of a supply-chain-financing bill: the code that its financenature field holds. */
package kd.tmc.scf.common.enums;

public enum FinanceNatureEnum {
    APPLYRECOURSE("applyrecourse");

    private final String value;

    FinanceNatureEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
