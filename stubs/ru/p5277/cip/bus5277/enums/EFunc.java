// Stand-in for the bus framework (not its code): the functions of a bus packet.
package ru.p5277.cip.bus5277.enums;

/**
 * Packet functions.
 */
public enum EFunc {
    INFO, SETTINGS_READ, SETTINGS_WRITE, ADDR_SET, COMMAND
}
