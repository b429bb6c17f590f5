package de.db.dbs.zalbevik.navigation

import account.RegistrationViewModel
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkManager
import app.storage3.SharedAppPreferences
import de.db.dbs.zalbevik.MainNavActivity
import de.db.dbs.zalbevik.OnboardingStep
import de.db.dbs.zalbevik.R
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AuthorizationManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The registration's survey step asks its catalogue's questions and sends the answers. */
@RunWith(RobolectricTestRunner::class)
class SurveyAndSignOnTest : TabScreenTest() {

    private fun start(step: NavigationScreen) {
        SharedAppPreferences(app).setRegistrationState(step)
        activity = Robolectric.buildActivity(MainNavActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_Zalbevik) }.setup().get()
        settle()
    }

    @Test
    fun surveyStep_asksTheCatalogueQuestionsAndSendsTheAnswers() {
        startLibraryWithWorkManager(app)
        try {
            start(NavigationScreen.SurveyScreen)
            val questions = listOf(R.array.survey_travel_frequency, R.array.survey_ticket_type, R.array.survey_referral)
                .map { id -> app.resources.getStringArray(id).map { it.substringAfter('|') } }
            for (question in questions) {
                assertTrue(textsOnScreen().toString(), question[0] in textsOnScreen())
                tapTab(question[1])
            }
            tapTab(R.string.button_continue)

            assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("UploadSurveyWorker").get().size)
        } finally {
            cancelLibraryWork()
            stopKoin()
        }
    }
}
