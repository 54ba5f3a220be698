// Stand-in for the host server: a short console that loads a driver and runs its jobs.
package ru.p5277.cip.bus5277;

import c5277_configuration.ConfigurationRecord;
import c5277_interfaces.BusInterface;
import c5277_interfaces.DeviceStorage;
import c5277_interfaces.LogHandler;
import c5277_interfaces.enums.ECommandType;
import c5277_interfaces.enums.ELang;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Loads the driver class named by its first argument, joins it to a door module stand-in at bus
 * address 1 (the driver at the second argument, or 1), then runs one command a line from standard
 * input: get, set ID VALUE..., exec CHANNEL COMMAND [BYTE...], din BITS, data, event, rs485.
 */
public class ConsoleHost {
    /**
     * Loads a driver through the host's constructor and joins it to a bus.
     * @param _className - driver class
     * @param _bus - bus
     * @param _addr - device address
     * @return the driver
     */
    public static Bus5277DeviceInstance load(String _className, BusInterface _bus, int _addr)
            throws ReflectiveOperationException {
        LogHandler log = (_type, _ex) -> System.out.println(_type + ": " + _ex);
        Bus5277DeviceInstance driver = (Bus5277DeviceInstance)Class.forName(_className)
            .getConstructor(LogHandler.class, DeviceStorage.class, long.class)
            .newInstance(log, null, 0L);
        driver.iface = _bus;
        driver.addr = _addr;
        return driver;
    }

    /**
     * @param _args - driver class, then the driver's address
     */
    public static void main(String[] _args) throws Exception {
        DoorModuleStandIn module = new DoorModuleStandIn(1);
        Bus5277DeviceInstance driver = load(_args[0], module, 1 < _args.length ? Integer.parseInt(_args[1]) : 1);
        HashMap<Integer, ConfigurationRecord> records = new HashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for(String line; null != (line = in.readLine());) {
            String[] words = line.trim().split("\\s+");
            try {
                switch(words[0]) {
                    case "get":
                        records.clear();
                        System.out.println(driver.getConfiguration(records, false, ELang.EN));
                        new TreeMap<>(records).forEach((id, record) ->
                            System.out.println(id + " " + record.getName() + " = " + record.getValue()));
                        break;
                    case "set":
                        for(int i = 2; words.length > i; i += 2)
                            records.get(Integer.valueOf(words[i - 1])).setValue(words[i]);
                        System.out.println(driver.setConfiguration(records, false, ELang.EN));
                        break;
                    case "exec":
                        byte[] param = new byte[words.length - 3];
                        for(int i = 0; param.length > i; i++)
                            param[i] = (byte)Integer.parseInt(words[3 + i]);
                        System.out.println(driver.exec(ECommandType.valueOf(words[2]), Integer.parseInt(words[1]), param));
                        break;
                    case "din":
                        module.setInputs(Integer.parseInt(words[1], 2));
                        break;
                    case "data":
                    case "event":
                        HashMap<Integer, Object> measures = new HashMap<>();
                        driver.dataParser(System.currentTimeMillis(), module.getData(), measures, "event".equals(words[0]));
                        System.out.println(measures.size() + " measures");
                        new TreeMap<>(measures).forEach((key, value) ->
                            System.out.println(Integer.toHexString(key) + " = " + value));
                        break;
                    case "rs485":
                        System.out.println(driver.inquireRs485(new HashMap<>(), new HashMap<>()));
                        break;
                    default:
                        throw new IllegalArgumentException();
                }
            }
            catch(RuntimeException ex) {
                System.out.println("cannot read: " + line);
            }
        }
    }
}
