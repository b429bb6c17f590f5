package domain;

/** The source of the traveller flow (app.data.TravellerFlows). */
public interface TravellerSource {
}
