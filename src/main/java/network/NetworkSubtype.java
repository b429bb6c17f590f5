/*
 * Enum pairing each network subtype constant with a fixed integer code.
 */
package network;

public enum NetworkSubtype {
    UNKNOWN(0),
    ANDROID_FIREBASE(23);
    
    private final int value;

    NetworkSubtype(int i) {
        this.value = i;
    }
}
