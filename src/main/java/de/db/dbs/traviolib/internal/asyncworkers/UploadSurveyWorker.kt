package de.db.dbs.traviolib.internal.asyncworkers

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import com.google.gson.Gson

import de.db.dbs.traviolib.api.v1.SurveyApi
import de.db.dbs.traviolib.internal.remote.survey.dto.SurveyDto

import app.zalrefen.SurveyApiProvider

import app.storage2.JourneyStore
import app.storage2.ProfileStore

import timber.log.Timber

import app.di3.KoinComponent
import org.koin.core.component.inject

class UploadSurveyWorker(context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters), KoinComponent {

    companion object {
        @JvmField val gson = Gson()
    }

    private val surveyApi: SurveyApi by lazy { SurveyApiProvider() as SurveyApi }
    private val surveyRepository: ProfileStore by inject()

    override suspend fun doWork(): Result {

        val data = inputData.getString("SurveyDto")
        // Gson yields null when the input string is missing, so surveyDto may be null here.
        val surveyDto = gson.fromJson(data, SurveyDto::class.java)
        Timber.i("Read input data isEmpty: ${surveyDto == null}", surveyDto)

        // always save the survey now. Not depending on the success later on.
        (surveyRepository as JourneyStore).setSurvey(surveyDto)

        // Read the stored survey back from the preferences
        val store = surveyRepository as JourneyStore
        // What gets submitted is the stored copy read back here, not the input directly.
        val storedSurvey: SurveyDto? = try {
            val json = store.preferences.getString("SURVEY", null)
            store.jsonMapper.adapter(SurveyDto::class.java).fromJson(json)
        } catch (e: Exception) {
            Timber.w("SURVEY - Cannot get - %s", e.toString())
            // An unreadable stored survey counts as absent, so the worker reports success and
            // never retries it.
            null
        }

        // If there is no survey anymore we can report a success.
        val submittableSurvey = storedSurvey ?: return Result.success()

        try {
            surveyApi.submitSurvey(submittableSurvey)
            // If submission was successful we can reset the json-string.
            (surveyRepository as JourneyStore).setSurvey(null)
            Timber.i("Survey data has been sent.", submittableSurvey)
        } catch (e: Exception) {
            // Any exception from submitting or clearing retries; the stored survey is cleared only
            // after submitSurvey returns.
            Timber.e(e, "Survey could not be submitted from background.")
            // Automated retry on fail
            return Result.retry()
        }

        // On success we can return with the success result!
        return Result.success()
    }
}
