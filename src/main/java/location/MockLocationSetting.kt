package location

import android.content.Context
import android.provider.Settings

/** Tells whether the device lets apps supply mock locations; the station locator refetches when this changes. */
class MockLocationSetting(private val context: Context) {
    @Suppress("DEPRECATION")
    fun isMockLocation(): Boolean =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ALLOW_MOCK_LOCATION) == "1"
}
