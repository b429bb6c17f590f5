package app.payment2

import de.db.dbs.traviolib.internal.remote.device.dto.Payment3DsReqDto
import kotlinx.coroutines.delay
import logging.AppLogger

/**
 * Waits until the payment info needs 3DS, then requests the URL to continue the authorization
 * of the payment.
 *
 * @param orderId the order id sent with the 3DS request.
 *
 * @returns The URL to continue the authorization of the payment.
 */
suspend fun UserProfileRepository.payment3Ds(orderId: String): String? {
    // we retry 10 times, i.e. 20s
    var retries = 1
    // At most 10 polls, 2 s apart, about 20 s. If 3DS is never reported, the request is still
    // sent.
    while (retries < 11) {
        val info = runInScope()
        if (info.needs3ds()) break
        delay(2000L)
        AppLogger.debug("Wait for payment status. Retry $retries . Info: $info")
        retries++
    }

    val request = Payment3DsReqDto(orderId)

    val jwt = ssoService.getValidSessionJwt()
    return localStore.submitPayment3Ds(jwt, request).redirectUrl3Ds
}
