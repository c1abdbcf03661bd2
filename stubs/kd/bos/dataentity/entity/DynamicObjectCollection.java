/* Stand-in for the host platform (packages kd.bos.*, kd.tmc.fbp.*): a list of bills. */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
