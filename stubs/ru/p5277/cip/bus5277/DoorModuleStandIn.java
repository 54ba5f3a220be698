// Stand-in for the door module, a device on the bus: a plain module that answers the driver.
package ru.p5277.cip.bus5277;

import c5277_interfaces.BusInterface;
import c5277_interfaces.enums.ECommandType;
import java.util.Arrays;
import ru.p5277.cip.bus5277.enums.EResp;

/**
 * A door module at a bus address: 13 settings bytes, relays of channels 1-4, inputs DIN1-DIN8
 * and the light power of channel 3. It answers only packets sent to its address.
 */
public class DoorModuleStandIn implements BusInterface {
    private static final int POWER_STEP = 10;
    private int busAddr;
    // Control mode, light power, inversion, SOL1 and SOL2 times halved, settings bits, inverted
    // inputs, latch inputs, outer and inner door inputs (255: none).
    private final byte[] settings = {0, 100, 0, 5, (byte)220, 5, (byte)220, 0, 0, 0, 0, -1, -1};
    private int relays;
    private int inputs;
    private int lightPower;

    /**
     * @param _addr - bus address
     */
    public DoorModuleStandIn(int _addr) {
        busAddr = _addr;
    }

    /**
     * @param _bits - input bits, DIN1 bit 0
     */
    public void setInputs(int _bits) {
        inputs = _bits;
    }

    /**
     * @return the periodic data: relay bits, input bits, light power
     */
    public byte[] getData() {
        return new byte[]{(byte)relays, (byte)inputs, (byte)lightPower};
    }

    /**
     * Answers a packet from the module's state: NO_ANSWER at another address, ERROR for a body it
     * can't take.
     */
    @Override
    public Object communicate(Object _packet, int _arg, long _timeout, boolean _flag) {
        Bus5277Packet req = (Bus5277Packet)_packet;
        if(busAddr != req.getAddr())
            return reply(req, EResp.NO_ANSWER, null);
        // The module reads the body from its first byte, whatever the sender has read or put.
        byte[] data = null == req.getBody() ? new byte[0] : req.getBody().getData();
        BodyRaw body = new BodyRaw(data, 0, data.length);
        try {
            switch(req.getFunc()) {
                case INFO:
                    return reply(req, EResp.OK, new byte[]{(byte)busAddr});
                case SETTINGS_READ:
                    int offset = body.getByte();
                    return reply(req, EResp.OK, Arrays.copyOfRange(settings, offset, offset + body.getByte()));
                case SETTINGS_WRITE:
                    offset = body.getByte();
                    for(int i = body.getByte(); 0 < i; i--)
                        settings[offset++] = (byte)body.getByte();
                    return reply(req, EResp.OK, null);
                case ADDR_SET:
                    Bus5277Packet ok = reply(req, EResp.OK, null);
                    busAddr = body.getByte();
                    return ok;
                default:
                    return reply(req, command(body) ? EResp.OK : EResp.ERROR, null);
            }
        }
        catch(ArrayIndexOutOfBoundsException ex) {
            return reply(req, EResp.ERROR, null);
        }
    }

    /**
     * Runs a command whose body is the channel, the command, then its parameters.
     * @param _body - command body
     * @return false for a channel or command the module doesn't have
     */
    private boolean command(BodyRaw _body) {
        int channel = _body.getByte();
        ECommandType command = ECommandType.values()[_body.getByte()];
        int bit = 1 << (channel - 1);
        if(1 > channel || 4 < channel
                || (3 != channel && command.name().endsWith("_POWER")))
            return false;
        switch(command) {
            case TURN_OFF: relays &= ~bit; break;
            case SWITCH: relays ^= bit; break;
            case SET_POWER: lightPower = _body.getByte(); break;
            case INC_POWER: lightPower += POWER_STEP; break;
            case DEC_POWER: lightPower -= POWER_STEP; break;
            default: relays |= bit;
        }
        lightPower = Math.max(0, Math.min(100, lightPower));
        return true;
    }

    /**
     * @param _req - request
     * @param _resp - response code
     * @param _data - body bytes, or null
     * @return the reply from this module's address
     */
    private Bus5277Packet reply(Bus5277Packet _req, EResp _resp, byte[] _data) {
        return new Bus5277Packet(_req.getFunc(), busAddr, null == _data ? null : new BodyRaw(_data, 0, _data.length), _resp);
    }
}
