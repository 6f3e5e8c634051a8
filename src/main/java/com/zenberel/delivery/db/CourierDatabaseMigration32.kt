/*
 * Creates the BonusStateRecord table when invoked with an open database; its single json text
 * column is also the primary key, so each distinct json string can be stored only once.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Новая таблица:
 * - `BonusStateRecord`
 */
object CourierDatabaseMigration32 : Function1<SupportSQLiteDatabase, Unit> {
    override fun invoke(database: SupportSQLiteDatabase) {
        database.run {
            execSQL(
                "CREATE TABLE IF NOT EXISTS `BonusStateRecord` (" +
                        "`json` TEXT NOT NULL, " +
                        "PRIMARY KEY(`json`)" +
                        ")"
            )
        }
    }
}
