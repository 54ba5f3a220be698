// Stand-in for the bus framework (not its code): the body of a settings write request.
package ru.p5277.cip.bus5277;

/**
 * Writes settings bytes from an offset: the body is the offset, the count, then the bytes put.
 */
public class BodySettingsWrite extends BodyRaw {
    /**
     * @param _offset - first settings byte
     * @param _count - number of bytes
     */
    public BodySettingsWrite(int _offset, int _count) {
        super(new byte[2 + _count], 0, 2 + _count);
        data[0] = (byte)_offset;
        data[1] = (byte)_count;
        pos = 2;
    }

    /**
     * @param _value - next byte, its low eight bits
     */
    public void putByte(int _value) {
        data[pos++] = (byte)_value;
    }

    /**
     * @param _value - next byte as decimal text
     */
    public void putByte(String _value) {
        putByte(Integer.parseInt(_value));
    }

    /**
     * @param _value - next 16-bit word
     */
    public void putWord(int _value) {
        putByte(_value >> 8);
        putByte(_value);
    }

    /**
     * @param _bits - bits of the next byte, the last entry bit 0
     */
    public void putByte(boolean[] _bits) {
        putByte(bits(_bits));
    }

    /**
     * @param _bits - bits of the next word, the last entry bit 0
     */
    public void putWord(boolean[] _bits) {
        putWord(bits(_bits));
    }

    /**
     * @param _bits - bits, the last entry bit 0
     * @return their value
     */
    private static int bits(boolean[] _bits) {
        int value = 0;
        for(boolean bit : _bits)
            value = value << 1 | (bit ? 1 : 0);
        return value;
    }
}
