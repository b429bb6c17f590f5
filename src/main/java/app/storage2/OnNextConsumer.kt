package app.storage2

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Lazy initializers of the library's stores; kind picks the value. 0: JourneyStore's preferences,
 * taken from its SecureSharedPreferences; 1 and 2: JourneyStore's payment-info and user-profile
 * flows, seeded from storage; 3: SecureSharedPreferences' own preferences file.
 */
class OnNextConsumer(
    private val owner: Any,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> ((owner as JourneyStore).appStateLazy.value as SecureSharedPreferences).koinScope.value as SharedPreferences
            1 -> MutableStateFlow((owner as JourneyStore).paymentInfo)
            2 -> MutableStateFlow((owner as JourneyStore).userProfile2)
            else ->
                (owner as SecureSharedPreferences).getKoin().get<Context>()
                    .getSharedPreferences("zalbevik_lib_secured_prefs", Context.MODE_PRIVATE)
        }
}
