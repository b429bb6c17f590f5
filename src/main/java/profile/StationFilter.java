package profile;

import de.db.dbs.traviolib.api.v1.model.TravelClassType;

import java.time.LocalDate;
import java.util.Objects;

import travel.TravelCard;

/**
 * The traveller as the check-in screen sees the user profile (names, default class and travel
 * card, birth date, form of address); the traveller flow of TravellerRepository emits it. The
 * files name it StationFilter under several packages and TravelerProfile; the gender is the
 * Salutation.
 */
public final class StationFilter {
    public final String firstName;
    public final String lastName;
    public final TravelClassType travelClass;
    public final TravelCard travelCard;
    public final LocalDate dateOfBirth;
    public final Salutation gender;

    public StationFilter(String firstName, String lastName, TravelClassType travelClass, TravelCard travelCard, LocalDate dateOfBirth, Salutation gender) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.travelClass = travelClass;
        this.travelCard = travelCard;
        this.dateOfBirth = dateOfBirth;
        this.gender = gender;
    }

    public final TravelCard getTravelCard() {
        return travelCard;
    }

    /** The form of address, as the ticket's traveller lines read it. */
    public final Salutation getGender() {
        return gender;
    }

    /** First and last name, as the ticket shows them. */
    public final String getName() {
        return firstName + " " + lastName;
    }

    public final LocalDate getBirthDate() {
        return dateOfBirth;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StationFilter)) {
            return false;
        }
        StationFilter o = (StationFilter) other;
        return Objects.equals(firstName, o.firstName) && Objects.equals(lastName, o.lastName) && travelClass == o.travelClass
                && travelCard == o.travelCard && Objects.equals(dateOfBirth, o.dateOfBirth) && gender == o.gender;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(firstName, lastName, travelClass, travelCard, dateOfBirth, gender);
    }

    @Override
    public final String toString() {
        return "StationFilter(firstName=" + firstName + ", lastName=" + lastName + ", travelClass=" + travelClass + ", travelCard=" + travelCard + ", dateOfBirth=" + dateOfBirth + ", gender=" + gender + ')';
    }
}
