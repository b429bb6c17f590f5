/*
 * Turns a user profile's remaining balances into rows for the profile screen. Each balance becomes
 * one row with a German-formatted amount, a localized validity line and a disclaimer. Where data
 * is missing, a row falls back to the empty-balance text.
 */
package app.reflect

import android.content.Context
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.more.userprofile.remainingbalancepresentation.RemainingBalancePresentationModel
import java.time.format.FormatStyle
import java.time.format.DateTimeFormatter
import java.text.NumberFormat
import java.util.Locale
import de.db.dbs.traviolib.api.v1.model.RemainingBalance
import de.db.dbs.traviolib.api.v1.model.UserProfile

public fun emptyRemainingBalance(context: Context): RemainingBalancePresentationModel {
    val string = context.getString(R.string.user_profile_remaining_balance_empty)
    return RemainingBalancePresentationModel(
        null,
        string,
        null,
    )
}

fun UserProfile.toRemainingBalanceModels(context: Context): ArrayList<RemainingBalancePresentationModel> {
  val balances: Iterable<RemainingBalance?> = remainingBalance
  val list = ArrayList<RemainingBalancePresentationModel>(remainingBalance.size)
  for (balance in balances) {
    var disclaimer: String? = null
    // A null balance or a null amount leaves the amount null; otherwise it is formatted as German
    // currency, so 12.5 gives "12,50 €".
    val amount = balance?.remainingAmount?.let { NumberFormat.getCurrencyInstance(Locale.GERMANY).format(it) }
    val validUntil = if (balance?.validUntil != null)
      context.getString(R.string.user_profile_remaining_balance_valid_date) + " " +
          balance.validUntil.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
    else emptyRemainingBalance(context).validUntilString
    // Only rows that carry an amount get the disclaimer.
    if (balance?.remainingAmount != null) {
      disclaimer = context.getString(R.string.user_profile_remaining_balance_disclaimer)
    }
    list.add(RemainingBalancePresentationModel(amount, validUntil, disclaimer))
  }
  return list
}
