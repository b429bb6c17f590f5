/*
 * Repeating countdown that reloads the application config. Each time the countdown ends while
 * refreshEnabled holds true, it launches ConfigLoadTask in the view model's scope and starts
 * itself again, so reloads recur every millisInFuture until the flag turns false.
 */
package de.db.dbs.zalbevik;

import android.os.CountDownTimer;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import timber.log.Timber;

public final class ConfigRefreshTimer extends CountDownTimer {
    public final MutableState<Boolean> refreshEnabled;
    public final MainViewModel viewModel;

    public ConfigRefreshTimer(MutableState<Boolean> state, MainViewModel model, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.refreshEnabled = state;
        this.viewModel = model;
    }

    public void onFinish() {
        // A false flag ends the cycle, and the timer stays stopped until start is called again.
        if (this.refreshEnabled.getValue()) {
            Timber.Forest.d("refresh ApplicationConfig now", new Object[0]);
            MainViewModel viewModel = this.viewModel;
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConfigLoadTask(viewModel));
            this.start();
        }

    }

    /**
     * Ticks are ignored; only the end of each period matters.
     */
    public void onTick(long millisUntilFinished) {
    }
}
