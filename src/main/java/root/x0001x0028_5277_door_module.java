/*
 * Drives a door module on the 5277 bus. dataParser turns status packets into measure entries keyed
 * by channel and measure type, and exec checks each command against the set of commands allowed
 * for the channel before handing it to the base class. getConfiguration reads the device's
 * settings with a SETTINGS_READ request and turns them into configuration records.
 * setConfiguration packs the same records back in the same field order and sends them with
 * SETTINGS_WRITE. Both configuration methods share the inherited iface and addr, and use the index
 * constants below as map keys, so a map passed to setConfiguration needs every key that
 * getConfiguration fills.
 */
package root;

import c5277_configuration.BlockendCR;
import c5277_configuration.BlockstartCR;
import c5277_configuration.CheckBoxCR;
import c5277_configuration.ChoiceboxCR;
import c5277_configuration.ConfigurationRecord;
import c5277_configuration.TextfieldCR;

import c5277_interfaces.DeviceStorage;
import c5277_interfaces.LogHandler;
import c5277_interfaces.enums.ECommandType;
import c5277_interfaces.enums.ELang;
import c5277_interfaces.enums.ELogType;
import c5277_interfaces.enums.EMeasureType;
import c5277_interfaces.enums.EProcResult;
import c5277_interfaces.events.Event;

import java.util.HashMap;

import ru.p5277.cip.bus5277.BodyInfo;
import ru.p5277.cip.bus5277.BodyRaw;
import ru.p5277.cip.bus5277.BodySettingsRead;
import ru.p5277.cip.bus5277.BodySettingsWrite;
import ru.p5277.cip.bus5277.Bus5277DeviceInstance;
import ru.p5277.cip.bus5277.Bus5277Packet;
import ru.p5277.cip.bus5277.enums.E5277_RCM;
import ru.p5277.cip.bus5277.enums.ECRName;
import ru.p5277.cip.bus5277.enums.EFunc;
import ru.p5277.cip.bus5277.enums.EResp;

/**
 * Класс драйвера модуля двери шины 5277
 * @see ru.p5277.cip.bus5277.Bus5277DeviceInstance
 */
public class x0001x0028_5277_door_module extends Bus5277DeviceInstance {
    /**
     * Choices for the outer and inner door port settings, keyed by the byte stored on the device.
     * Keys 0 to 7 label DIN1 to DIN8, so the stored port number is zero-based, and 255 is shown as
     * "---".
     */
    private static final HashMap<Integer, String> DINS = new HashMap<>();
    static {
        DINS.put(255, "---");
        DINS.put(0, "DIN1");
        DINS.put(1, "DIN2");
        DINS.put(2, "DIN3");
        DINS.put(3, "DIN4");
        DINS.put(4, "DIN5");
        DINS.put(5, "DIN6");
        DINS.put(6, "DIN7");
        DINS.put(7, "DIN8");
    }
    
    //    Индексы записей реестра настроек
    private static final int ADDRESS_IDX = 0;
    /**
     * Each index serves both as the key in the records map and as the record's own id, so the
     * values must stay distinct between getConfiguration and setConfiguration.
     */
    private static final int CONTROL_MODE_IDX = 1;
    private static final int LIGHT_POWER_IDX = 2;
    private static final int SOL1_INV_IDX = 3;
    private static final int SOL2_INV_IDX = 4;
    private static final int SOL1_TIME_IDX = 5;
    private static final int SOL2_TIME_IDX = 6;
    private static final int SIREN_DISABLE_IDX = 7;
    private static final int DOOR_OPEN_TIMEOUT_IDX = 8;
    private static final int VESTIBULE_LIGHT_IDX = 9;
    private static final int FIRST_LATCH_BEEP_IDX = 10;
    private static final int LAST_LATCH_BEEP_IDX = 11;
    private static final int ALL_LATCHES_BEEP_IDX = 12;
    private static final int OUTER_DOOR_BEEP_IDX = 13;
    private static final int INNER_DOOR_BEEP_IDX = 14;
    private static final int ARMED_BEEP_IDX = 15;
    private static final int DISARMED_BEEP_IDX = 16;
    private static final int INV_PORTS_START_IDX = 17;
    /**
     * The eight inversion checkboxes take keys INV_PORTS_IDX to INV_PORTS_IDX + 7, which is 18 to
     * 25. That is why the block end sits at 26; the latch block (28 to 35, end 36) is laid out the
     * same way.
     */
    private static final int INV_PORTS_IDX = 18;
    private static final int INV_PORTS_END_IDX = 26;
    private static final int LATCH_PORTS_START_IDX = 27;
    private static final int LATCH_PORTS_IDX = 28;
    private static final int LATCH_PORTS_END_IDX = 36;
    private static final int OUTER_DOOR_PORT_IDX = 37;
    private static final int INNER_DOOR_PORT_IDX = 38;
    
    /**
     * Конструктор класса драйвера:
     *      Выполняет действия по-умолчанию
     * @param _log - указатель на интерфейс логирования
     * @param _storage - указатель на интерфейс хранилища
     * @param _timeDelta - смещение времени устройства от времени сервера
     */
    public x0001x0028_5277_door_module(final LogHandler _log, 
            final DeviceStorage _storage,
            long _timeDelta) {
        super(_log, _storage, _timeDelta, 3);
    }
    
    /**
     * Парсер пакетов данных класса драйвера:
     *      Преобразует пришедшие данные в формат реестра измерений
     * @param _timestamp - временная метка для записи в реестр
     * @param _data - буфер принятых данных
     * @param _measures - реестр измерений
     * @param _isEvent - флаг типa обрабатываемых данных
     */
    @Override
    protected void dataParser(final long _timestamp, 
            final byte[] _data, 
            final HashMap<Integer, Object> _measures, 
            final boolean _isEvent) {
        BodyRaw br;
        
        // Event packets add nothing to the measures; only status data is parsed.
        if(!_isEvent) {            
            // The status body is read in a fixed order: relay states byte, DIN states byte, then
            // light power byte.
            br = new BodyRaw(_data, 0, _data.length);
            int relayStates = br.getByte();
            int dinStates = br.getByte();
            int lightPower = br.getByte();  
            
            // Each key puts the channel number in bits 24 and up and ORs in the measure type id.
            // Bit n of relayStates becomes channel n+1; for example, relayStates 0x05 gives
            // channels 1 and 3 true, and 2 and 4 false.
            _measures.put(0x1000000 | EMeasureType.CNTR_PORT.getId(), 0 != (relayStates & 1));
            _measures.put(0x2000000 | EMeasureType.CNTR_PORT.getId(), 0 != (relayStates & 2));
            _measures.put(0x3000000 | EMeasureType.CNTR_PORT.getId(), 0 != (relayStates & 4));
            _measures.put(0x4000000 | EMeasureType.CNTR_PORT.getId(), 0 != (relayStates & 8));

            // All eight DIN bits are mapped the same way. For example, dinStates 0x81 sets
            // channels 1 and 8 true and the rest false.
            _measures.put(0x1000000 | EMeasureType.DATA_PORT.getId(), 0 != (dinStates & 1));
            _measures.put(0x2000000 | EMeasureType.DATA_PORT.getId(), 0 != (dinStates & 2));
            _measures.put(0x3000000 | EMeasureType.DATA_PORT.getId(), 0 != (dinStates & 4));
            _measures.put(0x4000000 | EMeasureType.DATA_PORT.getId(), 0 != (dinStates & 8));
            _measures.put(0x5000000 | EMeasureType.DATA_PORT.getId(), 0 != (dinStates & 16));
            _measures.put(0x6000000 | EMeasureType.DATA_PORT.getId(), 0 != (dinStates & 32));
            _measures.put(0x7000000 | EMeasureType.DATA_PORT.getId(), 0 != (dinStates & 64));
            _measures.put(0x8000000 | EMeasureType.DATA_PORT.getId(), 0 != (dinStates & 128));
            
            // Light power is stored as the int returned by getByte, under channel 1 of the
            // brightness type.
            _measures.put(0x1000000 | EMeasureType.BRIGHT.getId(), lightPower);
        }
    }

    /**
     * Опрос по сериальному порту класса драйвера:
     *      Не поддерживается
     * @param _measures - реестр измерений
     * @param _events - реестр событий
     */    
    @Override
    protected EProcResult inquireRs485(HashMap<Integer, Object> _measures,
            HashMap<Integer, Event> _events) {
        // Polling over RS-485 is not done by this driver, so every call returns UNSUPPORTED.
        return EProcResult.UNSUPPORTED;
    }
        
    /**
     * Исполняющий метод класса драйвера:
     *      Принимает команду вместе с параметрами, выполняет действия и возвращает результат
     * @param _command - идентификатор команды для исполнения
     * @param _channelNum - номер канала (1-4)
     * @param _param - параметры команды        
     */    
    @Override
    public EProcResult exec(ECommandType _command, 
            int _channelNum, 
            byte[] _param) {                
        
        // Channels 1 and 2 accept only EXECUTE. Any other command is checked against this list by
        // the overloaded exec.
        if(1 == _channelNum || 2 == _channelNum)
            return exec(_command, _channelNum, _param, 4, new ECommandType[]{ECommandType.EXECUTE});
        
        // Channel 3 accepts on/off/switch, the timer, and the three power commands for raising,
        // lowering or setting the level.
        if(3 == _channelNum)
            return exec(_command, _channelNum, _param, 4, new ECommandType[]{
                ECommandType.TURN_OFF,
                ECommandType.TURN_ON,
                ECommandType.SWITCH,
                ECommandType.INC_POWER,
                ECommandType.DEC_POWER,
                ECommandType.SET_POWER,
                ECommandType.SET_TIMER
            });
        
        // Channel 4 accepts on/off/switch and the timer, but no power commands.
        if(4 == _channelNum)
            return exec(_command, _channelNum, _param, 4, new ECommandType[]{
                ECommandType.TURN_OFF,
                ECommandType.TURN_ON,
                ECommandType.SWITCH,
                ECommandType.SET_TIMER
            });               
        
        // Any other channel number, including 0 or a negative one, is rejected without a request
        // on the bus.
        return EProcResult.UNSUPPORTED;                
    }
                             
    /**
     * Метод получения настроечных параметров класса драйвера
     * @param _records - реестр записей
     * @param _uidAddressing - флаг типа адресации
     * @param _lang - идентификатор языка возвращаемых данных
     */     
    @Override
    public EProcResult getConfiguration(HashMap<Integer, ConfigurationRecord> _records, 
            boolean _uidAddressing,
            ELang _lang) {
                
        // INVALID_DATA is what remains when a reply is neither OK nor NO_ANSWER.
        EProcResult result = EProcResult.INVALID_DATA;  
        
        try {
            // The INFO request to the current address comes first. Its body is parsed as BodyInfo
            // only to supply the bus address shown in the address field.
            Bus5277Packet respB5p = (Bus5277Packet)iface.communicate(
                new Bus5277Packet(EFunc.INFO, addr.intValue()), 
                36, 
                20L, 
                false
            );
            
            if(EResp.OK == respB5p.getResp()) {                
                BodyInfo bi = new BodyInfo(
                    ((BodyRaw)respB5p.getBody()).getData(),
                    0
                );
                
                //    Считываем все настройки
                respB5p = (Bus5277Packet)iface.communicate(
                    new Bus5277Packet(EFunc.SETTINGS_READ, addr.intValue(), new BodySettingsRead(0, 13)),
                    11, 
                    20L, 
                    false
                );
                
                // Settings records are built only when both requests were answered OK. A NO_ANSWER
                // on either one yields TIMEOUT.
                if(EResp.OK == respB5p.getResp()) {
                    BodyRaw br = (BodyRaw)respB5p.getBody();
                    // These reads must follow the order in which setConfiguration writes the
                    // fields. The control mode keeps only the low three bits, so rcmId falls in 0
                    // to 7.
                    int rcmId = br.getByte() & 7;  
                    int lightPower = br.getPerc();  
                    int inversionBits = br.getByte();  
                    // The device stores half of the displayed execution time, so a stored word of
                    // 500 is shown as 1000. setConfiguration halves the value again on write.
                    int execTimeSol1 = br.getWord() * 2;
                    int execTimeSol2 = br.getWord() * 2;
                    // Bits 0 to 2 and 5 to 11 of this word are turned into checkboxes below. Bits
                    // 3 and 4 are not shown.
                    int settingsBits = br.getWord();
                    int invertedPortsBits = br.getByte();
                    int latchPortsBits = br.getByte();
                    int outerDoorPort = br.getByte();
                    int innerDoorPort = br.getByte();
                         
                    _records.put(ADDRESS_IDX, new TextfieldCR(
                        ADDRESS_IDX, 
                        ECRName.ADDRESS.getText(_lang),
                        Integer.toString(bi.getBusAddr()),
                        "\\d"
                    ));
                    // The selected value is the decimal string of rcmId, matched against the
                    // choices supplied by E5277_RCM.fill.
                    _records.put(CONTROL_MODE_IDX, new ChoiceboxCR(
                        CONTROL_MODE_IDX, 
                        ECRName.CONTROL_MODE.getText(_lang),
                        Integer.toString(rcmId),
                        E5277_RCM.fill(_lang)
                    ));
                    _records.put(LIGHT_POWER_IDX, new TextfieldCR(
                        LIGHT_POWER_IDX, 
                        ECRName.LIGHT_DEFAULT_POWER.getText(_lang),
                        Integer.toString(lightPower),
                        "(^100)|(^[1-9][0-9]?)"
                    ));

                    // Bit 0 of inversionBits is SOL1 and bit 1 is SOL2. For example, 0x02 leaves
                    // SOL1 unchecked and checks SOL2.
                    _records.put(SOL1_INV_IDX, new CheckBoxCR(
                        SOL1_INV_IDX,
                        ECRName.CHANNEL_INVERSION.getText(_lang) + " SOL1",
                        0 != (inversionBits & 1)
                    ));
                    _records.put(SOL2_INV_IDX, new CheckBoxCR(
                        SOL2_INV_IDX,
                        ECRName.CHANNEL_INVERSION.getText(_lang) + " SOL2",
                        0 != (inversionBits & 2)
                    ));

                    _records.put(SOL1_TIME_IDX, new TextfieldCR(
                        SOL1_TIME_IDX, 
                        ECRName.CHANNEL_EXEC_TIME.getText(_lang) + " SOL1 (0-120000):",
                        Integer.toString(execTimeSol1),
                        "^(120000|1[0-1][0-9]{4}|[1-9][0-9]{0,4}|0)$"
                    ));
                    _records.put(SOL2_TIME_IDX, new TextfieldCR(
                        SOL2_TIME_IDX, 
                        ECRName.CHANNEL_EXEC_TIME.getText(_lang) + " SOL2 (0-120000):",
                        Integer.toString(execTimeSol2),
                        "^(120000|1[0-1][0-9]{4}|[1-9][0-9]{0,4}|0)$"
                    ));
                    
                    // Each checkbox tests one bit of settingsBits: 1, 2 and 4 for the first three,
                    // then 32 up to 2048 for the six beep options. setConfiguration writes these
                    // to the same bit positions.
                    _records.put(SIREN_DISABLE_IDX, new CheckBoxCR(
                        SIREN_DISABLE_IDX,
                        ECRName.SIREN_DISABLE.getText(_lang),
                        0 != (settingsBits & 1)
                    ));
                    _records.put(DOOR_OPEN_TIMEOUT_IDX, new CheckBoxCR(
                        DOOR_OPEN_TIMEOUT_IDX,
                        ECRName.DOOR_OPEN_TIMEOUT.getText(_lang),
                        0 != (settingsBits & 2)
                    ));
                    _records.put(VESTIBULE_LIGHT_IDX, new CheckBoxCR(
                        VESTIBULE_LIGHT_IDX,
                        ECRName.VESTIBULE_LIGHT.getText(_lang),
                        0 != (settingsBits & 4)
                    ));
                    _records.put(FIRST_LATCH_BEEP_IDX, new CheckBoxCR(
                        FIRST_LATCH_BEEP_IDX,
                        ECRName.FIRST_LATCH_BEEP.getText(_lang),
                        0 != (settingsBits & 32)
                    ));
                    _records.put(LAST_LATCH_BEEP_IDX, new CheckBoxCR(
                        LAST_LATCH_BEEP_IDX,
                        ECRName.LAST_LATCH_BEEP.getText(_lang),
                        0 != (settingsBits & 64)
                    ));
                    _records.put(ALL_LATCHES_BEEP_IDX, new CheckBoxCR(
                        ALL_LATCHES_BEEP_IDX,
                        ECRName.ALL_LATCHES_BEEP.getText(_lang),
                        0 != (settingsBits & 128)
                    ));
                    _records.put(OUTER_DOOR_BEEP_IDX, new CheckBoxCR(
                        OUTER_DOOR_BEEP_IDX,
                        ECRName.OUTER_DOOR_BEEP.getText(_lang),
                        0 != (settingsBits & 256)
                    ));
                    _records.put(INNER_DOOR_BEEP_IDX, new CheckBoxCR(
                        INNER_DOOR_BEEP_IDX,
                        ECRName.INNER_DOOR_BEEP.getText(_lang),
                        0 != (settingsBits & 512)
                    ));
                    _records.put(ARMED_BEEP_IDX, new CheckBoxCR(
                        ARMED_BEEP_IDX,
                        ECRName.ARMED_BEEP.getText(_lang),
                        0 != (settingsBits & 1024)
                    ));
                    _records.put(DISARMED_BEEP_IDX, new CheckBoxCR(
                        DISARMED_BEEP_IDX,
                        ECRName.DISARMED_BEEP.getText(_lang),
                        0 != (settingsBits & 2048)
                    ));
                    
                    // The block start and end records frame the eight inversion checkboxes.
                    // Checkbox i is labelled DIN(i+1) and tests bit i. For example,
                    // invertedPortsBits 0x03 checks DIN1 and DIN2.
                    _records.put(INV_PORTS_START_IDX, new BlockstartCR(
                        INV_PORTS_START_IDX, 
                        ECRName.INVERTED_DINS_PORTS.getText(_lang),
                        false
                    ));
                    for(int i = 0; 8 > i; i++)
                        _records.put(INV_PORTS_IDX + i, new CheckBoxCR(
                            INV_PORTS_IDX + i,
                            ECRName.PORT.getText(_lang) + " DIN" + (i + 1),
                            0 != (invertedPortsBits & (1 << i))
                        ));                             
                    _records.put(INV_PORTS_END_IDX, new BlockendCR(
                        INV_PORTS_END_IDX
                    ));
                    
                    _records.put(LATCH_PORTS_START_IDX, new BlockstartCR(
                        LATCH_PORTS_START_IDX, 
                        ECRName.LATCH_PORTS.getText(_lang),
                        false
                    ));
                    // The latch port checkboxes follow the same layout, under keys 28 to 35. For
                    // example, latchPortsBits 0x80 checks only DIN8.
                    for(int i = 0; 8 > i; i++)
                        _records.put(LATCH_PORTS_IDX + i, new CheckBoxCR(
                            LATCH_PORTS_IDX + i,
                            ECRName.PORT.getText(_lang) + " DIN" + (i + 1),
                            0 != (latchPortsBits & (1 << i))
                        ));  
                    _records.put(LATCH_PORTS_END_IDX, new BlockendCR(
                        LATCH_PORTS_END_IDX
                    ));
                    
                    // The raw port byte becomes the selected key in DINS. For example, 0 shows
                    // DIN1 and 255 shows "---".
                    _records.put(OUTER_DOOR_PORT_IDX, new ChoiceboxCR(
                        OUTER_DOOR_PORT_IDX,
                        ECRName.OUTER_DOOR_PORT.getText(_lang),
                        Integer.toString(outerDoorPort),
                        DINS
                    )); 
                    _records.put(INNER_DOOR_PORT_IDX, new ChoiceboxCR(
                        INNER_DOOR_PORT_IDX,
                        ECRName.INNER_DOOR_PORT.getText(_lang),
                        Integer.toString(innerDoorPort),
                        DINS
                    )); 
                    
                    // OK is set only after every record from ADDRESS_IDX to INNER_DOOR_PORT_IDX
                    // has been placed.
                    result = EProcResult.OK;
                }
                else if(EResp.NO_ANSWER == respB5p.getResp())
                    result = EProcResult.TIMEOUT;
            }
            else if(EResp.NO_ANSWER == respB5p.getResp())
                result = EProcResult.TIMEOUT;
        }
        catch(Exception ex) {
            // Any exception ends up here, including a failed cast of a reply or body; it is logged
            // and reported as FAULT.
            log(ELogType.ERR, ex);
            result = EProcResult.FAULT;
        }
        
        return result;
    }
    
    /**
     * Метод установки настроечных параметров класса драйвера:
     * @param _records - реестр записей
     * @param _uidAddressing - флаг типа адресации
     * @param _lang - идентификатор языка возвращаемых данных
     */    
    @Override
    public EProcResult setConfiguration(HashMap<Integer, ConfigurationRecord> _records, 
            boolean _uidAddressing,
            ELang _lang) {
        // INVALID_DATA is returned if the address change is refused, or if the settings write gets
        // a reply other than OK or NO_ANSWER.
        EProcResult result = EProcResult.INVALID_DATA;
        Bus5277Packet respB5p;  
        BodyRaw body;
        
        try {        
            // A missing record or a non-numeric address throws, which the catch block reports as
            // FAULT.
            int newAddr = Integer.parseInt(_records.get(ADDRESS_IDX).getValue());
            
            // An address change is sent to the current address before the settings. If the device
            // does not acknowledge it, nothing else is written; once it does, the new address is the
            // driver's, and the settings go there.
            if(newAddr != addr.intValue()) {
                result = EProcResult.INVALID_DATA;
                // The new address is sent as a single byte, so the cast keeps only its low eight
                // bits; for example, 257 is sent as 1.
                body = new BodyRaw(new byte[]{(byte)newAddr}, 0, 1);
                respB5p = (Bus5277Packet)iface.communicate(
                    new Bus5277Packet(EFunc.ADDR_SET, addr.intValue(), body),
                    4, 
                    20L, 
                    false
                );            
                if(EResp.NO_ANSWER == respB5p.getResp())
                    return EProcResult.TIMEOUT;
                if(EResp.OK != respB5p.getResp())        
                    return result;
                // addr keeps the new value even if the settings write below fails, so a later call
                // talks to the new address.
                addr = newAddr;
            }            
             
            // Fields go out in the same order that getConfiguration reads them: control mode,
            // light power, inversion byte, two time words, settings word, inverted-ports byte,
            // latch-ports byte, and the two door port bytes. Control mode and light power are
            // passed to putByte as the record strings themselves.
            BodySettingsWrite bsw = new BodySettingsWrite(0, 13);
            bsw.putByte(_records.get(CONTROL_MODE_IDX).getValue());
            bsw.putByte(_records.get(LIGHT_POWER_IDX).getValue());
            // The first array entry takes the higher bit, so SOL2 lands in bit 1 and SOL1 in bit
            // 0, matching the masks in getConfiguration.
            bsw.putByte(new boolean[]{
                _records.get(SOL2_INV_IDX).getValue().equals("1"),
                _records.get(SOL1_INV_IDX).getValue().equals("1")
            });
            
            // The time is clamped to the range 10 to 120000, then halved for the device. For
            // example, 5 becomes 10 and is sent as 5, while 1001 is sent as 500, which reads back
            // as 1000.
            int execTime =  Integer.parseInt(_records.get(SOL1_TIME_IDX).getValue());
            if(10 > execTime) execTime = 10;
            if(120000 < execTime) execTime = 120000;
            bsw.putWord(execTime / 2);
            
            // SOL2 gets the same clamp and halving as SOL1.
            execTime =  Integer.parseInt(_records.get(SOL2_TIME_IDX).getValue());
            if(10 > execTime) execTime = 10;
            if(120000 < execTime) execTime = 120000;
            bsw.putWord(execTime / 2);
            
            // Entries run from DISARMED_BEEP (bit 11) down to SIREN_DISABLE (bit 0), the reverse of
            // the order in which getConfiguration tests settingsBits; bits 4 and 3 stay clear. An
            // entry's position in the array decides which bit of the word it sets.
            bsw.putWord(new boolean[]{
                _records.get(DISARMED_BEEP_IDX).getValue().equals("1"),
                _records.get(ARMED_BEEP_IDX).getValue().equals("1"),
                _records.get(INNER_DOOR_BEEP_IDX).getValue().equals("1"),
                _records.get(OUTER_DOOR_BEEP_IDX).getValue().equals("1"),
                _records.get(ALL_LATCHES_BEEP_IDX).getValue().equals("1"),
                _records.get(LAST_LATCH_BEEP_IDX).getValue().equals("1"),
                _records.get(FIRST_LATCH_BEEP_IDX).getValue().equals("1"),
                false,
                false,
                _records.get(VESTIBULE_LIGHT_IDX).getValue().equals("1"),
                _records.get(DOOR_OPEN_TIMEOUT_IDX).getValue().equals("1"),
                _records.get(SIREN_DISABLE_IDX).getValue().equals("1")
            });
           
            // Checkbox i sets bit i when its value is "1". For example, DIN1 and DIN3 checked
            // gives 1 + 4 = 5. Each bit is added at most once, so += acts like OR here.
            int invertedPortsBits = 0;
            for(int i = 0; 8 > i; i++) {
                if(_records.get(INV_PORTS_IDX + i).getValue().equals("1"))
                    invertedPortsBits += 1 << i;                
            }
            bsw.putByte(invertedPortsBits);
            
            // The latch port mask is built the same way, from keys 28 to 35.
            int latchPortsBits = 0;
            for(int i = 0; 8 > i; i++) {
                if(_records.get(LATCH_PORTS_IDX + i).getValue().equals("1"))
                    latchPortsBits += 1 << i;                
            }
            bsw.putByte(latchPortsBits);
            
            // Door port choices are written as their selected key string; for example, "255" is
            // written for "---" and "0" for DIN1.
            bsw.putByte(_records.get(OUTER_DOOR_PORT_IDX).getValue());
            bsw.putByte(_records.get(INNER_DOOR_PORT_IDX).getValue());
            
            // The write goes to addr, which is already the new address if it was changed above.
            respB5p = (Bus5277Packet)iface.communicate(
                new Bus5277Packet(EFunc.SETTINGS_WRITE, addr.intValue(), bsw),
                4, 
                50L, 
                false
            ); 
            
            // Only an OK reply yields OK. NO_ANSWER yields TIMEOUT, and any other reply leaves
            // INVALID_DATA.
            if(EResp.OK == respB5p.getResp())
                result = EProcResult.OK;
            else if(EResp.NO_ANSWER == respB5p.getResp())
                result = EProcResult.TIMEOUT;            
        }
        catch(Exception ex) {
            // A parse failure, a missing record or a failed cast is logged here and reported as
            // FAULT.
            log(ELogType.ERR, ex);
            result = EProcResult.FAULT;
        }
        
        return result;
    }    
}
