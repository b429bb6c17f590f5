/*
 * Records why the journey screen is blocked: an optional missing permission, a map-visibility flag
 * and an optional reason, compared and hashed over all three.
 */
package app.journey.ui;

import de.db.dbs.zalbevik.common.composable.component.permission.PermissionType;

public final class JourneyBlockedState {
    /**
     * The only field that can be reassigned, and it counts in equals and hashCode, so reassigning
     * it changes the object's hash.
     */
    public PermissionType missingPermission;
    public final boolean showMap;
    public final BlockedReason reason;

    public JourneyBlockedState(PermissionType permissionType, boolean z, BlockedReason blockedReason) {
        this.missingPermission = permissionType;
        this.showMap = z;
        this.reason = blockedReason;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JourneyBlockedState)) {
            return false;
        }
        JourneyBlockedState journeyBlockedState = (JourneyBlockedState) obj;
        if (this.missingPermission != journeyBlockedState.missingPermission || this.showMap != journeyBlockedState.showMap || this.reason != journeyBlockedState.reason) {
            return false;
        }
        return true;
    }

    /**
     * A null permission or reason adds 0 and showMap adds 1 or 0, folded with multiplier 31; for
     * example, all nulls with showMap true give (0*31 + 1)*31 + 0 = 31.
     */
    public final int hashCode() {
        PermissionType permissionType = this.missingPermission;
        int hashCode = (permissionType == null ? 0 : permissionType.hashCode()) * 31;
        boolean z = this.showMap;
        if (z) {
            z = true;
        }
        int i = (hashCode + (z ? 1 : 0)) * 31;
        BlockedReason blockedReason = this.reason;
        return i + (blockedReason != null ? blockedReason.hashCode() : 0);
    }

    public final String toString() {
        return "JourneyBlockedState(missingPermission=" + this.missingPermission + ", showMap=" + this.showMap + ", reason=" + this.reason + ')';
    }
}
