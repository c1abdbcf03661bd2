/* Stand-in for the host platform (packages kd.bos.*, kd.tmc.fbp.*): a logger; nothing here logs. */
package kd.bos.logging;

public interface Log {
}
