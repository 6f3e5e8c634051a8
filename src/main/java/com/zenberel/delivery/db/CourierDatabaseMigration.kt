package com.zenberel.delivery.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Passes the from and to numbers unchanged to Migration and keeps the block.
 */
class CourierDatabaseMigration(
    from: Int,
    to: Int,
    private val migrationBlock: (SupportSQLiteDatabase) -> Unit) : Migration(from, to) {

    /**
     * Does nothing but call the stored block with the same database.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        migrationBlock(database)
    }

}
