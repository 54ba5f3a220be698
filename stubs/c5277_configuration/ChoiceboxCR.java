// Stand-in for the bus framework (not its code): a choice list record.
package c5277_configuration;

import java.util.HashMap;

/**
 * A choice list; its value is the key of the chosen entry.
 */
public class ChoiceboxCR extends ConfigurationRecord {
    protected final HashMap<Integer, String> choices;

    /**
     * @param _id - record key
     * @param _name - name shown
     * @param _value - key of the chosen entry, as text
     * @param _choices - key to text of each entry
     */
    public ChoiceboxCR(int _id, String _name, String _value, HashMap<Integer, String> _choices) {
        super(_id, _name, _value);
        choices = _choices;
    }
}
