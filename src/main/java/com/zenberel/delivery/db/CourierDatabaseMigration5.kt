/*
 * Adds a FinishingCardPayment table keyed by the integer codPaymentId, whose orderId, addressId,
 * data and timestamp columns are all required TEXT, and does nothing if the table already exists.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase

internal object CourierDatabaseMigration5 : (SupportSQLiteDatabase) -> Unit {
    override fun invoke(migration: SupportSQLiteDatabase) {
        migration.execSQL(
            "CREATE TABLE IF NOT EXISTS `FinishingCardPayment` " +
                    "(`codPaymentId` INTEGER NOT NULL, `orderId` TEXT NOT NULL, `addressId` TEXT NOT NULL, " +
                    "`data` TEXT NOT NULL, `timestamp` TEXT NOT NULL, PRIMARY KEY(`codPaymentId`))"
        )
    }
}
