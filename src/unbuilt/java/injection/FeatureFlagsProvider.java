package injection;

import collections.ArraysKt;
import collections.EmptyList;

import app.config3.Region2;
import app.config3.ServerConfig;

import app.ticket.ComponentDependencies2;

import java.util.List;

import app.di3.KoinComponent;

import koincore.Koin;

import lang.Lazy;
import lang.LazyMode;

import app.di4.ServiceLocator;

import modes.Mode;

public final class FeatureFlagsProvider implements ModeProvider, KoinComponent {
    /**
     * The server config is looked up on first use. Synchronized mode lets only one thread run the
     * lookup.
     */
    public final Lazy serverConfig$delegate = ComponentDependencies2.lazy(LazyMode.SYNCHRONIZED, new ServiceLocator(this, 26));

    public final List getModes() {
        Region2 region = ((ServerConfig) this.serverConfig$delegate.getValue()).getRegion();
        // Only the VGN region gets every Mode. Any other region gets an empty list.
        switch (region) {
            case VGN:
                return ArraysKt.toList(Mode.allValues());
            default:
                return EmptyList.INSTANCE;
        }
    }

    @Override
    public final Koin getKoin() {
        return ComponentDependencies2.defaultKoin();
    }
}
