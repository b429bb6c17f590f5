package callbacks;

import android.location.Location;

import com.cyletec.data.source.location.gms.GmsLocationMonitor;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Predicate;

/**
 * Stream callbacks of GmsLocationMonitor, selected by kind: 11 accepts an update error, 12 ands
 * two flags, 13 turns the active and bursting flags into a sensing mode, 14 keeps the newer of two
 * locations.
 */
public final class TimePickerAction implements Predicate<Throwable>, BiFunction {
    public final int kind;

    public TimePickerAction(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Throwable error) {
        return GmsLocationMonitor.accessAcceptError(error);
    }

    @Override
    public Object apply(Object first, Object second) {
        switch (kind) {
            case 12:
                return GmsLocationMonitor.accessBothTrue((Boolean) first, (Boolean) second);
            case 13:
                return GmsLocationMonitor.accessToSensingMode((Boolean) first, (Boolean) second);
            default:
                return GmsLocationMonitor.accessNewerLocation((Location) first, (Location) second);
        }
    }
}
