package app.debug;

/** The incident report screen's state holder, as its tasks receive it; implemented by IncidentViewModel. */
public interface IncidentState {
}
