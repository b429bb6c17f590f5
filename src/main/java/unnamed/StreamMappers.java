package unnamed;

import com.cyletec.internal.JourneyBuilder;
import com.cyletec.internal.JourneyRepositoryImpl2;
import com.cyletec.internal.JourneySegment;
import java.util.stream.Stream;

/**
 * Stream steps of JourneyRepositoryImpl2: kind 16 builds stored journeys, kind 17 stored leg
 * intents.
 */
public final class StreamMappers {
    private StreamMappers() {
    }

    public static Stream map(int kind, Stream stream) {
        if (kind == 16) {
            return stream.map(record -> JourneyBuilder.build((JourneyBuilder) record));
        }
        return stream.map(segment -> JourneyRepositoryImpl2.callToLegIntent((JourneySegment) segment));
    }
}
