/*
 * Retrofit declaration of the news request: a suspending GET whose four arguments become the os,
 * tenant, libraryVersion and userId query parameters.
 */
package app.news2

import app.config3.Region2
import retrofit2.http.GET
import retrofit2.http.Query
import de.db.dbs.traviolib.api.v1.model.NewsList
import de.db.dbs.traviolib.internal.remote.device.dto.ClientOs

interface NewsService {
    @GET("common/v1/news")
    suspend fun fetchNews(@Query("os") os: ClientOs, @Query("tenant") tenantEnum: Region2, @Query("libraryVersion") libraryVersion: String, @Query("userId") userId: String): NewsList
}
