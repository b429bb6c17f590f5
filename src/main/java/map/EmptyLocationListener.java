/*
 * Supplies a LocationListener that adds no members of its own to the interface.
 */
package map;

public final class EmptyLocationListener implements LocationListener {
}
