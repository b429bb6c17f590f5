// Stand-in for AltBeacon's Identifier (org.altbeacon:android-beacon-library is not served): one
// beacon id part, a UUID (id1 of an iBeacon-style beacon) or a number (id2 major, id3 minor).
package org.altbeacon.beacon;

import java.io.Serializable;
import java.util.UUID;

public class Identifier implements Serializable {
    private final String value;

    private Identifier(String value) {
        this.value = value;
    }

    public static Identifier parse(String value) {
        return new Identifier(value.toLowerCase());
    }

    public static Identifier fromUuid(UUID uuid) {
        return new Identifier(uuid.toString());
    }

    public static Identifier fromInt(int value) {
        return new Identifier(Integer.toString(value));
    }

    public UUID toUuid() {
        return UUID.fromString(value);
    }

    public int toInt() {
        return Integer.parseInt(value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Identifier && ((Identifier) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
