package injection;

import app.ticket.ComponentDependencies2;

import app.di3.KoinComponent;

import koincore.Koin;

import lang.Lazy;
import lang.LazyMode;

import app.di4.ServiceLocator;

public final class ComponentDependencies implements KoinComponent {
    public final Lazy firstDependency$delegate;
    public final Lazy fourthDependency$delegate;
    public final Lazy fifthDependency$delegate;
    public final Lazy secondDependency$delegate;
    public final Lazy thirdDependency$delegate;

    /**
     * Each of the five dependencies is resolved on first access, not here. Synchronized mode makes
     * concurrent first reads share one instance.
     */
    public ComponentDependencies() {
        LazyMode lazyMode = LazyMode.SYNCHRONIZED;
        this.firstDependency$delegate = ComponentDependencies2.lazy(lazyMode, new ServiceLocator(this, 27));
        this.secondDependency$delegate = ComponentDependencies2.lazy(lazyMode, new ServiceLocator(this, 28));
        this.thirdDependency$delegate = ComponentDependencies2.lazy(lazyMode, new ServiceLocator(this, 29));
        this.fourthDependency$delegate = ComponentDependencies2.lazy(lazyMode, new ServiceResolver(this, 0));
        this.fifthDependency$delegate = ComponentDependencies2.lazy(lazyMode, new ServiceResolver(this, 1));
    }

    /**
     * All lookups go through the default Koin instance.
     */
    @Override
    public final Koin getKoin() {
        return ComponentDependencies2.defaultKoin();
    }
}
