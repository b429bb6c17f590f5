/*
 * Shared default instance built at class load from a CacheBuilder, filling a missing cache with
 * new Cache(1) and a missing looper with the main looper; only the cache is kept on the instance.
 */
package app.tasks2;

import android.os.Looper;

import app.cache.Cache;
import app.support.CacheBuilder;

public final class DefaultCache {
   public static final DefaultCache DEFAULT;

   static {
      CacheBuilder builder = new CacheBuilder(5);
      if (builder.cache == null) {
         builder.cache = new Cache(1);
      }

      if (builder.looper == null) {
         builder.looper = Looper.getMainLooper();
      }

      DEFAULT = new DefaultCache((Cache) builder.cache, (Looper) builder.looper);
   }

   public DefaultCache(Cache cache, Looper looper) {
      this.cache = cache;
   }

   public final Cache cache;
}
