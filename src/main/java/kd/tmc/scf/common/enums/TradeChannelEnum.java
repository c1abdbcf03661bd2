/*
 * The trade channel of a supply-chain-financing bill, online through the bank link or offline:
 * the code that its tradechannel field holds.
 */
package kd.tmc.scf.common.enums;

public enum TradeChannelEnum {
    ONLINE("online"),
    OFFLINE("offline");

    private final String value;

    TradeChannelEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
