package app.payment2

import de.db.dbs.traviolib.api.v1.model.ClaimStatus
import de.db.dbs.traviolib.internal.remote.journey.dto.UserDto

/**
 * Returns the [ClaimStatus] for [userData].
 *
 * @param userData the [UserDto] to check the status for.
 */
suspend fun UserProfileRepository.checkClaim(userData: UserDto): ClaimStatus {
    // There is no try/catch here, so remote errors reach the caller unmapped.
    return userRemote.checkClaim(profileStore.getDeviceToken(), userData).claimStatus
}
