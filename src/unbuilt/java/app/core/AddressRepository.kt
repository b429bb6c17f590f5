package app.core

import app.address.AddressStore
import de.db.dbs.traviolib.ZalbevikLib

class AddressRepository : AddressDataSource
{
    override suspend fun deleteAddress() {
        val apiClient = ZalbevikLib.instance.userProfileApi
        // The remote delete runs first; if it throws, the local address stays.
        apiClient.deleteAddress()
        db.p_2.p0(service.value.delete())
    }

    val service = jh.f0_2.J0(AddressStore::class.java)
}
