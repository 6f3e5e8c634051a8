package ru.mibetec.base.model.database

import androidx.sqlite.db.SupportSQLiteDatabase

/*
 * The table changes of Migrations.kt with the database as an argument.
 */

fun addColumns(database: SupportSQLiteDatabase, tableName: String, newCreateSql: String, vararg newColumns: Pair<String, Any?>) =
        database.rebuildTable(tableName, newCreateSql, newColumns.toMap())

fun removeColumns(database: SupportSQLiteDatabase, tableName: String, newCreateSql: String, vararg droppedColumns: String) =
        database.rebuildTable(tableName, newCreateSql, emptyMap(), droppedColumns.toSet())
