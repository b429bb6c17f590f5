package de.db.dbs.zalbevik.compose.basics.model

import androidx.annotation.Keep

/**
 * Base of the parsed price states (app.pricing).
 */
@Keep
abstract class ParsedPriceState
