/*
 * Two picker modes, Hour and Minute, each with an identity check on its constant.
 */
package app.timepicker;

public enum ClockMode {
    Hour,
    Minute;

    public final boolean isHour() {
        return this == ClockMode.Hour;
    }

    public final boolean isMinute() {
        return this == ClockMode.Minute;
    }
}
