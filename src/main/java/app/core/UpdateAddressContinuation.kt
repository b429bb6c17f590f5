/*
 * Sends the address to the remote API first, then saves it locally; a remote failure throws before
 * the local save.
 */
package app.core

import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.model.Address

suspend fun updateAddress(
    address: Address,
    repository: AddressRepository
                         )
{
    val apiClient = ZalbevikLib.instance.userProfileApi
    apiClient.createUpdateAddress(address)
    repository.service.value.save(address).blockingAwait()
}
