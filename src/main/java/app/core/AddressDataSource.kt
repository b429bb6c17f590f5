package app.core

import de.db.dbs.traviolib.api.v1.model.Address

/** The user's postal address, on the server and in the local store (AddressRepository). */
interface AddressDataSource {
    suspend fun getAddress(): Address?

    suspend fun updateAddress(address: Address)

    suspend fun deleteAddress()
}
