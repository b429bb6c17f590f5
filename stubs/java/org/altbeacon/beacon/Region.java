// Stand-in for AltBeacon's Region (org.altbeacon:android-beacon-library is not served): a named
// set of beacons given by up to three ids; a null id matches any value.
package org.altbeacon.beacon;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class Region implements Serializable {
    private final String uniqueId;
    private final List<Identifier> identifiers;

    public Region(String uniqueId, Identifier id1, Identifier id2, Identifier id3) {
        // A null uniqueId is kept here, unlike AltBeacon's Region, whose constructor throws
        // NullPointerException for it.
        this.uniqueId = uniqueId;
        this.identifiers = Arrays.asList(id1, id2, id3);
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Identifier getId1() {
        return identifiers.get(0);
    }

    public boolean matchesBeacon(Beacon beacon) {
        for (int i = 0; i < identifiers.size(); i++) {
            Identifier id = identifiers.get(i);
            if (id != null && (beacon.getIdentifiers().size() <= i || !id.equals(beacon.getIdentifier(i)))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Region && Objects.equals(((Region) other).uniqueId, uniqueId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uniqueId);
    }

    @Override
    public String toString() {
        return uniqueId + " " + identifiers;
    }
}
