/*
 * Fetches the remote address and makes the local AddressStore match it: a returned address is
 * saved, a null result clears the store.
 */
package app.core

import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.model.Address

suspend fun fetchAddress(
    repository: AddressRepository
                        ): Address?
{
    val apiClient = ZalbevikLib.instance.userProfileApi

    val address = apiClient.getAddress()
    if (address != null)
    {
        repository.service.value.save(address).blockingAwait()
    } else
    {
        repository.service.value.delete().blockingAwait()
    }
    return address
}
