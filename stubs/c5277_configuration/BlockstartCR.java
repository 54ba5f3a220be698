// Stand-in for the bus framework (not its code): the start of a group of records.
package c5277_configuration;

/**
 * Opens a named group of records; its value reads "1" when the flag is set and "0" when not.
 */
public class BlockstartCR extends ConfigurationRecord {
    /**
     * @param _id - record key
     * @param _name - group name
     * @param _flag - group flag
     */
    public BlockstartCR(int _id, String _name, boolean _flag) {
        super(_id, _name, _flag ? "1" : "0");
    }
}
