/*
 * Immutable pairing of a request name with its config object.
 */
package app.tasks2;

public final class RequestInfo {
   public final app.config.Config config;
   public final String name;

   public RequestInfo(String name, app.config.Config config, VariantConfig variant) {
      this.name = name;
      this.config = config;
   }
}
