package app.payment2;

import app.ticket.AppContainer;
import injection.ServiceResolver;

/** Koin component holding four lazily resolved dependencies. */
public final class ProfileModule implements re.a_2 {

  /**
   * SYNCHRONIZED mode resolves each value on first access and at most once, even when several
   * threads ask at once.
   */
  public final qg.g_2 dependencyOne =
      AppContainer.lazy(qg.i_2.SYNCHRONIZED, new ServiceResolver(this, 2));

  public final qg.g_2 dependencyTwo =
      AppContainer.lazy(qg.i_2.SYNCHRONIZED, new ServiceResolver(this, 3));

  public final qg.g_2 dependencyThree =
      AppContainer.lazy(qg.i_2.SYNCHRONIZED, new ServiceResolver(this, 4));

  public final qg.g_2 dependencyFour =
      AppContainer.lazy(qg.i_2.SYNCHRONIZED, new ServiceResolver(this, 5));

  @Override
  public ql.a_2 getKoin() {
    return AppContainer.koinScope();
  }
}
