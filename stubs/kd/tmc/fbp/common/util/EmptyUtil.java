/* Stand-in for the host platform (packages kd.bos.*, kd.tmc.fbp.*): emptiness tests. */
package kd.tmc.fbp.common.util;

import java.util.Collection;

public class EmptyUtil {

    /** True for null, empty text and an empty collection. */
    public static boolean isEmpty(Object value) {
        return value == null
                || value instanceof CharSequence && ((CharSequence) value).length() == 0
                || value instanceof Collection && ((Collection<?>) value).isEmpty();
    }

    public static boolean isNoEmpty(Object value) {
        return !isEmpty(value);
    }

    public static boolean isNotBlank(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
