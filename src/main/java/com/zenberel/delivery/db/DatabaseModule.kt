package com.zenberel.delivery.db

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.Language
import ru.mibetec.base.model.database.LocalDatabase
import ru.mibetec.base.model.database.RemoteDatabase

/**
 * Opens the app's databases: one file per country for data the app keeps itself, and one per
 * country and language for data cached from the server, whose texts come in that language.
 */
class DatabaseModule {

    fun localDatabase(context: Context, country: Country, language: Language): LocalDatabase =
        CourierDatabase(context, "local_${country.countryCode}.db", emptyList())

    fun remoteDatabase(context: Context, country: Country, language: Language): RemoteDatabase =
        CourierDatabase(context, "remote_${country.countryCode}_${language.apiCode}.db", courierMigrations())

    /**
     * The schema steps of the cached courier data, each to the version in its name.
     */
    private fun courierMigrations(): List<Migration> = listOf(
        step(3, CourierDatabaseMigration3),
        step(4, CourierDatabaseMigration4),
        step(5, CourierDatabaseMigration5),
        step(6, CourierDatabaseMigration6),
        step(7, CourierDatabaseMigration7),
        step(8, CourierDatabaseMigration8),
        step(9, CourierDatabaseMigration9),
        step(10, ClearOrderVersionHistoryRecordTableMigration),
        step(27, Migration27),
        step(28, Migration28),
        step(29, Migration29),
        step(30, CourierDatabaseMigration30),
        step(31, CourierDatabaseMigration31),
        step(32, CourierDatabaseMigration32),
        step(33, CourierDatabaseMigration33),
        step(34, CourierDatabaseMigration34),
        step(35, CourierDatabaseMigration35),
        step(36, CourierDatabaseMigration36),
        step(37, CourierDatabaseMigration37),
        Migration38,
        Migration39,
        step(40, CourierDatabaseMigration40)
    )

    private fun step(version: Int, block: (SupportSQLiteDatabase) -> Unit): Migration =
        CourierDatabaseMigration(version - 1, version, block)
}
