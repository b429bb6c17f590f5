/*
 * Reads a list of entries from a Java object stream: an int count followed by that many entries,
 * each filled through its readExternal method.
 */
package app.resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import u9.k_2;

public final class MetadataReader {
  public static final Logger logger = Logger.getLogger(MetadataReader.class.getName());

  // Reads a count-prefixed sequence of externalized entries; the stream is always closed.
  public static List readMetadata(InputStream inputStream) {
    // Null input yields an empty list without reading anything, while a stream that decodes to
    // zero entries throws below.
    if (inputStream == null) {
      return Collections.emptyList();
    }
    ObjectInputStream ois = null;
    try {
      ois = new ObjectInputStream(inputStream);
      List result = new ArrayList<k_2>();
      // A zero or negative count skips the loop and ends in the empty-metadata
      // IllegalStateException, which bypasses the IOException catch but still runs the finally
      // block.
      int entries = ois.readInt();
      for (int i = 0; i < entries; i++) {
        k_2 entry = new k_2();
        entry.readExternal(ois);
        result.add(entry);
      }
      if (result.isEmpty()) {
        throw new IllegalStateException("Empty metadata");
      }
      return result;
    } catch (IOException ioException) {
      throw new IllegalStateException("Unable to parse metadata file", ioException);
    } finally {
      try {
        if (ois != null) {
          ois.close();
        } else {
          // Reached only when the ObjectInputStream constructor failed, so the raw stream is
          // closed directly.
          inputStream.close();
        }
      } catch (IOException ce) {
        logger.log(Level.WARNING, "Error closing input stream (ignored)", ce);
      }
    }
  }
}
