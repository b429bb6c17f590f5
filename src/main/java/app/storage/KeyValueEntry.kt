package app.storage

/** One row of the key_value table: id (0 for a new row), key_field and value_field. */
data class KeyValueEntry(
    val key: String?,
    val value: String?,
    val id: Long,
) {
    /** The key as its column, key_field, names it. */
    val keyField: String? get() = key

    /** The value as its column, value_field, names it. */
    val valueField: String? get() = value
}
