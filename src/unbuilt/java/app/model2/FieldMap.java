/*
 * Wraps a map and takes equality, hashing and text straight from it. DEFAULT is built once, at
 * class load, from the map held by an n5.c_2 instance, and that instance's map field is cleared
 * after wrapping.
 */
package app.model2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldMap {

  public static final FieldMap DEFAULT;
  public final Map values;

  static {
    n5.c_2 builder = new n5.c_2(25, 0);
    HashMap map = (HashMap) builder.b;
    // A null map means this builder was already used; clearing the field after wrapping is what
    // marks it as used.
    if (map == null) throw new IllegalStateException("cannot call build() twice");
    FieldMap fieldMap = new FieldMap(Collections.unmodifiableMap(map));
    builder.b = null;
    DEFAULT = fieldMap;
  }

  public FieldMap(Map map) {
    this.values = map;
  }

  public final boolean equals(Object obj) {
    if (!(obj instanceof FieldMap)) {
      return false;
    }
    FieldMap fieldMap = (FieldMap) obj;
    return this.values.equals(fieldMap.values);
  }

  public final int hashCode() {
    return this.values.hashCode();
  }

  public final String toString() {
    return this.values.toString();
  }
}
