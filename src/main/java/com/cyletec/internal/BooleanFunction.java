/*
 * Maps a Boolean to one of three MetricsJobManager results chosen by type: 0 builds sync work, 1
 * loads the store, and any other value resolves it. The input is cast, so a non-Boolean fails.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

public final class BooleanFunction implements Function {
   public final int type;
   public final MetricsJobManager manager;

   public BooleanFunction(MetricsJobManager manager, int type) {
      this.type = type;
      this.manager = manager;
   }

   @Override
   public final Object apply(Object value) {
      switch(this.type) {
      case 0:
         return MetricsJobManager.buildSyncWorkFor(this.manager, (Boolean)value);
      case 1:
         return MetricsJobManager.loadStoreFor(this.manager, (Boolean)value);
      default:
         return MetricsJobManager.resolveStoreFor(this.manager, (Boolean)value);
      }
   }
}
