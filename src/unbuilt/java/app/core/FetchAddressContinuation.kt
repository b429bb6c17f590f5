package app.core

import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.model.Address

suspend fun fetchAddress(
    repository: AddressRepository
                        ): Address?
{
    val apiClient = ZalbevikLib.instance.userProfileApi

    val address = apiClient.getAddress()
    // A null server address deletes the local copy, so local data follows the server.
    if (address != null)
    {
        db.p_2.p0(repository.service.value.save(address))
    } else
    {
        db.p_2.p0(repository.service.value.delete())
    }
    return address
}
