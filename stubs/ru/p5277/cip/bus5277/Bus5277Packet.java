// Stand-in for the bus framework (not its code): a packet on the bus, a request or a reply.
package ru.p5277.cip.bus5277;

import ru.p5277.cip.bus5277.enums.EFunc;
import ru.p5277.cip.bus5277.enums.EResp;

/**
 * A bus packet: function, device address, body and, in a reply, the response code.
 */
public class Bus5277Packet {
    private final EFunc func;
    private final int addr;
    private final BodyRaw body;
    private final EResp resp;

    /**
     * A request with no body.
     * @param _func - function
     * @param _addr - device address
     */
    public Bus5277Packet(EFunc _func, int _addr) {
        this(_func, _addr, null, null);
    }

    /**
     * A request with a body.
     * @param _func - function
     * @param _addr - device address
     * @param _body - body
     */
    public Bus5277Packet(EFunc _func, int _addr, BodyRaw _body) {
        this(_func, _addr, _body, null);
    }

    /**
     * A reply.
     * @param _func - function
     * @param _addr - device address
     * @param _body - body, or null
     * @param _resp - response code
     */
    public Bus5277Packet(EFunc _func, int _addr, BodyRaw _body, EResp _resp) {
        func = _func;
        addr = _addr;
        body = _body;
        resp = _resp;
    }

    /**
     * @return the function
     */
    public EFunc getFunc() {
        return func;
    }

    /**
     * @return the device address
     */
    public int getAddr() {
        return addr;
    }

    /**
     * @return the body, or null
     */
    public BodyRaw getBody() {
        return body;
    }

    /**
     * @return the response code of a reply
     */
    public EResp getResp() {
        return resp;
    }
}
