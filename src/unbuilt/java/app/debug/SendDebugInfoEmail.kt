package app.debug

import android.content.Intent
import android.text.Html
import app.state.ZalbevikStateProviderImpl
import app.time.toOffsetDateTime
import java.time.OffsetDateTime

/**
 * Builds an email with diagnostic values and opens the system chooser to send it.
 */
internal class SendDebugInfoEmail(
    private val viewModel: DebugViewModel,
) {
    suspend operator fun invoke() {
        // The profile is synced first because its email becomes the recipient. If the sync throws,
        // no email is prepared.
        val profile =
            viewModel.serviceLazy.value
                .syncUserProfile()
        val emailIntent =
            Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_EMAIL, arrayOf(profile.email))
                putExtra(Intent.EXTRA_SUBJECT, "Zalbevik Debug Info")
            }
        val now = OffsetDateTime.now()
        val applicationInfo = viewModel.applicationInfo
        val deviceToken = viewModel.getDeviceToken()
        val userId = viewModel.getUserId()
        val deviceId = viewModel.getDeviceId()
        // Expects the provider to be ZalbevikStateProviderImpl; any other implementation throws
        // ClassCastException here.
        val appState = (viewModel.zalbevikStateProviderLazy.value as ZalbevikStateProviderImpl).currentAppState()
        val axonStateText = viewModel.getAxonStateText()
        val syncWorkerText = viewModel.getSyncWorkerText()
        val sessionTokenExpires = viewModel.getSessionTokenExpires()
        // Html.fromHtml turns the markup into styled text, so the br and b tags become line breaks
        // and bold text.
        emailIntent.putExtra(
            Intent.EXTRA_TEXT,
            Html.fromHtml(
                """
                    <html><body>
                        $now <br><br>
                        $applicationInfo <br><br>
                        <b>Device Token:</b><br> $deviceToken <br><br>
                        <b>User ID:</b><br>$userId<br><b>Device ID:</b><br>$deviceId <br><br>
                        <b>App State:</b> $appState
                        $axonStateText <br><br>
                        $syncWorkerText <br><br>
                        "<b>Session Token Expiration:</b> ${sessionTokenExpires.toOffsetDateTime()}" <br><br>
                    </html></body>
                    """,
                Html.FROM_HTML_MODE_LEGACY,
            ),
        )
        // The message/rfc822 type limits the chooser to apps that handle email messages.
        emailIntent.type = "message/rfc822"
        viewModel.activityContext.startActivity(
            Intent.createChooser(emailIntent, "Send Email"),
        )
    }
}
