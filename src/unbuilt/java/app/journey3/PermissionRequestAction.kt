package app.journey3

import android.content.Context
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState

/** Launches the permission request if any permission passes the status check, otherwise opens static content. */
@OptIn(ExperimentalPermissionsApi::class)
class PermissionRequestAction(
    val permissionsHolder: MultiplePermissionsState,
    val context: Context,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Only whether any permission matches matters. The launch requests every permission in the
        // holder. An empty list opens static content.
        val matching = permissionsHolder.permissions.find { com.google.accompanist.permissions.n_2.d(it.status) }
        if (matching != null) permissionsHolder.launchMultiplePermissionRequest()
        else CallTracker.openStaticContent(context, null)
    }
}
