// Stand-in for the bus framework (not its code): the host's storage, handed to each driver.
package c5277_interfaces;

/**
 * The host's storage of a device; the door module's driver keeps nothing in it.
 */
public interface DeviceStorage {
}
