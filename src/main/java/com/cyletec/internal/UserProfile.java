/*
 * Immutable holder of the stored profile values. Every field is final and set once by the
 * constructor, and each getter returns its field as stored, with no copying or validation. A null
 * string or address therefore passes through unchanged.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.place.Address;

/**
 * The stored user profile: the single row of the user_profile table (id is always "id").
 */
public final class UserProfile {
    private final String id;
    private final String firstName;
    private final String lastName;
    /**
     * Stored independently of the names, so this class never ties the flag to a particular first
     * or last name.
     */
    private final boolean nameVerified;
    private final String email;
    private final boolean emailVerified;
    private final String phoneNumber;
    private final boolean phoneNumberVerified;
    /**
     * Stored by reference exactly as passed in.
     */
    private final Address address;
    /**
     * Kept as a plain String, and no format is enforced here.
     */
    private final String locale;
    private final boolean ageConfirmed;

    /**
     * Takes eleven parameters in field order, with strings and booleans interleaved. Swapping two
     * values of the same type still compiles and silently stores them in the wrong fields.
     */
    public UserProfile(String id, String firstName, String lastName, boolean nameVerified, String email,
            boolean emailVerified, String phoneNumber, boolean phoneNumberVerified, Address address, String locale,
            boolean ageConfirmed) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.nameVerified = nameVerified;
        this.email = email;
        this.emailVerified = emailVerified;
        this.phoneNumber = phoneNumber;
        this.phoneNumberVerified = phoneNumberVerified;
        this.address = address;
        this.locale = locale;
        this.ageConfirmed = ageConfirmed;
    }

    public final String getId() {
        return id;
    }

    public final String getFirstName() {
        return firstName;
    }

    public final String getLastName() {
        return lastName;
    }

    public final boolean isNameVerified() {
        return nameVerified;
    }

    public final String getEmail() {
        return email;
    }

    public final boolean isEmailVerified() {
        return emailVerified;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final boolean isPhoneNumberVerified() {
        return phoneNumberVerified;
    }

    public final Address getAddress() {
        return address;
    }

    public final String getLocale() {
        return locale;
    }

    public final boolean isAgeConfirmed() {
        return ageConfirmed;
    }
}
