/*
 * Wraps a nullable Address, which defaults to null when none is given.
 */
package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep
import de.db.dbs.traviolib.api.v1.model.Address

@Keep
internal data class AddressWrapperDto(
    var address: Address? = null
)
