/*
 * Feeds AwsCookieJar cookies from one host and reads them back for another host. The test checks
 * which cookies survive and how a newer cookie of the same name is handled.
 */
package app.di4

import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test

class AwsCookieJarTest {

    private fun cookie(name: String, expiresAt: Long) =
        Cookie.Builder().name(name).value("v-$name").domain("api.example").expiresAt(expiresAt).build()

    @Test
    fun keepsOnlyLiveLoadBalancerCookies_forEveryUrl() {
        val jar = AwsCookieJar()
        val future = System.currentTimeMillis() + 60_000
        // Of the three cookies, SESSION has another name and AWSALBCORS expired 1 ms after the
        // epoch, so only AWSALB remains.
        jar.saveFromResponse(
            "https://api.example/ts-journey/".toHttpUrl(),
            listOf(cookie("AWSALB", future), cookie("AWSALBCORS", 1L), cookie("SESSION", future))
        )
        // Loaded for a different host than the one that set the cookie, showing the jar does not
        // match on the URL.
        val sent = jar.loadForRequest("https://other.example/x".toHttpUrl())
        assertEquals(listOf("AWSALB"), sent.map { it.name })
        // A newer cookie of the same name replaces the stored one.
        jar.saveFromResponse("https://api.example/".toHttpUrl(), listOf(cookie("AWSALB", future + 1)))
        assertEquals(future + 1, jar.loadForRequest("https://api.example/".toHttpUrl()).single().expiresAt)
    }
}
