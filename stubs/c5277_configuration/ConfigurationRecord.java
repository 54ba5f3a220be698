// Stand-in for the bus framework (not its code): one settings record shown to the host.
package c5277_configuration;

/**
 * A settings record: its key, the name shown and its value as text.
 */
public abstract class ConfigurationRecord {
    protected final int id;
    protected final String name;
    protected String value;

    /**
     * @param _id - record key
     * @param _name - name shown
     * @param _value - value as text
     */
    protected ConfigurationRecord(int _id, String _name, String _value) {
        id = _id;
        name = _name;
        value = _value;
    }

    /**
     * @return the name shown
     */
    public String getName() {
        return name;
    }

    /**
     * @return the value as text
     */
    public String getValue() {
        return value;
    }

    /**
     * Changes the value, as the host does when its user edits the record.
     * @param _value - new value as text
     */
    public void setValue(String _value) {
        value = _value;
    }
}
