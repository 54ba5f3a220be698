// Stand-in for the bus framework (not its code): the bus through which a driver reaches its device.
package c5277_interfaces;

/**
 * A bus that sends a packet and gives the device's reply.
 */
public interface BusInterface {
    /**
     * Sends a packet and waits for the reply.
     * @param _packet - packet to send
     * @param _arg - taken, not acted on
     * @param _timeout - time to wait for the reply, ms
     * @param _flag - taken, not acted on
     * @return the reply packet
     */
    Object communicate(Object _packet, int _arg, long _timeout, boolean _flag);
}
