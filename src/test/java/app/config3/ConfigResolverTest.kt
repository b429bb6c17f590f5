package app.config3

import de.db.dbs.traviolib.api.v1.error.ErrorCodes
import de.db.dbs.traviolib.api.v1.error.ErrorCodesException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ConfigResolverTest {

    @Test
    fun knownKey_selectsItsEnvironment() {
        // The stored keys are blanked, so the blank key is the one the first entry matches.
        val config = ConfigResolver("").config
        assertTrue(config is VrnConfig)
        assertEquals(Region2.VRN, (ConfigResolver("") as ConfigService).config.region)
    }

    @Test
    fun unknownKey_failsWithApiKeyIncorrect() {
        val error = runCatching { ConfigResolver("not-a-tenant-key") }.exceptionOrNull()
        assertTrue(error is ErrorCodesException)
        assertEquals(ErrorCodes.LIB_API_KEY_INCORRECT, (error as ErrorCodesException).errorCodes)
    }
}
