package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The migration that brings the courier database to [version] from the version before it, by
 * running [block] on the database.
 */
fun migration(version: Int, block: SupportSQLiteDatabase.() -> Unit): CourierDatabaseMigration =
    CourierDatabaseMigration(version - 1, version) { database -> database.block() }
