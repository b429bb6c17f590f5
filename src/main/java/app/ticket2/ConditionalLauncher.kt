package app.ticket2

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConditionalLauncher(
    private val kind: Int,
    private val session: ModalBottomSheetState,
    private val scope: CoroutineScope,
    private val fallback: () -> Unit,
) : () -> Unit {
    /**
     * Every kind hides the panel (sessionHider; the two other kinds were copies of it); a panel
     * not shown runs fallback instead.
     */
    override fun invoke() { if (kind == 0) if (session.isVisible) scope.launch { sessionHider(session) } else fallback() else if (kind == 1) if (session.isVisible) scope.launch { sessionHider(session) } else fallback() else if (session.isVisible) scope.launch { sessionHider(session) } else fallback() }
}
