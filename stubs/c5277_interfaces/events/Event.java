// Stand-in for the bus framework (not its code): an event that a device reports.
package c5277_interfaces.events;

/**
 * An event of a device; the door module's driver reports none.
 */
public class Event {
}
