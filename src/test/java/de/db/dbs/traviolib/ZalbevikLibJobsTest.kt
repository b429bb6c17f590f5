package de.db.dbs.traviolib

import app.time.DEFAULT_ZONE_ID
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.di2.signUpOnStandInBackend
import app.di3.KoinContext
import app.keyvalue.KeyValueStore
import app.keyvalue.sync.DeviceService2
import app.keyvalue.sync.KeyValueSyncManager
import app.storage2.JourneyStore
import app.storage2.ProfileStore
import de.db.dbs.traviolib.api.v1.fcm.FcmIntentService
import de.db.dbs.traviolib.api.v1.error.ZalbevikError
import de.db.dbs.traviolib.api.v1.model.MaintenanceMode
import de.db.dbs.traviolib.internal.axon.AxonEventState
import de.db.dbs.zalbevik.R
import de.db.dbs.traviolib.internal.asyncworkers.UploadSurveyWorker
import de.db.dbs.traviolib.internal.asyncworkers.ZalreFenWorker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendServer
import de.db.dbs.zalbevik.navigation.awaitDeviceToken
import de.db.dbs.zalbevik.navigation.startOnStandInBackend
import de.db.dbs.zalbevik.navigation.stopStandInBackend
import java.util.UUID
import kotlin.concurrent.thread
import java.util.concurrent.Executor

/**
 * The library's own jobs against the stand-in backend, as ZalbevikLib.init starts them: the key-value sync and the
 * maintenance mode it gives, a signed-up user's history, tariff reset and new push token, the application config, and
 * its two workers (the survey upload and the journey sync worker).
 */
@RunWith(RobolectricTestRunner::class)
class ZalbevikLibJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startOnStandInBackend(app, "5a1b2c3d4e5f6073")
        // Waiting for the token here means every test starts with a registered device.
        awaitDeviceToken()
    }

    @After
    fun tearDown() = stopStandInBackend(server)

    private fun awaitUntil(done: () -> Boolean) {
        // A 10 s deadline; the main looper is idled on each pass so that main-thread work can run.
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertTrue("timed out", done())
    }

    /**
     * Sums the counts of every recorded key that contains the path. For example, with
     * {"/x/mobile/v1/surveys":1,"/other":3}, uploads("mobile/v1/surveys") gives 1, and a second
     * matching key would add its own count.
     */
    private fun uploads(path: String): Int = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/uploads").build()).execute()
        .use { JSONObject(it.body!!.string()).let { counts -> counts.keys().asSequence().filter { k -> path in k }.sumOf { k -> counts.getInt(k) } } }

    private fun offMain(block: suspend () -> Unit) {
        // The block gets its own thread so this thread can keep idling the main looper until the
        // block finishes.
        val done = thread { runBlocking { block() } }
        awaitUntil { !done.isAlive }
    }

    /** A worker's parameters as WorkManager hands them over, on the calling thread. */
    private fun params(input: Data, attempt: Int = 0): WorkerParameters {
        // The inline executor runs each task immediately, so the worker's work happens on the
        // thread that calls doWork.
        val direct = Executor { it.run() }
        // attempt becomes the worker's run attempt count, which the retry test sets to 4; both
        // updater lambdas only hand back fresh, unset futures.
        return WorkerParameters(UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), attempt, 0,
            direct, WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() })
    }

    @Test
    fun init_syncsTheKeyValuesAndTheMaintenanceModeIsOff() {
        val maintenance = ZalbevikLib.getInstance().maintenanceMode
        val store = KoinContext.koin.get<KeyValueStore>()
        // Waits until both key-values from the backend are stored and the maintenance mode has a
        // value.
        awaitUntil { runBlocking { store.dao.getAll() }.size == 2 && maintenance.value != null }

        assertEquals("+49 30 1234567", runBlocking { store.dao.getValue("supportPhone") }?.valueField)
        assertEquals(MaintenanceMode(false, ""), maintenance.value)
    }

    /** The sync's rules: a key the backend no longer hands out is dropped; a disabled app without a message shows the default text. */
    @Test
    fun keyValueSync_dropsStaleKeys_andADisabledAppShowsTheDefaultText() = runBlocking {
        val store = KoinContext.koin.get<KeyValueStore>()
        awaitUntil { runBlocking { store.dao.getAll() }.size == 2 }
        // The cast gives access to syncState and the sync methods behind the DeviceService2
        // binding.
        val sync = KoinContext.koin.get<DeviceService2>() as KeyValueSyncManager
        // A fresh flow holding null ensures the value read afterwards comes from this refresh
        // alone.
        sync.syncState = MutableStateFlow(null)
        // APP_DISABLED is set locally without any message, and STALE_KEY is a key the backend does
        // not hand out.
        store.saveValue("APP_DISABLED", "true")
        store.saveValue("STALE_KEY", "1")

        // The mode is handed over on the main thread, which runs here meanwhile.
        offMain { sync.refreshMaintenanceMode() }
        // With the app disabled and no message stored, the mode carries the default text from
        // R.string.soon_text.
        assertEquals(MaintenanceMode(true, app.getString(R.string.soon_text)), sync.syncState!!.value)

        // The full sync replaces the local values with the backend's: STALE_KEY goes away and the
        // maintenance mode turns off again.
        offMain { sync.syncKeyValues() }
        assertNull(store.dao.getValue("STALE_KEY"))
        assertEquals(MaintenanceMode(false, ""), sync.syncState!!.value)
    }

    @Test
    fun signedUpUser_readsTheDaysHistory() = runBlocking {
        signUpOnStandInBackend(server, "+491708888881")

        val today = ZalbevikLib.getInstance().historyApi.getHistoryDaily()!!
        // The daily history is for today in the library's DEFAULT_ZONE_ID, and a user who has not
        // travelled has no tickets.
        assertEquals(java.time.LocalDate.now(DEFAULT_ZONE_ID), today.date)
        assertTrue(today.ticketDetails.isEmpty())
    }

    @Test
    fun resetTariff_isListedAsTheUsersTariffReset() = runBlocking {
        signUpOnStandInBackend(server, "+491708888883")
        val history = ZalbevikLib.getInstance().historyApi

        history.resetTariff()

        // A single reset produces exactly one entry in the list.
        assertEquals(1, history.getTariffResetList().content.size)
    }

    /** An invoice the backend does not know fails to download and leaves no file in the invoices' folder. */
    @Test
    fun unknownBillingCode_failsAndLeavesNoInvoiceFile() = runBlocking {
        signUpOnStandInBackend(server, "+491705557190")

        // exceptionOrNull is null if the download succeeded, which makes the check below fail.
        val failure = runCatching { ZalbevikLib.getInstance().historyApi.getBillingPdf("R000000-unknown") }.exceptionOrNull()

        assertTrue(failure is ZalbevikError)
        // The billing folder must exist (list() is not null) and must be empty.
        assertEquals(emptyList<String>(), java.io.File(app.filesDir, "billing").list()!!.toList())
    }

    @Test
    fun newPushToken_isSentToBothBackends() {
        signUpOnStandInBackend(server, "+491708888884")

        // The service is created, and onNewToken is then called directly, as the push service
        // would call it.
        Robolectric.buildService(FcmIntentService::class.java).create().get().onNewToken("fcm-token-1")

        // The token has to reach both endpoints exactly once.
        awaitUntil { uploads("mobile/v2/push-notifications/currenttoken") == 1 && uploads("mobile/v1/pushtoken/currentdevice") == 1 }
    }

    @Test
    fun applicationConfig_givesTheBackendsJourneyLength() = runBlocking {
        assertEquals(360, ZalbevikLib.getInstance().applicationConfigApi.getApplicationConfig().gueltigskeitsDauer)
    }

    @Test
    fun uploadSurveyWorker_sendsTheAnswersAndForgetsThem() = runBlocking {
        signUpOnStandInBackend(server, "+491708888882")
        // The survey is passed as JSON under the SurveyDto key, the way the worker reads its
        // input.
        val input = Data.Builder().putString("SurveyDto", """{"questions":[{"identifier":"commute","answers":["yes"]}]}""").build()

        assertEquals(ListenableWorker.Result.success(), UploadSurveyWorker(app, params(input)).doWork())

        assertEquals(1, uploads("mobile/v1/surveys"))
        // After a successful upload, the stored SURVEY preference is gone.
        assertNull((KoinContext.koin.get<ProfileStore>() as JourneyStore).preferences.getString("SURVEY", null))
    }

    @Test
    fun zalreFenWorker_withNothingPendingStopsItself() = runBlocking {
        // With nothing pending, the worker succeeds and enqueues the unique stopper work.
        assertEquals(ListenableWorker.Result.success(), ZalreFenWorker(app, params(Data.EMPTY)).doWork())

        val stopper = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ZalreFenWorkerStopper").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, stopper.state)
    }

    /** While checked in the worker syncs the backend; past its last retry it fails and stops itself. */
    @Test
    fun zalreFenWorker_checkedInStopsAfterItsLastRetry() = runBlocking {
        (KoinContext.koin.get<ProfileStore>() as JourneyStore).axonEventState = AxonEventState.AXON_CHECKED_IN

        // On attempt 4, a checked-in worker whose sync does not succeed returns failure instead of
        // retry.
        assertEquals(ListenableWorker.Result.failure(), ZalreFenWorker(app, params(Data.EMPTY, attempt = 4)).doWork())

        // Even on failure, exactly one stopper work item is enqueued.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("ZalreFenWorkerStopper").get().size)
    }

    /** While checked in, a journey sync that can't reach the backend is counted and asks WorkManager for a retry. */
    @Test
    fun zalreFenWorker_checkedInRetriesASyncThatFails() = runBlocking {
        // The sign-up happens before the server stops, so the only call that fails is the journey
        // sync.
        signUpOnStandInBackend(server, "+491705550950")
        val store = KoinContext.koin.get<ProfileStore>() as JourneyStore
        store.axonEventState = AxonEventState.AXON_CHECKED_IN
        // The phone is offline.
        server.stop()

        // On attempt 0, the failed sync asks WorkManager for a retry.
        assertEquals(ListenableWorker.Result.retry(), ZalreFenWorker(app, params(Data.EMPTY)).doWork())

        // The error counter goes from 0 to 1 for this single failed run.
        assertEquals(1, store.preferences.getInt("JOURNEY_SYNC_WORKER_ERROR_COUNT", 0))
    }
}
