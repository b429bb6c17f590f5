package appinfo

import app.di3.KoinComponent
import app.di4.ApiProducer
import de.db.dbs.traviolib.internal.remote.applicationconfig.dto.Config
import org.koin.core.component.inject

/**
 * Fetches the application config of the host app's application id from the config service
 * (ApiConfig's /ts-config/ client), sending the stored ETag when there is one.
 */
class AppIdProvider(private val applicationId: String) : KoinComponent {
    private val apiProducer: ApiProducer by inject()

    internal suspend fun provideAppId(eTag: String?): Config =
        apiProducer.getTimetableApi().getApplicationConfig(applicationId, eTag)
}
