package com.zenberel.delivery.db

import n2.DatabaseMigration

internal object CourierDatabaseMigration5 : (DatabaseMigration) -> Unit {
    override fun invoke(migration: DatabaseMigration) {
        // IF NOT EXISTS makes a repeated run harmless. Each codPaymentId, the primary key, holds
        // at most one row.
        migration.execSQL(
            "CREATE TABLE IF NOT EXISTS `FinishingCardPayment` " +
                    "(`codPaymentId` INTEGER NOT NULL, `orderId` TEXT NOT NULL, `addressId` TEXT NOT NULL, " +
                    "`data` TEXT NOT NULL, `timestamp` TEXT NOT NULL, PRIMARY KEY(`codPaymentId`))"
        )
    }
}
