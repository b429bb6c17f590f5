/*
 * Value holder for a FieldMap, a list of entries and a primary key id that may be null. Equality
 * compares all three.
 */
package app.model2;

import java.util.List;
import java.util.Objects;

public final class TableInfo {

  public final FieldMap annotations;
  public final List entries;
  public final Integer primaryKeyId;

  public TableInfo(FieldMap fieldMap, List list, Integer num) {
    this.annotations = fieldMap;
    this.entries = list;
    this.primaryKeyId = num;
  }

  public final boolean equals(Object obj) {
    boolean z2 = obj instanceof TableInfo;
    if (!z2) {
      return false;
    }
    TableInfo tableInfo = (TableInfo) obj;
    FieldMap fieldMap = tableInfo.annotations;
    FieldMap annotations = this.annotations;
    if (annotations.equals(fieldMap)) {
      // Objects.equals lets a null primaryKeyId match only another null.
      return this.entries.equals(tableInfo.entries)
          && Objects.equals(this.primaryKeyId, tableInfo.primaryKeyId);
    }
    return false;
  }

  public final int hashCode() {
    // primaryKeyId is left out of the hash. This still agrees with equals, since equal objects
    // always have equal annotations and entries.
    return Objects.hash(this.annotations, this.entries);
  }

  public final String toString() {
    return String.format("(annotations=%s, entries=%s, primaryKeyId=%s)", this.annotations, this.entries, this.primaryKeyId);
  }
}
