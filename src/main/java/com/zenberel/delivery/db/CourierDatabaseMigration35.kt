/*
 * Adds the GeoKeyPoint table, keyed on the pair (`id`, `rid`) so one id may repeat across rids; IF
 * NOT EXISTS skips it when present.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase

internal object CourierDatabaseMigration35 : Function1<SupportSQLiteDatabase, Unit> {
    override fun invoke(migration: SupportSQLiteDatabase) = with(migration) {
        execSQL("CREATE TABLE IF NOT EXISTS `GeoKeyPoint` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `rid` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, PRIMARY KEY(`id`, `rid`))")
    }
}
