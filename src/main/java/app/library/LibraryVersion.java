/*
 * Immutable pair of a library name and its version. The constructor rejects null in either field,
 * and equality, hashing and text all use both fields.
 */
package app.library;


public final class LibraryVersion {

  public final String libraryName;
  public final String version;

  public LibraryVersion(String str, String str2) {
    if (str == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = str;
    if (str2 == null) {
      throw new NullPointerException("Null version");
    }
    this.version = str2;
  }

  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof LibraryVersion) {
      LibraryVersion libraryVersion = (LibraryVersion) obj;
      if (this.libraryName.equals(libraryVersion.libraryName) && this.version.equals(libraryVersion.version)) {
        return true;
      }
    }
    return false;
  }

  public final int hashCode() {
    // Mixes the two field hashes with the 1000003 multiplier and XOR, so pairs that are equal
    // always hash alike, as equals requires.
    return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
  }

  public final String toString() {
    StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
    sb.append(this.libraryName);
    sb.append(", version=");
    // Produces text such as LibraryVersion{libraryName=foo, version=1.2}.
    return sb.append(this.version).append("}").toString();
  }
}
