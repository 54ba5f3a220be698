// Stand-in for the bus framework (not its code): the end of a group of records.
package c5277_configuration;

/**
 * Closes the group opened by the last BlockstartCR.
 */
public class BlockendCR extends ConfigurationRecord {
    /**
     * @param _id - record key
     */
    public BlockendCR(int _id) {
        super(_id, "", "");
    }
}
