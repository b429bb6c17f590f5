/*
 * Defines a closed set of three constants carrying no extra data.
 */
package de.db.dbs.traviolib.internal.remote.journey.enums

enum class UserRegistrationGender {
    MANN,
    FRAU,
    DIVERSE,
}
