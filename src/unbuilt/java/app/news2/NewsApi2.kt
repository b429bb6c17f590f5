package app.news2

import app.config3.Region2
import app.http.HttpGet
import app.http.QueryParam
import de.db.dbs.traviolib.api.v1.model.NewsList
import de.db.dbs.traviolib.internal.remote.device.dto.ClientOs

interface NewsApi2 {
    /**
     * Each argument becomes the query parameter named in its annotation; the response is read as a
     * NewsList.
     */
    @HttpGet("common/v1/news")
    suspend fun fetchNews(@QueryParam("os") os: ClientOs, @QueryParam("tenant") tenantEnum: Region2, @QueryParam("libraryVersion") libraryVersion: String, @QueryParam("userId") userId: String): NewsList
}
