/*
 * Supplies a context check that asks the repository to update the JOURNEY_INTENTS table state and,
 * once that completes, reports true; if the update errors, the returned Single errors instead. The
 * constructor is private, so instances come only from the nested factory, which passes on its
 * repository.
 */
package com.cyletec.internal;

import android.content.Context;
import android.os.Bundle;

import io.reactivex.rxjava3.core.Single;

public class JourneyIntentsCheck implements ContextFlagProvider {
  private final SidekickRepository features;

  private JourneyIntentsCheck(SidekickRepository features) {
    this.features = features;
  }

  @Override
  public final Single<Boolean> checkContext(Context context, Bundle extras) {
    return features.updateState(TableKind.JOURNEY_INTENTS).andThen(Single.just(Boolean.TRUE));
  }

  public static class JourneyIntentsCheckFactory implements Entity {
    private final SidekickRepository features;

    public JourneyIntentsCheckFactory(SidekickRepository features) {
      this.features = features;
    }

    @Override
    public final ContextFlagProvider create() {
      return new JourneyIntentsCheck(features);
    }
  }
}
