/*
 * Immutable value holding app identifiers and version strings, kept from shrinking.
 */
package de.db.dbs.traviolib

import androidx.annotation.Keep

@Keep
data class AppInfo(
    val androidApplicationId: String,
    val versionName: String,
    val versionCode: String,
    val zalbevikApplicationId: String,
)
