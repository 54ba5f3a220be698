// Stand-in for the bus framework (not its code): the commands a host sends to a channel.
package c5277_interfaces.enums;

/**
 * Commands to a device channel.
 */
public enum ECommandType {
    EXECUTE, TURN_OFF, TURN_ON, SWITCH, INC_POWER, DEC_POWER, SET_POWER, SET_TIMER
}
