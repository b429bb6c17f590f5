/*
 * Adapts JourneyRepositoryImpl2's bookmark-if-absent step to RxJava's Function. It captures the
 * journey and the bookmark id and takes the existence flag as the stream value.
 */
package callbacks;

import com.cyletec.internal.JourneyRepositoryImpl2;
import com.cyletec.model.domain.journey.VibeJourney;
import io.reactivex.rxjava3.functions.Function;

/**
 * Stores the journey with its bookmark id when the existence check reported it absent (kind 20).
 */
public final class DispatchCallback implements Function {
    public final JourneyRepositoryImpl2 owner;
    public final VibeJourney journey;
    public final String bookmarkId;
    public final int kind;

    public DispatchCallback(JourneyRepositoryImpl2 owner, VibeJourney journey, String bookmarkId, int kind) {
        this.owner = owner;
        this.journey = journey;
        this.bookmarkId = bookmarkId;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object exists) {
        // kind is stored but never read here. A non-Boolean value fails the cast with a
        // ClassCastException.
        return JourneyRepositoryImpl2.callBookmarkIfAbsent(owner, journey, bookmarkId, (Boolean) exists);
    }
}
