// Stand-in for the bus framework (not its code): the names of settings records, in each language.
package ru.p5277.cip.bus5277.enums;

import c5277_interfaces.enums.ELang;

/**
 * Names of settings records.
 */
public enum ECRName {
    ADDRESS("Address", "Адрес"),
    CONTROL_MODE("Control mode", "Режим управления"),
    LIGHT_DEFAULT_POWER("Light power by default", "Мощность света по умолчанию"),
    CHANNEL_INVERSION("Channel inversion", "Инверсия канала"),
    CHANNEL_EXEC_TIME("Channel run time, ms", "Время срабатывания канала, мс"),
    SIREN_DISABLE("Siren off", "Сирена отключена"),
    DOOR_OPEN_TIMEOUT("Door open timeout", "Тайм-аут открытой двери"),
    VESTIBULE_LIGHT("Vestibule light", "Свет тамбура"),
    FIRST_LATCH_BEEP("Beep on first latch", "Сигнал первой защёлки"),
    LAST_LATCH_BEEP("Beep on last latch", "Сигнал последней защёлки"),
    ALL_LATCHES_BEEP("Beep on all latches", "Сигнал всех защёлок"),
    OUTER_DOOR_BEEP("Beep on outer door", "Сигнал внешней двери"),
    INNER_DOOR_BEEP("Beep on inner door", "Сигнал внутренней двери"),
    ARMED_BEEP("Beep on arming", "Сигнал постановки на охрану"),
    DISARMED_BEEP("Beep on disarming", "Сигнал снятия с охраны"),
    INVERTED_DINS_PORTS("Inverted inputs", "Инвертированные входы"),
    PORT("Port", "Порт"),
    LATCH_PORTS("Latch inputs", "Входы защёлок"),
    OUTER_DOOR_PORT("Outer door input", "Вход внешней двери"),
    INNER_DOOR_PORT("Inner door input", "Вход внутренней двери");

    private final String en;
    private final String ru;

    /**
     * @param _en - English text
     * @param _ru - Russian text
     */
    ECRName(String _en, String _ru) {
        en = _en;
        ru = _ru;
    }

    /**
     * @param _lang - language
     * @return the name's text in that language
     */
    public String getText(ELang _lang) {
        return ELang.RU == _lang ? ru : en;
    }
}
