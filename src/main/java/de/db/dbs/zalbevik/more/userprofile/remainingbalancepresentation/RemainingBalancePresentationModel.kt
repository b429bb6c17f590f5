/*
 * Holds the text shown for a remaining balance; only the validity string must be given, the others
 * default to null.
 */
package de.db.dbs.zalbevik.more.userprofile.remainingbalancepresentation

import androidx.annotation.Keep

@Keep
data class RemainingBalancePresentationModel (

    val remainingAmount: String? = null,
    val validUntilString: String,
    val disclaimerText: String? = null,
)
