package app.compose.lambda

/** Sends an event wrapping the stored value to [action], then clears the stored value. */
class StateClearCoroutine(
    @JvmField val action: u.m_2?,
    @JvmField val source: h0.a1_2,
) {
    suspend fun invoke(scope: tj.w_2) {
        // Without a stored value, nothing is sent and nothing is cleared.
        val stateVal = source.getValue() as u.d_2? ?: return
        action?.a(u.e_2(stateVal))
        source.setValue(null)
    }
}
