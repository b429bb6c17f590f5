package app.model

import de.db.dbs.zalbevik.more.userprofile.remainingbalancepresentation.RemainingBalancePresentationModel

/** The profile's remaining balances as the profile screen shows them (UserProfile.toRemainingBalanceModels). */
typealias RemainingBalanceState = List<RemainingBalancePresentationModel>
