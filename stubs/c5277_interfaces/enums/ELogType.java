// Stand-in for the bus framework (not its code): log entry types.
package c5277_interfaces.enums;

/**
 * Log entry types.
 */
public enum ELogType {
    ERR
}
