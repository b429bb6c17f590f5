package account

import de.db.dbs.traviolib.api.v1.model.UserProfile
import java.time.LocalDate
import validation.ValidationErrors

/**
 * Contract for the profile screen. Personal details and consent choices are written through
 * setters, while account, verification and payment status are only read.
 */
interface ProfileView : BaseAuthView {
    var userProfile: UserProfile

    val validationErrors: ValidationErrors

    val profileTextResId: Int

    val marketingTextResId: Int

    val isRegistered: Boolean

    val isSsoProfileLoaded: Boolean

    val hasValidPaymentDetails: Boolean

    val isPaymentInfoNeeded: Boolean

    fun setGender(gender: String)

    fun setFirstName(firstName: String)

    fun setLastName(lastName: String)

    fun setEmail(eMail: String)

    fun setZipCode(zipCode: String?)

    fun setBirthDate(birthDate: LocalDate)

    fun setNewsletterOptIn(newsletterOptIn: Boolean)

    fun setTermsAccepted(accepted: Boolean)

    fun toDatePair(date: LocalDate?): Pair<LocalDate?, Any?>

    fun validateProfile(): Boolean

    fun submitProfile()

    fun refresh()

    fun isEditMode(): Boolean

    fun isReadOnly(): Boolean

    fun isDemoMode(): Boolean
}
