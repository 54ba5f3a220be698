// Stand-in for the bus framework (not its code): the host's log, handed to each driver.
package c5277_interfaces;

import c5277_interfaces.enums.ELogType;

/**
 * Takes what a driver logs.
 */
public interface LogHandler {
    /**
     * @param _type - log entry type
     * @param _ex - what went wrong
     */
    void log(ELogType _type, Exception _ex);
}
