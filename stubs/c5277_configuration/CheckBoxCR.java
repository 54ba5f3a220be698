// Stand-in for the bus framework (not its code): a checkbox record.
package c5277_configuration;

/**
 * A checkbox; its value reads "1" when checked and "0" when not.
 */
public class CheckBoxCR extends ConfigurationRecord {
    /**
     * @param _id - record key
     * @param _name - name shown
     * @param _checked - whether it is checked
     */
    public CheckBoxCR(int _id, String _name, boolean _checked) {
        super(_id, _name, _checked ? "1" : "0");
    }
}
