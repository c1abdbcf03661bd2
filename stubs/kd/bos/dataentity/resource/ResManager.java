/* Stand-in for the host platform (packages kd.bos.*, kd.tmc.fbp.*): gives back the text as written. */
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
