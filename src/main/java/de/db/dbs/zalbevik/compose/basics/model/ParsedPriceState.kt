package de.db.dbs.zalbevik.compose.basics.model

import androidx.annotation.Keep

/**
 * Sealed, so every subclass must live in this package and module.
 */
@Keep
sealed class ParsedPriceState
