// Stand-in for the bus framework (not its code): the response codes of a reply packet.
package ru.p5277.cip.bus5277.enums;

/**
 * Response codes: OK, no answer from the device, or an error reply.
 */
public enum EResp {
    OK, NO_ANSWER, ERROR
}
