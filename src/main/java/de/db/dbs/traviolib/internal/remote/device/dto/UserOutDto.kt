/*
 * Holds one user's contact details, optional profile data, consent flags, marketing mail state,
 * payment validity and vouchers as a data class with value equality and copy.
 */
package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep
import de.db.dbs.traviolib.api.v1.model.DeviceState
import de.db.dbs.traviolib.internal.remote.device.dto.VoucherDetails.VoucherDetailsWsDTO
import java.time.LocalDate
import marketing.MarketingMailState

/**
 * Keep stops code shrinking from stripping this class; phone, email, names and marketing mail
 * state must be given, others default to UNKNOWN, false, null or empty lists.
 */
@Keep
data class UserOutDto(
    var status: DeviceState = DeviceState.UNKNOWN,
    var phoneNumber: String,
    var email: String,
    var pendingMails: List<String> = mutableListOf(),
    var firstName: String,
    var lastName: String,
    val dateOfBirth: LocalDate? = null,
    val gender: String? = null,
    val zipCode: String? = null,
    val zipCodeCountry: String? = null,
    var acceptedAgb: Boolean = false,
    var acceptedPrivacyPolicy: Boolean = false,
    var acceptedMarketingMail: Boolean = false,
    var marketingMailState: MarketingMailState,
    var validPaymentDetails: Boolean = false,
    val userVouchers: List<VoucherDetailsWsDTO> = listOf()
)
