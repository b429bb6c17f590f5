package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import java.util.Collection;
import java.util.List;

public final class PlaceDaoFunction implements Function {
   public final int kind;
   public final PlaceDao source;

   public PlaceDaoFunction(PlaceDao source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final Object apply(Object value) {
      Object result;
      // 0 updates labels from a List, 1 and 2 send block requests for a BlockDetail, and any other
      // kind deletes ids from a Collection. The input must match the cast.
      switch(this.kind) {
      case 0:
         result = this.source.updateLabels((List)value);
         break;
      case 1:
         result = this.source.deletePlaces((BlockDetail)value);
         break;
      case 2:
         result = this.source.deletePlaces((BlockDetail)value);
         break;
      default:
         result = this.source.deleteByIds((Collection)value);
      }

      return result;
   }
}
