package app.payment2;

import org.koin.core.context.GlobalContext;
import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;
import injection.ServiceResolver;

/** Koin component holding four lazily resolved dependencies. */
public final class ProfileModule implements KoinComponent {

  /**
   * SYNCHRONIZED mode resolves each value on first access and at most once, even when several
   * threads ask at once.
   */
  public final qg.g_2 dependencyOne =
      LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceResolver(this, 2));

  public final qg.g_2 dependencyTwo =
      LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceResolver(this, 3));

  public final qg.g_2 dependencyThree =
      LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceResolver(this, 4));

  public final qg.g_2 dependencyFour =
      LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceResolver(this, 5));

  @Override
  public Koin getKoin() {
    return GlobalContext.INSTANCE.get();
  }
}
