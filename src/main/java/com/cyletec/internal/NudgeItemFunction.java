/*
 * Wraps two FeedRepositoryImpl steps as one RxJava Function bound to a nudge item, and type picks
 * which step gets the input.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import java.util.List;

public final class NudgeItemFunction implements Function {
   public final int type;
   public final NudgeItem2 item;

   /**
    * Type 0 expects a List input; any other type expects a Boolean.
    */
   public NudgeItemFunction(NudgeItem2 item, int type) {
      this.type = type;
      this.item = item;
   }

   @Override
   public final Object apply(Object value) {
      // An input of the wrong class makes the cast throw ClassCastException inside apply.
      switch(this.type) {
      case 0:
         return FeedRepositoryImpl.lambdaBuildNudgeItem(this.item, (List)value);
      default:
         return FeedRepositoryImpl.lambdaEmitNudgeIf(this.item, (Boolean)value);
      }
   }
}
