package de.db.dbs.zalbevik;

import android.os.CountDownTimer;

import app.ui.compose.g1_2;

import h0.a1_2;

public final class ConfigRefreshTimer extends CountDownTimer {
    public final a1_2 refreshEnabled;
    public final MainViewModel viewModel;

    public ConfigRefreshTimer(a1_2 state, MainViewModel model, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.refreshEnabled = state;
        this.viewModel = model;
    }

    /**
     * Refreshes only while refreshEnabled reads true, then restarts, so refreshes repeat once per
     * full countdown; reading false ends the cycle.
     */
    public void onFinish() {
        if ((Boolean)this.refreshEnabled.getValue()) {
            km.c_2.a.b("refresh ApplicationConfig now");
            MainViewModel viewModel = this.viewModel;
            g1_2.N1(b7.a_2.H1(viewModel), null, null, new RefreshConfigTask(viewModel, null), 3);
            this.start();
        }

    }

    /**
     * Ticks are ignored, so countDownInterval changes nothing here.
     */
    public void onTick(long millisUntilFinished) {
    }
}
