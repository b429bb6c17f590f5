/*
 * Registers a user through the library's device API in a fixed order. The device is created, a
 * phone number is registered, the one-time code is fetched from the backend's outbox and verified,
 * and then the user is created. runBlocking makes the whole sign-up finish before the caller
 * continues.
 */
package app.di2

import app.di3.KoinContext
import app.di4.ApiProducer
import auth.AccessTokenHolder
import de.db.dbs.traviolib.internal.remote.device.dto.ClientOs
import de.db.dbs.traviolib.internal.remote.device.dto.DeviceClientOsDto
import de.db.dbs.traviolib.internal.remote.device.dto.DevicePhoneNumberDto
import de.db.dbs.traviolib.internal.remote.device.dto.OneTimePasswordDto
import de.db.dbs.traviolib.internal.remote.journey.dto.UserDto
import java.util.UUID
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import stubs.backend.BackendServer

/**
 * A registered user's device on the stand-in backend, whose token the library signs in with (the tests that run against it);
 * [signIn] false leaves it a user of another device.
 */
fun signUpOnStandInBackend(server: BackendServer, phone: String, signIn: Boolean = true) = runBlocking {
    val devices = KoinContext.koin.get<ApiProducer>().getLocationApi()
    val device = devices.createDevice(DeviceClientOsDto(UUID.randomUUID(), ClientOs.ANDROID)).deviceJwt!!
    devices.registerDevice(device, DevicePhoneNumberDto(UUID.randomUUID(), phone))
    // The code is taken from the outbox body by a regex on the first "code" string field; if no
    // field matches, the !! throws and fails the caller.
    val code = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/outbox/" + phone).build()).execute()
        .use { Regex("\"code\"\\s*:\\s*\"(\\w+)\"").find(it.body!!.string())!!.groupValues[1] }
    devices.requestPhoneNumberVerification(device, OneTimePasswordDto(UUID.randomUUID(), code))
    devices.initUser(device, UserDto(UUID.randomUUID(), "ada@example.org", "Ada", "L", null, null, "DE", "68159", true, true, false))
    // The device token becomes the library's access token only when signIn is true.
    if (signIn) KoinContext.koin.get<AccessTokenHolder>().accessToken = device
}
