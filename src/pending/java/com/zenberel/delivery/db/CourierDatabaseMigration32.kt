package com.zenberel.delivery.db

import n2.g_2

/**
 * Новая таблица:
 * - `BonusStateRecord`
 */
object CourierDatabaseMigration32 : Function1<g_2, Unit> {
    override fun invoke(database: g_2) {
        database.run {
            // `json` is both the only column and the primary key, so identical JSON text can be
            // stored only once.
            t(
                "CREATE TABLE IF NOT EXISTS `BonusStateRecord` (" +
                        "`json` TEXT NOT NULL, " +
                        "PRIMARY KEY(`json`)" +
                        ")"
            )
        }
    }
}
