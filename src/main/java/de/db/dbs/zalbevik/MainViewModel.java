/*
 * View model that starts two background loads when it is created. VersionCheckTask and
 * ConfigLoadTask run in the view model's scope and are handed this model, which holds three
 * Compose states: applicationConfig, errorState and loadingState. Its data sources are resolved
 * from Koin only on first use.
 */
package de.db.dbs.zalbevik;

import android.app.Application;

import androidx.compose.runtime.MutableState;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import app.core.ApplicationConfigDataSource;
import app.core.VersionCheckDataSource;

import de.db.dbs.zalbevik.service.model.ApplicationConfig;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.koin.java.KoinJavaComponent;

public final class MainViewModel extends AndroidViewModel {
    /**
     * Lazily resolves the ApplicationConfigDataSource from Koin on first access.
     */
    public final Lazy<ApplicationConfigDataSource> analyticsLazy;
    public final MutableState<ApplicationConfig> applicationConfig;
    public final MutableState<Object> errorState;
    public final MutableState<Boolean> loadingState;
    /**
     * Lazily resolves the VersionCheckDataSource from Koin on first access.
     */
    public final Lazy<VersionCheckDataSource> remoteConfigLazy;

    public MainViewModel(Application app) {
        super(app);
        this.remoteConfigLazy = KoinJavaComponent.inject(VersionCheckDataSource.class);
        this.analyticsLazy = KoinJavaComponent.inject(ApplicationConfigDataSource.class);
        // Structural equality means that setting a value equal to the current one does not notify
        // readers.
        this.applicationConfig = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this.errorState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        // Loading starts as true, while config and error start as null.
        this.loadingState = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
        // Launched only after every field is set, because each task receives this model; both
        // tasks run concurrently and are cancelled when the model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VersionCheckTask(this));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConfigLoadTask(this));
    }
}
