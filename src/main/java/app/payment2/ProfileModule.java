package app.payment2;

import app.di3.KoinComponent;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;
import injection.ServiceResolver;

/** Koin component (the library's Koin) holding four lazily resolved dependencies. */
public final class ProfileModule implements KoinComponent {

  /**
   * SYNCHRONIZED mode resolves each value on first access and at most once, even when several
   * threads ask at once.
   */
  public final kotlin.Lazy dependencyOne =
      LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceResolver(this, 2));

  public final kotlin.Lazy dependencyTwo =
      LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceResolver(this, 3));

  public final kotlin.Lazy dependencyThree =
      LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceResolver(this, 4));

  public final kotlin.Lazy dependencyFour =
      LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceResolver(this, 5));
}
