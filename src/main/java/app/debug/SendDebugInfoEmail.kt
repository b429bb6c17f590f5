/*
 * Collects account, device and app state from DebugViewModel into an HTML email body and opens an
 * email chooser. invoke first suspends while the user profile syncs. It then reads the remaining
 * values in sequence, builds the ACTION_SEND intent and starts it from the application context.
 */
package app.debug

import android.content.Intent
import android.text.Html
import app.storage3.SharedAppPreferences
import de.db.dbs.traviolib.api.v1.UserProfileApi
import java.time.OffsetDateTime

internal class SendDebugInfoEmail(
    private val viewModel: DebugViewModel,
) {
    suspend operator fun invoke() {
        // A service that is not a UserProfileApi throws ClassCastException here; the synced
        // profile may be null.
        val profile =
            (viewModel.`service$delegate`.value as UserProfileApi)
                .syncUserProfile()
        val emailIntent =
            Intent(Intent.ACTION_SEND).apply {
                // A null profile or email still yields a one-element recipient array holding null.
                putExtra(Intent.EXTRA_EMAIL, arrayOf(profile?.email))
                putExtra(Intent.EXTRA_SUBJECT, "Zalbevik Debug Info")
            }
        val now = OffsetDateTime.now()
        val applicationInfo = viewModel.applicationInfo
        val deviceToken = viewModel.getDeviceToken2()
        val userId = viewModel.getUserId2()
        val deviceId = viewModel.getDeviceId2()
        // Expects the provider to be SharedAppPreferences; any other implementation throws
        // ClassCastException here.
        val appState = (viewModel.`zalbevikStateProvider$delegate`.value as SharedAppPreferences).applicationState
        val axonStateText = viewModel.getAxonStateText()
        val syncWorkerText = viewModel.getSyncWorkerText()
        val sessionTokenExpires = viewModel.getSessionTokenExpires2()
        // Html.fromHtml turns the markup into styled text for the body.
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
                        "<b>Session Token Expiration:</b> $sessionTokenExpires" <br><br>
                    </html></body>
                    """,
                Html.FROM_HTML_MODE_LEGACY,
            ),
        )
        // message/rfc822 restricts the chooser to apps that handle email.
        emailIntent.type = "message/rfc822"
        // The Application context has no activity task, so the chooser intent needs
        // FLAG_ACTIVITY_NEW_TASK to start.
        viewModel.getApplication<android.app.Application>().startActivity(
            Intent.createChooser(emailIntent, "Send Email").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }
}
