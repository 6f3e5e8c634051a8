package ru.mibetec.base.model.database

import androidx.sqlite.db.SupportSQLiteDatabase

/*
 * Schema changes of a table that SQLite can't make in place: the table is created anew from
 * [newCreateSql] (its whole new schema), the rows are copied over column by column, and the old
 * table is dropped. Columns the new schema lacks are left behind; new columns get the given
 * values in every copied row.
 */

/** Rebuilds [tableName] by [newCreateSql], filling the new columns with the given values. */
fun SupportSQLiteDatabase.addColumns(tableName: String, newCreateSql: String, vararg newColumns: Pair<String, Any?>) =
        rebuildTable(tableName, newCreateSql, newColumns.toMap())

/** Rebuilds [tableName] by [newCreateSql], which lacks [droppedColumns]. */
fun SupportSQLiteDatabase.dropColumns(tableName: String, newCreateSql: String, vararg droppedColumns: String) =
        rebuildTable(tableName, newCreateSql, emptyMap(), droppedColumns.toSet())

fun SupportSQLiteDatabase.migrateTable(tableName: String, newCreateSql: String, vararg newColumns: Pair<String, Any?>) =
        rebuildTable(tableName, newCreateSql, newColumns.toMap())

fun SupportSQLiteDatabase.createTable(tableName: String, createTableSql: String, vararg newColumnNames: Pair<String, Any?>) =
        rebuildTable(tableName, createTableSql, newColumnNames.toMap())

fun SupportSQLiteDatabase.removeColumns(tableName: String, newCreateSql: String, vararg droppedColumns: String) =
        rebuildTable(tableName, newCreateSql, emptyMap(), droppedColumns.toSet())

internal fun SupportSQLiteDatabase.rebuildTable(
        tableName: String,
        newCreateSql: String,
        newColumns: Map<String, Any?>,
        droppedColumns: Set<String> = emptySet()
) {
    val oldTable = "${tableName}_old"
    execSQL("PRAGMA legacy_alter_table = ON")
    execSQL("ALTER TABLE `$tableName` RENAME TO `$oldTable`")
    execSQL("PRAGMA legacy_alter_table = OFF")
    execSQL(newCreateSql)
    val targetColumns = columnsOf(tableName)
    val copied = columnsOf(oldTable).filter { it in targetColumns && it !in droppedColumns && it !in newColumns }
    val filled = newColumns.filterKeys { it in targetColumns }
    val columns = (copied + filled.keys).joinToString { "`$it`" }
    val values = (copied.map { "`$it`" } + filled.keys.map { "?" }).joinToString()
    execSQL(
            "INSERT INTO `$tableName` ($columns) SELECT $values FROM `$oldTable`",
            filled.values.map { if (it is Boolean) (if (it) 1 else 0) else it }.toTypedArray()
    )
    execSQL("DROP TABLE `$oldTable`")
}

private fun SupportSQLiteDatabase.columnsOf(tableName: String): List<String> =
        query("PRAGMA table_info(`$tableName`)").use { cursor ->
            val nameIndex = cursor.getColumnIndexOrThrow("name")
            buildList { while (cursor.moveToNext()) add(cursor.getString(nameIndex)) }
        }
