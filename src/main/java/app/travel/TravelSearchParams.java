/*
 * Mutable search form state that starts with one passenger, empty station and date strings, and a
 * country code and name taken from `Country.DE` when constructed.
 */
package app.travel;

import app.storage3.Country;

public final class TravelSearchParams {
    public String countryCode;
    public String countryName;
    public int passengerCount = 1;
    public String departureStation = "";
    public String arrivalStation = "";
    public String viaStation = "";
    public String departureDate = "";
    public String returnDate = "";

    public TravelSearchParams() {
        Country country = Country.DE;
        this.countryCode = country.name();
        this.countryName = country.getNameValue();
    }
}
