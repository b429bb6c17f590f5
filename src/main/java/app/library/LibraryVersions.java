/*
 * Builds a space-separated "name/version" string once, at construction, from a fixed set of
 * LibraryVersion entries. describe() appends the entries held at that moment in a
 * LibrarySetHolder. The holder's set is copied while synchronized on that set, so changes made
 * under the same lock cannot interleave with the copy.
 */
package app.library;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class LibraryVersions {

  public final LibrarySetHolder holder;
  public final String libraryList;

  public LibraryVersions(Set set, LibrarySetHolder librarySetHolder) {
    this.libraryList = joinLibraries(set);
    this.holder = librarySetHolder;
  }

  /**
   * Turns {a/1, b/2} into "a/1 b/2". A space is added only while more entries follow, and an empty
   * set gives an empty string. Every element must be a LibraryVersion or the cast throws.
   */
  public static String joinLibraries(Set set) {
    StringBuilder sb = new StringBuilder();
    Iterator it = set.iterator();
    while (it.hasNext()) {
      LibraryVersion libraryVersion = (LibraryVersion) it.next();
      sb.append(libraryVersion.libraryName);
      sb.append('/');
      sb.append(libraryVersion.version);
      if (it.hasNext()) {
        sb.append(' ');
      }
    }
    return sb.toString();
  }

  public final String describe() {
    LibrarySetHolder holder = this.holder;
    Set dynamicLibraries;
    synchronized (holder.libraries) {
      dynamicLibraries = Collections.unmodifiableSet(new LinkedHashSet(holder.libraries));
    }
    String str = this.libraryList;
    // With no dynamic entries, the precomputed string is returned as it is, so no trailing space
    // is added.
    if (dynamicLibraries.isEmpty()) {
      return str;
    }
    StringBuilder sb = new StringBuilder();
    sb.append(str);
    sb.append(' ');
    Set currentLibraries;
    synchronized (holder.libraries) {
      currentLibraries = dynamicLibraries;
    }
    sb.append(joinLibraries(currentLibraries));
    return sb.toString();
  }
}
