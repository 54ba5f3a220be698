// Stand-in for the bus framework (not its code): the control modes of a module.
package ru.p5277.cip.bus5277.enums;

import c5277_interfaces.enums.ELang;
import java.util.HashMap;

/**
 * Control modes of a module, ids 0-7.
 */
public enum E5277_RCM {
    LOCAL(0, "Local", "Местный"),
    REMOTE(1, "Remote", "Удалённый"),
    COMBINED(2, "Combined", "Совмещённый");

    private final int id;
    private final String en;
    private final String ru;

    /**
     * @param _id - mode id
     * @param _en - English text
     * @param _ru - Russian text
     */
    E5277_RCM(int _id, String _en, String _ru) {
        id = _id;
        en = _en;
        ru = _ru;
    }

    /**
     * @param _lang - language
     * @return mode id to its text in that language
     */
    public static HashMap<Integer, String> fill(ELang _lang) {
        HashMap<Integer, String> modes = new HashMap<>();
        for(E5277_RCM mode : values())
            modes.put(mode.id, ELang.RU == _lang ? mode.ru : mode.en);
        return modes;
    }
}
