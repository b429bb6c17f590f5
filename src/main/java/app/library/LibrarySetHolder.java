/*
 * Holds a shared set of library entries, either a new empty HashSet or a HashSet the caller
 * supplies.
 */
package app.library;

import java.util.HashSet;
import java.util.Set;

public final class LibrarySetHolder {

  public static volatile LibrarySetHolder instance;
  public final Set libraries;

  public LibrarySetHolder(int i) {
    this.libraries = new HashSet();
  }

  public LibrarySetHolder(HashSet hashSet) {
    this.libraries = hashSet;
  }
}
