/*
 * ObservableFlag over ActivityLog that also reports its SensorAvailability.
 */
package com.cyletec.internal;

import com.cyletec.data.model.source.ActivityLog;

public interface SensorSource extends ObservableFlag<ActivityLog> {

    SensorAvailability getSource();
    
}
