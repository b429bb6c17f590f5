/*
 * Holds four captured values and a case number fixed at construction, and on each apply forwards
 * them, plus the applied argument, to one static target, so one class can serve as several RxJava
 * Function callbacks. Case 1 goes to GeofenceLocationSource.processLocations, case 2 to
 * SdkMonitoringController.accessUpdateStrategy, and every other case number to
 * AuthInterceptor.retryWithNewTokenStatic. Values are cast only inside apply, so a wrongly typed
 * value fails with ClassCastException when the function runs, not when it is built.
 */
package com.cyletec.context.monitoring.intent.journey;

import io.reactivex.rxjava3.functions.Function;

import com.cyletec.data.source.location.gms.GeofenceLocationSource;
import com.cyletec.internal.AuthInterceptor;
import com.cyletec.internal.GeofenceTransition;
import com.cyletec.internal.MonitoringConfig2;
import com.cyletec.internal.SdkMonitoringController;
import com.cyletec.model.api.data.MonitoringStrategy;
import com.cyletec.model.api.data.VibeSdkConfigResult;
import com.cyletec.model.domain.place.GeoCoordinates;

import java.time.LocalDateTime;
import java.util.Collection;
import java.util.List;
import java.util.Set;



/** Function that dispatches to one of several bodies chosen by caseId. */
public final class DispatchFunction implements Function {
    public final int caseId;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The case number is the last parameter, after the four values.
     */
    public DispatchFunction(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.caseId = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseId) {
            /* case 0: JourneyMonitor holds no such lambda; no caller selects it
            case 0:
                return JourneyMonitor.findLegInternal((JourneyMonitor) this.first, (LocalDateTime) this.second, (GeoCoordinates) this.third, (Set) this.fourth, (List) obj);
            */
            case 1:
                return GeofenceLocationSource.processLocations((Collection) this.first, (List) this.second, (com.google.android.gms.location.GeofencingEvent) this.third, (GeofenceTransition) this.fourth, (List) obj);
            case 2: {
                SdkMonitoringController controller = (SdkMonitoringController) this.first;
                MonitoringStrategy strategy = (MonitoringStrategy) this.second;
                VibeSdkConfigResult result = (VibeSdkConfigResult) this.third;
                // Arguments are reordered: fourth, the editor, goes second, and the applied value
                // is passed as the fourth argument.
                return SdkMonitoringController.accessUpdateStrategy(controller, (MonitoringConfig2.Editor) this.fourth, strategy, (MonitoringStrategy) obj, result);
            }
            // Catches every case number other than 1 and 2, including 0 and negatives.
            default:
                return AuthInterceptor.retryWithNewTokenStatic((AuthInterceptor) this.first, (okhttp3.Interceptor.Chain) this.second, (okhttp3.Request) this.third, (okhttp3.Response) this.fourth, (Boolean) obj);
        }
    }
}
