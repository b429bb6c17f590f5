package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep

/**
 * Represents the type of class for a travel ticket.
 * Possible values are FIRST and SECOND.
 */
@Keep
enum class TravelClassType {
    /**
     * Names are matched exactly and case-sensitively. Null becomes the text "null" and, like any
     * unknown value, falls back to SECOND.
     */
    FIRST, SECOND;

    @Keep
    companion object {
        /**
         * Checks if the given string is the name of a TravelClassType.
         *
         * @param text The string value to check.
         * @return True if the string is a valid TravelClassType value, false otherwise.
         */
        @JvmStatic
        fun contains(text: String) = values().map { it.name }.contains(text)

        /**
         * Returns the TravelClassType corresponding to the given string.
         *
         * @param text The string value to convert to a TravelClassType.
         * @return The TravelClassType corresponding to the given string, or SECOND if null or not found.
         */
        @JvmStatic
        fun getEnumForString(text: String?): TravelClassType = if (contains(text.toString())) valueOf(text.toString()) else SECOND

    }
}
