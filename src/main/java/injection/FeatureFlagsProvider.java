/*
 * Supplies the available modes based on the server config's region: the VGN region gets every Mode
 * value as a list, and any other region gets an empty list. The ConfigService comes from a lazy
 * backed by a ServiceLocator that is given this provider, so it is resolved once, under
 * synchronization, on the first getModes call.
 */
package injection;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import app.config3.Region2;
import app.config3.ConfigService;

import app.di3.KoinContext;

import java.util.List;

import app.di3.KoinComponent;

import org.koin.core.Koin;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import app.di4.ServiceLocator;

import modes.Mode;

public final class FeatureFlagsProvider implements ModeProvider, KoinComponent {
    public final Lazy serverConfig$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceLocator(this, 26));

    public final List getModes() {
        Region2 region = ((ConfigService) this.serverConfig$delegate.getValue()).getConfig().getRegion();
        switch (region) {
            case VGN:
                return ArraysKt.toList(Mode.allValues());
            default:
                return CollectionsKt.emptyList();
        }
    }

    @Override
    public final Koin getKoin() {
        return KoinContext.getKoin();
    }
}
