/*
 * RxJava Function that routes a value to one of three SensingDataStore calls chosen by kind: 0
 * inserts a List, 1 deletes a List, and any other kind looks up a String key.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import java.util.List;

public final class DispatchingMapper implements Function {
   public final int kind;
   public final SensingDataStore source;

   public DispatchingMapper(SensingDataStore source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final Object apply(Object value) {
      Object result;
      switch(this.kind) {
      case 0:
         result = this.source.insertEntries((List)value);
         break;
      case 1:
         result = this.source.deleteEntries((List)value);
         break;
      // The input must match the cast for its kind, or a ClassCastException is thrown.
      default:
         result = this.source.findByKey((String)value);
      }

      return result;
   }
}
