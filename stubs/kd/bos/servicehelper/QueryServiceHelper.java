/*
 * Stand-in for the host platform (packages kd.bos.*, kd.tmc.fbp.*): queries the bills the host
 * holds in memory (see host.HostRunner).
 */
package kd.bos.servicehelper;

import host.HostRunner;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    /** The rows of that entity that match every filter, with the fields selected (comma separated). */
    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectCollection rows = new DynamicObjectCollection();
        for (DynamicObject bill : HostRunner.BILLS.values()) {
            if (!bill.getDataEntityType().getName().equals(entityName) || !matchesAll(bill, filters)) {
                continue;
            }
            DynamicObject row = new DynamicObject(entityName);
            for (String field : selectFields.split(",")) {
                row.set(field.trim(), bill.get(field.trim()));
            }
            rows.add(row);
        }
        return rows;
    }

    private static boolean matchesAll(DynamicObject bill, QFilter[] filters) {
        for (QFilter filter : filters) {
            if (!filter.matches(bill)) {
                return false;
            }
        }
        return true;
    }
}
