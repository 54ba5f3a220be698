// Stand-in for the bus framework (not its code): the measure types a driver reports.
package c5277_interfaces.enums;

/**
 * Measure types; a measure key holds the type id in its low bits.
 */
public enum EMeasureType {
    CNTR_PORT(1), DATA_PORT(2), BRIGHT(3);

    private final int id;

    /**
     * @param _id - type id
     */
    EMeasureType(int _id) {
        id = _id;
    }

    /**
     * @return the type id
     */
    public int getId() {
        return id;
    }
}
