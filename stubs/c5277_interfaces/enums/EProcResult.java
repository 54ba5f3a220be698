// Stand-in for the bus framework (not its code): the results of a driver's calls.
package c5277_interfaces.enums;

/**
 * Result of a driver's call.
 */
public enum EProcResult {
    OK, UNSUPPORTED, INVALID_DATA, TIMEOUT, FAULT
}
