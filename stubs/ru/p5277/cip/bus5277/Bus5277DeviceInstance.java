// Stand-in for the bus framework (not its code): the base class of a bus device's driver.
package ru.p5277.cip.bus5277;

import c5277_configuration.ConfigurationRecord;
import c5277_interfaces.BusInterface;
import c5277_interfaces.DeviceStorage;
import c5277_interfaces.LogHandler;
import c5277_interfaces.enums.ECommandType;
import c5277_interfaces.enums.ELang;
import c5277_interfaces.enums.ELogType;
import c5277_interfaces.enums.EProcResult;
import c5277_interfaces.events.Event;
import java.util.Arrays;
import java.util.HashMap;
import ru.p5277.cip.bus5277.enums.EFunc;
import ru.p5277.cip.bus5277.enums.EResp;

/**
 * A driver of a device on the bus: the host sets the bus and the device's address.
 */
public abstract class Bus5277DeviceInstance {
    protected BusInterface iface;
    protected Integer addr;
    private final LogHandler logHandler;

    /**
     * @param _log - host's log
     * @param _storage - host's storage
     * @param _timeDelta - device time offset from the server's
     * @param _arg - taken, not acted on
     */
    public Bus5277DeviceInstance(LogHandler _log, DeviceStorage _storage, long _timeDelta, int _arg) {
        logHandler = _log;
    }

    /**
     * Hands an entry on to the host's log.
     * @param _type - log entry type
     * @param _ex - what went wrong
     */
    protected void log(ELogType _type, Exception _ex) {
        logHandler.log(_type, _ex);
    }

    /**
     * Turns a device's data into measures.
     * @param _timestamp - time of the data
     * @param _data - data
     * @param _measures - measures, by key
     * @param _isEvent - whether the data is an event
     */
    protected abstract void dataParser(long _timestamp, byte[] _data,
            HashMap<Integer, Object> _measures, boolean _isEvent);

    /**
     * Inquires the device over its serial port.
     * @param _measures - measures, by key
     * @param _events - events, by key
     * @return result
     */
    protected abstract EProcResult inquireRs485(HashMap<Integer, Object> _measures,
            HashMap<Integer, Event> _events);

    /**
     * Runs a command on a channel.
     * @param _command - command
     * @param _channelNum - channel
     * @param _param - command parameters
     * @return result
     */
    public abstract EProcResult exec(ECommandType _command, int _channelNum, byte[] _param);

    /**
     * Reads the device's settings into records.
     * @param _records - records, by key
     * @param _uidAddressing - addressing type flag
     * @param _lang - language of the texts
     * @return result
     */
    public abstract EProcResult getConfiguration(HashMap<Integer, ConfigurationRecord> _records,
            boolean _uidAddressing, ELang _lang);

    /**
     * Writes the records to the device's settings.
     * @param _records - records, by key
     * @param _uidAddressing - addressing type flag
     * @param _lang - language of the texts
     * @return result
     */
    public abstract EProcResult setConfiguration(HashMap<Integer, ConfigurationRecord> _records,
            boolean _uidAddressing, ELang _lang);

    /**
     * Sends an allowed command to the device: its body is the channel, the command, then the
     * parameters.
     * @param _command - command
     * @param _channelNum - channel
     * @param _param - command parameters
     * @param _arg - taken, not acted on
     * @param _allowed - commands the channel takes
     * @return UNSUPPORTED for a command not allowed, else the device's answer
     */
    protected EProcResult exec(ECommandType _command, int _channelNum, byte[] _param, int _arg,
            ECommandType[] _allowed) {
        if(!Arrays.asList(_allowed).contains(_command))
            return EProcResult.UNSUPPORTED;
        byte[] body = new byte[2 + _param.length];
        body[0] = (byte)_channelNum;
        body[1] = (byte)_command.ordinal();
        System.arraycopy(_param, 0, body, 2, _param.length);
        Bus5277Packet resp = (Bus5277Packet)iface.communicate(
            new Bus5277Packet(EFunc.COMMAND, addr.intValue(), new BodyRaw(body, 0, body.length)),
            _arg,
            20L,
            false
        );
        if(EResp.OK == resp.getResp())
            return EProcResult.OK;
        if(EResp.NO_ANSWER == resp.getResp())
            return EProcResult.TIMEOUT;
        return EProcResult.INVALID_DATA;
    }
}
