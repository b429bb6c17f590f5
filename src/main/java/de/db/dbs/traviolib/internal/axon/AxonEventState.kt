/*
 * Three Axon event states, each with an explicit order from 0 to 2 and a description.
 */
package de.db.dbs.traviolib.internal.axon

import androidx.annotation.Keep

@Keep
enum class AxonEventState(val order: Int, val comment: String) {
    AXON_INIT(0, "0. Initial and logout state"),
    AXON_LOGGED_IN(1, "1. User logged into Axon SDK or checked out"),
    AXON_CHECKED_IN(2, "2. User checked in")
}
