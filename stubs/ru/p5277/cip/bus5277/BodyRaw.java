// Stand-in for the bus framework (not its code): a packet body, read byte by byte.
package ru.p5277.cip.bus5277;

import java.util.Arrays;

/**
 * A packet body: its bytes and a read position. A word is two bytes, the high byte first.
 */
public class BodyRaw {
    protected final byte[] data;
    protected int pos;

    /**
     * @param _data - buffer
     * @param _offset - first byte of the body in the buffer
     * @param _length - body length
     */
    public BodyRaw(byte[] _data, int _offset, int _length) {
        data = Arrays.copyOfRange(_data, _offset, _offset + _length);
    }

    /**
     * @return the body's bytes
     */
    public byte[] getData() {
        return data;
    }

    /**
     * @return the next byte, 0-255
     */
    public int getByte() {
        return data[pos++] & 0xFF;
    }

    /**
     * @return the next byte as a percentage
     */
    public int getPerc() {
        return getByte();
    }

    /**
     * @return the next 16-bit word
     */
    public int getWord() {
        return getByte() << 8 | getByte();
    }
}
