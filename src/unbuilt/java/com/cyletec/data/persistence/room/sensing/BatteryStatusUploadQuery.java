package com.cyletec.data.persistence.room.sensing;

import androidx.room.j0_2;
import androidx.room.r0_2;

class BatteryStatusUploadQuery extends r0_2 {
    public BatteryStatusUploadQuery(j0_2 database) {
        super(database);
    }

    @Override // androidx.room.r0_2
    public final String createQuery() {
        // Placeholder 1 is the maximum timestamp and placeholder 2 the row limit. Rows already
        // uploaded are matched as well.
        return "UPDATE battery_status SET upload = 1 WHERE timestamp IN (SELECT timestamp FROM battery_status WHERE timestamp <= ? LIMIT ?)";
    }
}
