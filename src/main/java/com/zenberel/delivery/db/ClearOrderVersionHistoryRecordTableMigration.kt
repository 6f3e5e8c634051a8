/*
 * Deletes every row of OrderVersionHistoryRecord, keeping the table itself, when invoked with a
 * database.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase

object ClearOrderVersionHistoryRecordTableMigration : (SupportSQLiteDatabase) -> Unit {

    override fun invoke(database: SupportSQLiteDatabase) {
        database.execSQL("""DELETE FROM OrderVersionHistoryRecord""")
    }

}
