// Stand-in for the bus framework (not its code): the body of a settings read request.
package ru.p5277.cip.bus5277;

/**
 * Asks for the settings bytes from an offset: the body is the offset and the count.
 */
public class BodySettingsRead extends BodyRaw {
    /**
     * @param _offset - first settings byte
     * @param _count - number of bytes
     */
    public BodySettingsRead(int _offset, int _count) {
        super(new byte[]{(byte)_offset, (byte)_count}, 0, 2);
    }
}
