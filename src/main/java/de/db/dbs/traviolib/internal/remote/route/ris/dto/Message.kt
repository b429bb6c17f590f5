/*
 * Carries one message; only type is required, and every other field defaults to null when absent.
 */
package de.db.dbs.traviolib.internal.remote.route.ris.dto

import androidx.annotation.Keep

@Keep
data class Message(
    val category: String? = null,
    val code: String? = null,
    val displayPriority: Int? = null,
    val text: String? = null,
    val textShort: String? = null,
    val type: String
)
