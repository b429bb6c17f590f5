/*
 * Serves address reads, updates and deletes through the ZalbevikLib user profile API and mirrors
 * each result in a Koin-injected AddressStore, which the fetch and update helpers reach through
 * service.
 */
package app.core

import app.address.AddressStore
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.model.Address
import org.koin.java.KoinJavaComponent

class AddressRepository : AddressDataSource
{
    override suspend fun deleteAddress() {
        val apiClient = ZalbevikLib.instance.userProfileApi
        apiClient.deleteAddress()
        // The local copy is cleared only after the remote delete returns without throwing.
        service.value.delete().blockingAwait()
    }

    val service = KoinJavaComponent.inject<AddressStore>(AddressStore::class.java)

    override suspend fun getAddress(): Address? = fetchAddress(this)

    override suspend fun updateAddress(address: Address) = app.core.updateAddress(address, this)
}
