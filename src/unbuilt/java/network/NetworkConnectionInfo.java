/*
 * Immutable value pairing a network type with a mobile subtype. Equality, hashing and text output
 * all use both fields, so two instances with equal types and subtypes behave as the same key.
 */
package network;

public final class NetworkConnectionInfo extends NetworkInfo {
    public final NetworkType networkType;
    public final MobileSubtype mobileSubtype;

    public NetworkConnectionInfo(NetworkType networkType, MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof NetworkInfo) {
            NetworkConnectionInfo other = (NetworkConnectionInfo) ((NetworkInfo) obj);
            NetworkType networkType = this.networkType;
            // Each field matches only if both sides are null or the non-null side's equals accepts
            // the other's value.
            if (networkType == null ? other.networkType == null : networkType.equals(other.networkType)) {
                MobileSubtype mobileSubtype = this.mobileSubtype;
                if (mobileSubtype == null ? other.mobileSubtype == null : mobileSubtype.equals(other.mobileSubtype)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null field contributes 0. This keeps hashCode consistent with equals, which treats two
        // nulls as equal. The multiplication may overflow and wrap, which only changes the spread
        // of hash values.
        int hash = ((this.networkType == null ? 0 : this.networkType.hashCode()) ^ 1000003) * 1000003;
        return (this.mobileSubtype != null ? this.mobileSubtype.hashCode() : 0) ^ hash;
    }

    @Override
    public final String toString() {
        return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
    }
}
