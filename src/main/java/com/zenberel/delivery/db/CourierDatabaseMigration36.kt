/*
 * Removes the AvailableItemListInfo table; lacking IF EXISTS, execSQL throws when that table is
 * absent.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase

internal object CourierDatabaseMigration36 : Function1<SupportSQLiteDatabase, Unit> {
    override fun invoke(migration: SupportSQLiteDatabase) = with(migration) {
        execSQL("DROP TABLE AvailableItemListInfo")
    }
}
