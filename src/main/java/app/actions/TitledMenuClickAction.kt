package app.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.menu.MenuClickAction

/**
 * The licenses row's click (kind 27): opens the licenses page under the given title in a chooser.
 */
class TitledMenuClickAction(private val kind: Int, private val title: String, private val context: Context) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(MenuClickAction.LEGAL_BASE_URL + "licenses.html"))
        context.startActivity(Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
