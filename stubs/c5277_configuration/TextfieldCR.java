// Stand-in for the bus framework (not its code): a text field record.
package c5277_configuration;

/**
 * A text field; its pattern tells the host's editor which text to accept.
 */
public class TextfieldCR extends ConfigurationRecord {
    protected final String pattern;

    /**
     * @param _id - record key
     * @param _name - name shown
     * @param _value - value as text
     * @param _pattern - regular expression of accepted text
     */
    public TextfieldCR(int _id, String _name, String _value, String _pattern) {
        super(_id, _name, _value);
        pattern = _pattern;
    }
}
