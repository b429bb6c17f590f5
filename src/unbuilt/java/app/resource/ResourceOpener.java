/*
 * Opens a classpath resource by name through a. A missing resource is logged and returned as null,
 * which readMetadata turns into an empty list.
 */
package app.resource;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import u9.b_2;

public final class ResourceOpener implements b_2 {
  public static final Logger logger = Logger.getLogger(ResourceOpener.class.getName());

  @Override
  public InputStream a(String name) {
    // Class.getResourceAsStream resolves a name without a leading slash relative to this class's
    // package.
    InputStream result = ResourceOpener.class.getResourceAsStream(name);
    if (result == null) {
      logger.log(Level.WARNING, String.format("File %s not found", name));
    }
    return result;
  }
}
