package app.menu

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.storage3.LegalDocument

/**
 * A "More" menu row's click that opens one of the legal documents in the browser; the kind picks it
 * (4 imprint, 5 FAQ, 6 terms, 7 privacy policy).
 */
class MenuClickAction(private val context: Context, private val kind: Int) : () -> Unit {
    val document: LegalDocument
        get() = when (kind) {
            4 -> LegalDocument.IMPRINT
            5 -> LegalDocument.FAQS
            6 -> LegalDocument.TERMS_OF_SERVICE
            else -> LegalDocument.PRIVACY_POLICY
        }

    override fun invoke() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(LEGAL_BASE_URL + document.fileName))
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        /** Where the legal pages are served; the sources name no host, so this is a placeholder. */
        const val LEGAL_BASE_URL = "https://legal.example/"
    }
}
