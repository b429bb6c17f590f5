package app.flow

import app.state.StateValue
import kotlinx.coroutines.CoroutineScope

/** Animates [scopeParam] to [valueParam] unless that is already its target, then reports the reached value. */
class StateGuardSuspend(
    val valueParam: Any?,
    val scopeParam: DeviceInfo2,
    val targetState: StateValue,
    val targetState2: StateValue,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Already heading for this value: nothing to do.
        if (valueParam == scopeParam.target.value) {
            return
        }
        AnimationDefaults.fallbackSpec
        // targetState must hold a ParcelUtils spec; any other value, null included, makes this
        // cast throw before animateTo runs.
        scopeParam.animateTo(valueParam, targetState.value as ParcelUtils)

        AnimationDefaults.fallbackSpec
        // The report is optional: a null targetState2 value skips it, and it receives the value
        // reached after animateTo returns.
        @Suppress("UNCHECKED_CAST")
        val callback = targetState2.value as ((Any?) -> Unit)?
        callback?.invoke(scopeParam.currentValue())
    }
}
