package ru.p5277.cip.bus5277;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import c5277_configuration.ConfigurationRecord;
import c5277_interfaces.enums.ECommandType;
import c5277_interfaces.enums.ELang;
import c5277_interfaces.enums.EMeasureType;
import c5277_interfaces.enums.EProcResult;
import java.util.HashMap;
import org.junit.Test;

/**
 * The door module's driver joined to the module stand-in over the bus, as the console host joins them.
 */
public class DoorModuleDriverTest {
    /**
     * JUnit builds a new test instance for each test, so every test starts with a module at
     * address 1 holding its default settings bytes, relays and inputs.
     */
    private final DoorModuleStandIn module = new DoorModuleStandIn(1);
    private final HashMap<Integer, ConfigurationRecord> records = new HashMap<>();

    /**
     * @param _addr - the driver's address
     * @return the driver, loaded as the host loads it
     */
    private Bus5277DeviceInstance driver(int _addr) throws Exception {
        return ConsoleHost.load("root.x0001x0028_5277_door_module", module, _addr);
    }

    @Test
    public void getConfigurationReadsTheModule() throws Exception {
        assertEquals(EProcResult.OK, driver(1).getConfiguration(records, false, ELang.EN));
        assertEquals("1", records.get(0).getValue());
        assertEquals("100", records.get(2).getValue());
        // The module keeps the SOL1 time halved in two bytes, 5 and 220: 5 << 8 | 220 = 1500, and
        // doubled that is 3000.
        assertEquals("3000", records.get(5).getValue());
        // Outer door input byte -1 reads as 255, meaning no input.
        assertEquals("255", records.get(37).getValue());
    }

    @Test
    public void setConfigurationReadsBack() throws Exception {
        Bus5277DeviceInstance driver = driver(1);
        driver.getConfiguration(records, false, ELang.EN);
        records.get(3).setValue("1");    // SOL1 inversion
        records.get(5).setValue("1001"); // SOL1 time
        records.get(20).setValue("1");   // DIN3 inverted
        records.get(10).setValue("1");   // FIRST_LATCH_BEEP, bit 5
        records.get(16).setValue("1");   // DISARMED_BEEP, bit 11
        records.get(37).setValue("0");   // outer door DIN1
        assertEquals(EProcResult.OK, driver.setConfiguration(records, false, ELang.EN));
        records.clear();
        assertEquals(EProcResult.OK, driver.getConfiguration(records, false, ELang.EN));
        assertEquals("1", records.get(3).getValue());
        assertEquals("0", records.get(4).getValue());
        // 1001 halved is 500 in integer division, and doubled again it reads back as 1000.
        assertEquals("1000", records.get(5).getValue());
        assertEquals("1", records.get(20).getValue());
        for(int i = 7; 16 >= i; i++)     // settings flags
            assertEquals("flag " + i, 10 == i || 16 == i ? "1" : "0", records.get(i).getValue());
        assertEquals("0", records.get(37).getValue());
        // The inner door input is never set, so it keeps its default of 255.
        assertEquals("255", records.get(38).getValue());
    }

    @Test
    public void newAddressAndSettingGoTogether() throws Exception {
        Bus5277DeviceInstance driver = driver(1);
        driver.getConfiguration(records, false, ELang.EN);
        records.get(0).setValue("5");
        records.get(2).setValue("40");   // light power
        assertEquals(EProcResult.OK, driver.setConfiguration(records, false, ELang.EN));
        records.clear();
        assertEquals(EProcResult.OK, driver.getConfiguration(records, false, ELang.EN));
        assertEquals("5", records.get(0).getValue());
        assertEquals("40", records.get(2).getValue());
    }

    @Test
    public void execSendsAllowedCommandsOnly() throws Exception {
        Bus5277DeviceInstance driver = driver(1);
        assertEquals(EProcResult.OK, driver.exec(ECommandType.TURN_ON, 4, new byte[0]));
        assertEquals(EProcResult.UNSUPPORTED, driver.exec(ECommandType.TURN_ON, 1, new byte[0]));
        // Channel 4's relay is bit 1 << 3 = 8, so a value of 8 shows that only the channel 4
        // command reached the module.
        assertEquals(8, module.getData()[0]);
    }

    @Test
    public void dataParserTurnsPeriodicDataIntoMeasures() throws Exception {
        Bus5277DeviceInstance driver = driver(1);
        // Binary 101: DIN1 and DIN3 on, DIN2 off.
        module.setInputs(5);
        // Sets relay bit 1 << 2 = 4 for channel 3.
        driver.exec(ECommandType.TURN_ON, 3, new byte[0]);
        driver.exec(ECommandType.SET_POWER, 3, new byte[]{40});
        HashMap<Integer, Object> measures = new HashMap<>();
        driver.dataParser(0L, module.getData(), measures, true);
        assertTrue(measures.isEmpty());
        driver.dataParser(0L, module.getData(), measures, false);
        assertEquals(13, measures.size());
        // The high bits of a measure key hold the channel and the low bits the type id; channel
        // 2's relay is off and channel 3's relay is on.
        assertEquals(false, measures.get(0x2000000 | EMeasureType.CNTR_PORT.getId()));
        assertEquals(true, measures.get(0x3000000 | EMeasureType.CNTR_PORT.getId()));
        assertEquals(true, measures.get(0x1000000 | EMeasureType.DATA_PORT.getId()));
        assertEquals(false, measures.get(0x2000000 | EMeasureType.DATA_PORT.getId()));
        assertEquals(true, measures.get(0x3000000 | EMeasureType.DATA_PORT.getId()));
        assertEquals(40, measures.get(0x1000000 | EMeasureType.BRIGHT.getId()));
    }

    @Test
    public void noModuleAtTheAddressTimesOut() throws Exception {
        // The module sits at address 1, so a driver at address 2 gets NO_ANSWER.
        assertEquals(EProcResult.TIMEOUT, driver(2).getConfiguration(records, false, ELang.EN));
    }

    @Test
    public void nonNumericAddressFaults() throws Exception {
        Bus5277DeviceInstance driver = driver(1);
        driver.getConfiguration(records, false, ELang.EN);
        records.get(0).setValue("x");
        // An address that is not a number must make the write fail as FAULT.
        assertEquals(EProcResult.FAULT, driver.setConfiguration(records, false, ELang.EN));
    }
}
