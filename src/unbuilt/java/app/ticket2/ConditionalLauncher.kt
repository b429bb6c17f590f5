package app.ticket2

import app.compose.PanelState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConditionalLauncher(
    private val kind: Int,
    private val session: PanelState,
    private val scope: CoroutineScope,
    private val fallback: () -> Unit,
) : () -> Unit {
    /**
     * Kind 0 hides the session, 1 runs profileSyncCoroutine, others hideDatePickerTask; a panel
     * not shown runs fallback instead.
     */
    override fun invoke() { if (kind == 0) if (session.isShown()) scope.launch { sessionHider(session) } else fallback() else if (kind == 1) if (session.isShown()) scope.launch { profileSyncCoroutine(session) } else fallback() else if (session.isShown()) scope.launch { hideDatePickerTask(session) } else fallback() }
}
