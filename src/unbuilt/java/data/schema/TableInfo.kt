package data.schema

import data.sqlite.SupportDatabase
import java.util.TreeMap

/**
 * Metadata of an SQLite table: its columns, foreign keys and indices,
 * read from the database structure.
 */
class TableInfo(
    val name: String,
    val columns: Map<String, Column>,
    val foreignKeys: Set<ForeignKey>,
    val indices: Set<Index>?
) {
    /**
     * Uses the usual multiply-by-31 combination of name, columns and foreign keys. Indices stay
     * out because equals can ignore them, and objects that are equal must hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + columns.hashCode()
        result = 31 * result + foreignKeys.hashCode()
        // indices are left out of the hash
        return result
    }

    /**
     * Name, columns and foreign keys must always match. Indices are compared only when both sides
     * have them, so a null index set on either side matches any other.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TableInfo) return false
        if (name != other.name) return false
        if (columns != other.columns) return false
        if (foreignKeys != other.foreignKeys) return false
        if (indices != null && other.indices != null) {
            return indices == other.indices
        }
        return true
    }

    override fun toString(): String {
        return "TableInfo{name='$name', columns=$columns, foreignKeys=$foreignKeys, indices=$indices}"
    }

    companion object {
        @JvmStatic
        fun read(database: SupportDatabase, tableName: String): TableInfo {

            // table_info returns one row per column, and the table name is placed in backticks
            // inside the query. A cursor reporting no columns yields an empty map.
            val _columns = database.query("PRAGMA table_info(`$tableName`)").use { stmt ->
                if (stmt.columnCount <= 0) {
                    emptyMap<String, Column>()
                } else {
                    val nameIdx = stmt.getColumnIndex("name")
                    val typeIdx = stmt.getColumnIndex("type")
                    val notnullIdx = stmt.getColumnIndex("notnull")
                    val pkIdx = stmt.getColumnIndex("pk")
                    val defaultIdx = stmt.getColumnIndex("dflt_value")

                    buildMap<String, Column> {
                        while (stmt.moveToNext()) {
                            val columnName = stmt.getString(nameIdx)
                            val columnType = stmt.getString(typeIdx)
                            // SQLite reports notnull as 0 or 1, and any nonzero value becomes
                            // true.
                            val notNull = (stmt.getInt(notnullIdx) != 0)
                            // pk is 0 for columns outside the primary key, otherwise the column's
                            // 1-based position within it.
                            val primaryKeyPosition = stmt.getInt(pkIdx)
                            val defaultValue = stmt.getString(defaultIdx)

                            val colObj = Column(
                                name = columnName,
                                type = columnType,
                                isNotNull = notNull,
                                primaryKeyPosition = primaryKeyPosition,
                                defaultValue = defaultValue,
                                createdFrom = 2,
                            )

                            // The map is keyed by column name, so lookups in columns go by the
                            // name SQLite reports.
                            put(columnName, colObj)
                        }
                    }
                }
            }

            // foreign_key_list returns one row per column mapping. Rows sharing an id form one
            // foreign key, and seq numbers the columns within that key.
            val _foreignKeys = database.query("PRAGMA foreign_key_list(`$tableName`)").use {
                val idIdx = it.getColumnIndex("id")
                val seqIdx = it.getColumnIndex("seq")
                val tableIdx = it.getColumnIndex("table")
                val onDeleteIdx = it.getColumnIndex("on_delete")
                val onUpdateIdx = it.getColumnIndex("on_update")

                // idIndex is the same column as idIdx. The let only scopes the extra from/to
                // indices used by this first pass.
                val fkFieldMappings = it.getColumnIndex("id").let { idIndex ->
                    val seqIndex = it.getColumnIndex("seq")
                    val fromIndex = it.getColumnIndex("from")
                    val toIndex = it.getColumnIndex("to")

                    // All column mappings of all foreign keys, sorted
                    buildList {
                        // This first pass reads the cursor to its end, which is why it must be
                        // moved back to position -1 before the second pass.
                        while (it.moveToNext()) {
                            val sqliteColumnId = it.getInt(idIndex)
                            val seq = it.getInt(seqIndex)
                            val from = it.getString(fromIndex)
                            val to = it.getString(toIndex)
                            val fkObj = ForeignKeyWithSequence(
                                id = sqliteColumnId,
                                sequence = seq,
                                columnId = from,
                                refColumnId = to,
                            )
                            // The list is then sorted by ForeignKeyWithSequence's own compareTo,
                            // and the column lists built below follow that order.
                            add(fkObj)
                        }
                    }.sorted()
                }

                // rewind the cursor to read the foreign keys themselves
                it.moveToPosition(-1)
                // Second pass. Only the seq 0 row of each key is used, so each key yields one
                // ForeignKey. For example, id 0 with rows (a→x, seq 0) and (b→y, seq 1) gives
                // columnNames [a, b] and referenceColumnNames [x, y], and the seq 1 row is
                // skipped.
                buildSet {
                    while (it.moveToNext()) {
                        if (it.getInt(seqIdx) != 0) continue
                        val id = it.getInt(idIdx)
                        val myColumns = arrayListOf<String>()
                        val refColumns = arrayListOf<String>()
                        // Every stored mapping is scanned for each key, so the cost grows with
                        // keys times mappings.
                        fkFieldMappings.forEach { f ->
                            if (f.id == id) {
                                myColumns.add(f.columnId)
                                refColumns.add(f.refColumnId)
                            }
                        }
                        val refTable = it.getString(tableIdx)
                        val onDelete = it.getString(onDeleteIdx)
                        val onUpdate = it.getString(onUpdateIdx)
                        val fkObj = ForeignKey(
                            referenceTable = refTable,
                            onDelete = onDelete,
                            onUpdate = onUpdate,
                            columnNames = myColumns,
                            referenceColumnNames = refColumns
                        )
                        add(fkObj)
                    }
                }
            }

            // index_list returns one row per index. origin "c" marks indices made by CREATE INDEX,
            // while constraint-made ones carry other codes.
            val _indices = database.query("PRAGMA index_list(`$tableName`)").use {
                val nameIdx = it.getColumnIndex("name")
                val originIdx = it.getColumnIndex("origin")
                val uniqueIdx = it.getColumnIndex("unique")

                // If any expected column is missing, the whole index set becomes null, and equals
                // then treats it as matching anything.
                if (nameIdx == -1 || originIdx == -1 || uniqueIdx == -1) {
                    // The index list lacks the expected columns
                    null
                } else {
                    buildSet<Index> {
                        while (it.moveToNext()) {
                            // Ignore auto-created indices
                            if ("c" != it.getString(originIdx)) continue
                            val indexName = it.getString(nameIdx)
                            val uniqueI = it.getInt(uniqueIdx)
                            // Only a value of exactly 1 counts as unique.
                            val uniqueF = uniqueI == 1

                            // index_xinfo lists an index's key columns and auxiliary columns. If
                            // its expected columns are missing, this inner use yields null.
                            val index = database.query("PRAGMA index_xinfo(`$indexName`)").use {
                                val xSeqnoIdx = it.getColumnIndex("seqno")
                                val xCidIdx = it.getColumnIndex("cid")
                                val xNameIdx = it.getColumnIndex("name")
                                val xDescIdx = it.getColumnIndex("desc")
                                if (xSeqnoIdx == -1 || xCidIdx == -1 || xNameIdx == -1 || xDescIdx == -1) {
                                    // The index info lacks the expected columns
                                    return@use null
                                }
                                // These columns form an index and we must maintain the order.
                                val orders = TreeMap<Int, String>()
                                // Both maps are keyed by seqno, so values come out in ascending
                                // seqno whatever the row order, and the i-th order belongs to the
                                // i-th column. For example, rows (seqno 1, b, desc 1) and (seqno
                                // 0, a, desc 0) give columns [a, b] and orders [ASC, DESC].
                                val columns = TreeMap<Int, String>()
                                while (it.moveToNext()) {
                                    // Only key columns; auxiliary columns have a negative cid
                                    if (it.getInt(xCidIdx) < 0) continue
                                    val seqno = it.getInt(xSeqnoIdx)
                                    val columnName = it.getString(xNameIdx)
                                    // desc is positive for a descending column
                                    val order = if (it.getInt(xDescIdx) > 0) "DESC" else "ASC"
                                    orders[seqno] = order
                                    columns[seqno] = columnName
                                }
                                Index(
                                    name = indexName,
                                    unique = uniqueF,
                                    columns = columns.values.toList(),
                                    orders = orders.values.toList()
                                )
                            }
                            // This return@use leaves the outer index_list use, since the inner one
                            // has already finished. One unreadable index therefore drops every
                            // index read so far and makes the indices null.
                            if (index == null) {
                                return@use null
                            }
                            add(index)
                        }
                    }
                }
            }

            // indices may be null here, and both equals and hashCode allow for that.
            val tableInfoObj = TableInfo(
                name = tableName,
                columns = _columns,
                foreignKeys = _foreignKeys,
                indices = _indices
            )
            return tableInfoObj
        }
    }
}
