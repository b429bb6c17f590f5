/*
 * Holds a user's profile: contact details, consent flags, marketing mail state, travel defaults
 * and payment status. Only email, firstName and lastName have no defaults and must be passed, and
 * most fields are var.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep
import java.time.LocalDate
import marketing.MarketingMailState

@Keep
data class UserProfile(
    var zalbevikUserId: String? = null,
    var deviceState: DeviceState = DeviceState.INITIAL,
    var phoneNumber: String = "",
    var userState: DeviceState = DeviceState.UNKNOWN,
    var email: String,
    var pendingMails: List<String> = ArrayList(),
    var firstName: String,
    var lastName: String,
    var acceptedAgb: Boolean = false,
    var acceptedPrivacyPolicy: Boolean = false,
    var acceptedMarketingMail: Boolean = false,
    var marketingMailState: MarketingMailState? = null,
    val dateOfBirth: LocalDate? = null,
    val salutation: String? = null,
    val gender: String? = null,
    val countryZipCode: String? = null,
    var travelCardTypeDefault: TravelCardType? = null,
    var travelerClassDefault: TravelClassType? = null,
    var validPaymentDetails: Boolean = false,
    val remainingBalance: List<RemainingBalance> = emptyList()
)
