/*
 * A ten-second CountDownTimer that ticks every second and does nothing on each tick. When it
 * finishes, it sets the given Compose state to true. It only runs after the caller starts it.
 */
package app.ui.actions;

import timber.log.Timber;
import android.os.CountDownTimer;

import androidx.compose.runtime.MutableState;

public final class LocationCountdownTimer extends CountDownTimer {

    public final MutableState enabledState;

    public LocationCountdownTimer(MutableState enabledState) {
        super(10000L, 1000L);
        this.enabledState = enabledState;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        Timber.Forest.d("Standort neu ermitteln Button enabled");
        // Writing the state makes any composable that reads it recompose.
        this.enabledState.setValue(Boolean.TRUE);
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
    }
}
