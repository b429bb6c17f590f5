package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep

@Keep
data class Address(
    /**
     * Vorname
     */
    var firstName: String = "",

    /**
     * Nachname
     */
    var lastName: String = "",

    /**
     * String mit Straße und Hausnummer
     */
    var line1: String = "",

    /**
     * Postleitzahl
     */
    var postalCode: String = "",

    /**
     * Stadt
     */
    var town: String = "",

    /**
     * Ländercode, standardmäßig DE
     */
    var iso2Country: String = "DE"
)
