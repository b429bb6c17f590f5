/*
 * Runs reset for the id first, then sends that id on appResetChannel.
 */
package de.db.dbs.traviolib

internal suspend fun ZalbevikLib.ZalbevikLibImpl.resetCoroutine(resetId: String) {
    reset(resetId)
    this.appResetChannel.send(resetId)
}
