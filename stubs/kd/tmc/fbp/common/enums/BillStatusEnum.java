/* Stand-in for the host platform (packages kd.bos.*, kd.tmc.fbp.*): a bill's billstatus codes. */
package kd.tmc.fbp.common.enums;

public enum BillStatusEnum {
    SAVE("save"),
    AUDIT("audit");

    private final String value;

    BillStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
