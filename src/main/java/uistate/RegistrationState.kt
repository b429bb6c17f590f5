package uistate

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * The registration graph's error state: while a profile error is set, the registration error
 * dialog shows and error snackbars are held back.
 */
class RegistrationState {
    private var showingError by mutableStateOf(false)

    fun setProfileError(value: Boolean) {
        showingError = value
    }

    fun isShowingError(): Boolean = showingError
}
