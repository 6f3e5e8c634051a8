/*
 * Adds an Announcement table keyed by integer id, created with one execSQL call when the object is
 * invoked with an open database.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Новая таблица:
 * - `Announcement`
 */
object CourierDatabaseMigration33 : Function1<SupportSQLiteDatabase, Unit> {
    override fun invoke(database: SupportSQLiteDatabase) {
        database.run {
            // IF NOT EXISTS leaves an existing table untouched. isRead and isMarked are INTEGER
            // because SQLite has no separate boolean type, and createdDate is kept as TEXT.
            execSQL(
                "CREATE TABLE IF NOT EXISTS `Announcement` (" +
                        "`id` INTEGER NOT NULL, " +
                        "`text` TEXT NOT NULL, " +
                        "`checkboxText` TEXT NOT NULL, " +
                        "`createdDate` TEXT NOT NULL, " +
                        "`isRead` INTEGER NOT NULL, " +
                        "`isMarked` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`)" +
                        ")"
            )
        }
    }
}
