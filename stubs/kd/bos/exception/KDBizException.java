/* Stand-in for the host platform (packages kd.bos.*, kd.tmc.fbp.*): a business error. */
package kd.bos.exception;

public class KDBizException extends RuntimeException {
}
