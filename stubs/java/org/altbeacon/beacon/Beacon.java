// Stand-in for AltBeacon's Beacon (org.altbeacon:android-beacon-library is not served): a ranged
// beacon with its ids, signal strength, calibrated power and name, as a run hands it to the
// BeaconManager stand-in.
package org.altbeacon.beacon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Beacon implements Serializable {
    private final List<Identifier> identifiers;
    private final int rssi;
    private final int txPower;
    private final String bluetoothName;

    protected Beacon(List<Identifier> identifiers, int rssi, int txPower, String bluetoothName) {
        this.identifiers = identifiers;
        this.rssi = rssi;
        this.txPower = txPower;
        this.bluetoothName = bluetoothName;
    }

    public List<Identifier> getIdentifiers() {
        return identifiers;
    }

    public Identifier getIdentifier(int i) {
        return identifiers.get(i);
    }

    public int getRssi() {
        return rssi;
    }

    public int getTxPower() {
        return txPower;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    @Override
    public String toString() {
        // This stub prints "id1: " and then the whole id list in brackets (null for unset ids),
        // unlike AltBeacon's Beacon, which labels each id separately as id1, id2 and id3.
        return "id1: " + identifiers;
    }

    public static class Builder {
        private final List<Identifier> identifiers = new ArrayList<>(Arrays.asList(null, null, null));
        private int rssi;
        private int txPower;
        private String bluetoothName;

        public Builder setId1(String id) {
            identifiers.set(0, Identifier.parse(id));
            return this;
        }

        public Builder setId2(String id) {
            identifiers.set(1, Identifier.parse(id));
            return this;
        }

        public Builder setId3(String id) {
            identifiers.set(2, Identifier.parse(id));
            return this;
        }

        public Builder setRssi(int rssi) {
            this.rssi = rssi;
            return this;
        }

        public Builder setTxPower(int txPower) {
            this.txPower = txPower;
            return this;
        }

        public Builder setBluetoothName(String name) {
            this.bluetoothName = name;
            return this;
        }

        public Beacon build() {
            return new Beacon(new ArrayList<>(identifiers), rssi, txPower, bluetoothName);
        }
    }
}
