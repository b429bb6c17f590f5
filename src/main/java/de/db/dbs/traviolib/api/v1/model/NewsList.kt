/*
 * Wraps a list of News that defaults to empty.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep

@Keep
data class NewsList(var newsList: List<News> = listOf())
