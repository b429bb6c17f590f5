/*
 * Assigns a profile element's content description from an integer kind. An instance is passed to
 * Modifier.semantics as the properties block. Kinds 0 to 8 each select their own string, and any
 * other value, including negatives, gets the phone-number label.
 */
package app.userprofile

import android.content.res.Resources
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import de.db.dbs.zalbevik.R

/**
 * Sets the content description of a user profile element; [kind] selects which label is used.
 */
class ProfileSemanticsLabels(
    private val kind: Int,
    private val resources: android.content.res.Resources
) : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(semantics: SemanticsPropertyReceiver) {
        // The string is resolved on every invocation from the Resources given at construction, not
        // cached.
        semantics.contentDescription = when (kind) {
            0 -> resources.getString(R.string.user_profile_address_text)
            1 -> resources.getString(R.string.user_profile_bahncard_switch)
            2 -> resources.getString(R.string.user_profile_firstclass_switch)
            3 -> resources.getString(R.string.user_profile_marketing_switch)
            4 -> resources.getString(R.string.user_profile_payment_credit_card_selected)
            5 -> resources.getString(R.string.user_profile_payment_none)
            6 -> resources.getString(R.string.user_profile_payment_paypal_selected_text)
            7 -> resources.getString(R.string.user_profile_stammdaten_full_name)
            8 -> resources.getString(R.string.user_profile_stammdaten_email_address)
            else -> resources.getString(R.string.user_profile_stammdaten_phone_number)
        }
    }
}
