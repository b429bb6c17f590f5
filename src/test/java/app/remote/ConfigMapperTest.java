/*
 * Checks how ConfigMapper turns a remote Config's key-value entries into the application config's
 * getGueltigskeitsDauer. When max_journey_duration appears twice, the first entry (300) is
 * expected to win over the later one (500), and unrelated keys are ignored. When the key is absent
 * or its value is null, the mapper is expected to fall back to the local ConfigResolver's timeout,
 * cast to int.
 */
package app.remote;

import static org.junit.Assert.assertEquals;

import app.config3.ConfigResolver;

import de.db.dbs.traviolib.internal.remote.applicationconfig.dto.Config;
import de.db.dbs.traviolib.internal.remote.applicationconfig.dto.ConfigDto;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ConfigMapperTest {
    /**
     * The resolver is built the same way as the one the fallback test reads its expected value
     * from, so both sides see the same local limit.
     */
    private final ConfigMapper mapper = new ConfigMapper(new ConfigResolver(""));

    @Test
    public void remoteMaxJourneyDurationWins() {
        Config config = new Config(Arrays.asList(new ConfigDto("other", "1"), new ConfigDto("max_journey_duration", "300"),
                new ConfigDto("max_journey_duration", "500")));
        assertEquals(300, mapper.toApplicationConfig(config).getGueltigskeitsDauer());
    }

    @Test
    public void missingOrNullValueFallsBackToTheTenantLimit() {
        int local = (int) new ConfigResolver("").config.getTimeoutMillis();
        assertEquals(local, mapper.toApplicationConfig(new Config(Collections.emptyList())).getGueltigskeitsDauer());
        assertEquals(local, mapper.toApplicationConfig(new Config(Collections.singletonList(new ConfigDto("max_journey_duration", null))))
                .getGueltigskeitsDauer());
    }
}
