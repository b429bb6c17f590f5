package actions;

import com.cyletec.internal.PushTokenRepository;
import com.google.android.gms.location.ActivityRecognitionResult;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Deferred read of a captured value, selected by kind: 9 the "vibe" entry of a push subscription
 * map, 12 the most probable activity of an activity recognition result.
 */
public final class ActionConsumer implements Callable<Object> {
    public final Object value;
    public final int kind;

    public ActionConsumer(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (kind == 9) {
            return PushTokenRepository.getVibe2((Map) value);
        }
        return ((ActivityRecognitionResult) value).getMostProbableActivity();
    }
}
