/*
 * Stand-in for the host platform (packages kd.bos.*, kd.tmc.fbp.*): one condition of a query.
 * Only "=" is held; a reference field matches on the referenced bill's pk.
 */
package kd.bos.orm.query;

import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final Object value;

    public QFilter(String property, String cp, Object value) {
        if (!"=".equals(cp)) {
            throw new UnsupportedOperationException("the stand-in holds only \"=\": " + cp);
        }
        this.property = property;
        this.value = value;
    }

    public boolean matches(DynamicObject bill) {
        Object field = bill.get(property);
        if (field instanceof DynamicObject) {
            field = ((DynamicObject) field).getPkValue();
        }
        return Objects.equals(field, value);
    }
}
