/*
 * Mutable pair of title and url; both must be given, with no defaults.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep

@Keep
data class ExternalLink(
    var title: String,
    var url: String
)
