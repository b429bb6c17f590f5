/*
 * Enumerates travel card types, each pairing a description with a restriction key. The companion
 * functions look up constants by exact name or filter them by that key.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep

@Keep
enum class TravelCardType(val description: String, val restriction: String) {
    ANY("VRN only - Any BahnCard", "vrn"),
    BAHNCARD25("VRN only - unused", "zalbevik"),
    BAHNCARD50("VRN only - unused", "zalbevik"),
    BAHNCARD100("VRN only - unused", "zalbevik"),
    NONE("ALL - Keine Karte", "ALL"),
    BC25("SPNVNORD only", "spnvnord"),
    BC25FIRST("SPNVNORD only", "spnvnord"),
    BC50("SPNVNORD only", "spnvnord"),
    BC50FIRST("SPNVNORD only", "spnvnord"),
    VRMMOBILCARD("SPNVNORD only - Sparkarte", "spnvnord"),
    VRTSPARKARTE("SPNVNORD only - Sparkarte", "spnvnord");

    @Keep
    companion object {
        @JvmStatic
        fun contains(test: String): Boolean {
            // Matches the constant name, not the description or restriction, and is
            // case-sensitive: "BC25" matches but "bc25" does not.
            return values().any { it.name == test }
        }

        // An empty restriction returns every card type
        @JvmStatic
        fun getCardsForTransportRestriction(restriction: String): List<TravelCardType> {
            return if (restriction.isNotEmpty()) {
                // Exact match: "spnvnord" yields six constants, while an unknown key such as "xyz"
                // yields an empty list.
                values().filter { it.restriction == restriction }
            } else {
                values().toList()
            }
        }
    }
}
