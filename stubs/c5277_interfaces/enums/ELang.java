// Stand-in for the bus framework (not its code): the languages of texts shown to the host.
package c5277_interfaces.enums;

/**
 * Languages of the texts a driver gives.
 */
public enum ELang {
    EN, RU
}
