/*
 * A Function0 whose result depends on kind. Kinds 0, 1 and 5 return the route, tariff and journey
 * DAOs from the owner's database, and any unlisted kind returns the route DAO. Kinds 2, 3 and 4
 * run a reset and return Unit. resetAccount uses these three kinds to clear plain preferences,
 * secure preferences and all database tables.
 */
package app.core

import timber.log.Timber

class ResetAction(
    val owner: AccountResetter,
    val kind: Int
                 ) : () -> Any
{
    override fun invoke(): Any
    {
        when (kind)
        {
            0 ->
            {
                return owner.zalbevikDatabase.value.database.routeDao()
            }

            1 ->
            {
                return owner.zalbevikDatabase.value.database.tariffDao()
            }

            2, 3, 4 ->
            {
                // reset() branches on kind again: 2 and 3 clear a preference file, and 4 reaches
                // the else branch, which clears every table.
                reset()
                return Unit
            }

            5 ->
            {
                return owner.zalbevikDatabase.value.database.journeyDao()
            }

            else ->
            {
                return owner.zalbevikDatabase.value.database.routeDao()
            }
        }
    }

    private fun reset()
    {
        when (kind)
        {
            2 ->
            {
                val sharedAppPreferences = owner.appPreferences.value
                if ("true" == "true")
                {
                    // commit() writes synchronously, so the preferences are empty before the next
                    // step runs.
                    sharedAppPreferences.preferences.edit().clear().commit()
                }
                Timber.d("Resetted Account --- sharedPreferencesManager.")
            }

            3 ->
            {
                val encryptedStorage = owner.secureStorage.value
                if ("true" == "true")
                {
                    val editor = encryptedStorage.securePrefs!!.edit()
                    editor.clear()
                    editor.commit()
                }
                Timber.d("Resetted Account --- securedSharedPreferencesManager.")
            }

            else ->
            {
                owner.zalbevikDatabase.value.database.clearAllTables()
                Timber.d("Resetted Account --- zalbevikDatabase.")
            }
        }
    }
}
