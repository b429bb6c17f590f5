/*
 * RxJava Function that passes its fixed timestamp and the incoming value to a
 * JourneyBookmarkManager. Kind 0 treats the value as a List and selects the current bookmark. Any
 * other kind treats it as an ActiveJourneyState and saves it.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.model.domain.context.ActiveJourneyState;

import java.time.Instant;
import java.util.List;

public final class JourneyBookmarkFunction implements Function {
   public final int kind;
   public final JourneyBookmarkManager journeys;
   public final Instant timestamp;

   public JourneyBookmarkFunction(JourneyBookmarkManager journeys, Instant timestamp, int kind) {
      this.kind = kind;
      this.journeys = journeys;
      this.timestamp = timestamp;
   }

   @Override
   public final Object apply(Object value) {
      Object result;
      switch(this.kind) {
      case 0:
         result = this.journeys.selectCurrentBookmark(this.timestamp, (List)value);
         break;
      default:
         result = this.journeys.saveState(this.timestamp, (ActiveJourneyState)value);
      }

      return result;
   }
}
