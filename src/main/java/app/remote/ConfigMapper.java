/*
 * Turns a remote Config into an ApplicationConfig holding the maximum journey duration. It takes
 * the value of the entry named max_journey_duration when there is one, and otherwise falls back to
 * the timeout of the local ConfigService.
 */
package app.remote;

import kotlin.jvm.internal.Intrinsics;
import app.config3.ConfigResolver;
import app.config3.ConfigService;

import de.db.dbs.traviolib.api.v1.model.ApplicationConfig;
import de.db.dbs.traviolib.internal.remote.applicationconfig.dto.Config;
import de.db.dbs.traviolib.internal.remote.applicationconfig.dto.ConfigDto;

import java.util.Iterator;

public final class ConfigMapper{
    public final ConfigService configService;

    public ConfigMapper(ConfigService configService){
        Intrinsics.checkNotNullParameter(configService, "configService");
        this.configService = configService;
    }

    public final ApplicationConfig toApplicationConfig(Config config){
        Object o;
        Intrinsics.checkNotNullParameter(config, "config");
        // Linear search for the first entry named max_journey_duration; o ends as null when the
        // list runs out, and later entries with the same name are ignored.
        Iterator iterator = ((Iterable)config.getConfigs()).iterator();
        do{
            if(!iterator.hasNext()){
                o = null;
                break;
            }
            o = iterator.next();
        }while(!Intrinsics.areEqual(((ConfigDto)o).getName(), "max_journey_duration"));
        ConfigDto dto = (ConfigDto)o;
        int maxJourneyDuration;
        // An entry that is present but has a null value also falls through to the default.
        if(dto != null){
            String value;
            if((value = dto.getValue()) != null){
                // A non-numeric value throws NumberFormatException to the caller; "90" gives
                // ApplicationConfig(90).
                maxJourneyDuration = Integer.parseInt(value);
                return new ApplicationConfig(maxJourneyDuration);
            }
        }
        // No remote value: use the locally configured default
        maxJourneyDuration = (int)((ConfigResolver)this.configService).config.getTimeoutMillis();
        return new ApplicationConfig(maxJourneyDuration);
    }
}
