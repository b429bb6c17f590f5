package de.db.dbs.zalbevik;

import android.app.Application;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import app.core.ApplicationConfigDataSource;
import app.core.VersionCheckDataSource;

import app.reflect.f0_2;

import qg.g_2;

public final class MainViewModel extends androidx.lifecycle.a_2 {
    public final g_2 analyticsLazy;
    public final ParcelableSnapshotMutableState errorState;
    public final ParcelableSnapshotMutableState loadingState;
    public final g_2 remoteConfigLazy;

    public MainViewModel(Application app) {
        super(app);
        this.remoteConfigLazy = f0_2.J0(VersionCheckDataSource.class);
        this.analyticsLazy = f0_2.J0(ApplicationConfigDataSource.class);
        this.errorState = gl.h_2.V1(null);
        // Starts true with errorState null, so the view model reports loading until something sets
        // it false.
        this.loadingState = gl.h_2.V1(Boolean.TRUE);
    }
}
