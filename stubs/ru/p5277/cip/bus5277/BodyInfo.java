// Stand-in for the bus framework (not its code): the info block a device gives for INFO.
package ru.p5277.cip.bus5277;

/**
 * A device's info block: its first byte is the device's bus address.
 */
public class BodyInfo {
    private final int busAddr;

    /**
     * @param _data - buffer
     * @param _offset - first byte of the info block in the buffer
     */
    public BodyInfo(byte[] _data, int _offset) {
        busAddr = _data[_offset] & 0xFF;
    }

    /**
     * @return the device's bus address
     */
    public int getBusAddr() {
        return busAddr;
    }
}
