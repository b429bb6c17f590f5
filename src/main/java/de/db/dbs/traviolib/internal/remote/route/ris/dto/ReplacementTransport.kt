/*
 * Wraps a single required realType string for a replacement transport.
 */
package de.db.dbs.traviolib.internal.remote.route.ris.dto

import androidx.annotation.Keep

@Keep
data class ReplacementTransport(
    val realType: String
)
