/*
 * Adapts JourneyBookmarkRepositoryImpl steps to RxJava's Function. Each apply passes the stream
 * value, with the two captured objects, to a static accessor of the repository chosen by kind. The
 * captured objects change meaning with the kind, so a kind paired with the wrong types fails with
 * a ClassCastException when apply runs.
 */
package binding;

import com.cyletec.internal.JourneyBookmarkRepositoryImpl;
import com.cyletec.model.domain.bookmark.Origin;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import io.reactivex.rxjava3.functions.Function;
import java.time.Instant;
import java.util.Collection;
import java.util.List;

/**
 * JourneyBookmarkRepositoryImpl steps that capture two values: kind 6 narrows bookmarks to an
 * interval, kind 7 stores one intent, kind 8 stores the intents against the stored rows.
 */
public final class BoundCallback implements Function {
    public final JourneyBookmarkRepositoryImpl owner;
    public final Object first;
    public final Object second;
    public final int kind;

    public BoundCallback(JourneyBookmarkRepositoryImpl owner, Object first, Object second, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        // Kind 7 passes second, then the value, then first, in the order accessDeferStoreIntent
        // takes them.
        switch (kind) {
            case 6:
                return JourneyBookmarkRepositoryImpl.accessQueryJourneyBookmarksBetween(owner, (Instant) first, (Instant) second, (List) value);
            case 7:
                return JourneyBookmarkRepositoryImpl.accessDeferStoreIntent(owner, (Origin) second, (VibeJourneyIntent) value, (List) first);
            default:
                // Kind 8 and any other kind land here.
                return JourneyBookmarkRepositoryImpl.accessStoreIntents(owner, (Collection) first, (Origin) second, (List) value);
        }
    }
}
