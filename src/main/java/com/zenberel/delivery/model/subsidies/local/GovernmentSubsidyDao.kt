/*
 * Stores the subsidies locally with plain SQL: constructing the DAO creates the table if it is
 * absent, insertAll upserts by id, getAll reads every row back, and clear empties the table.
 */
package com.zenberel.delivery.model.subsidies.local

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The cached government subsidies, in the `GovernmentSubsidy` table.
 */
class GovernmentSubsidyDao(private val db: SupportSQLiteDatabase) {

    init {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `GovernmentSubsidy` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, " +
                "`isActive` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        )
    }

    /**
     * Columns are read by position, so the indices must follow the SELECT order; use closes the
     * cursor even if reading fails.
     */
    fun getAll(): List<GovernmentSubsidy> =
        db.query("SELECT `id`, `title`, `isActive` FROM `GovernmentSubsidy`").use { cursor ->
            val subsidies = ArrayList<GovernmentSubsidy>(cursor.count)
            while (cursor.moveToNext()) {
                // isActive is stored as 1 or 0, so any nonzero value reads as true.
                subsidies.add(GovernmentSubsidy(cursor.getLong(0), cursor.getString(1), cursor.getInt(2) != 0))
            }
            subsidies
        }

    fun insertAll(subsidies: List<GovernmentSubsidy>) {
        subsidies.forEach { subsidy ->
            val values = ContentValues().apply {
                put("id", subsidy.id)
                put("title", subsidy.title)
                put("isActive", if (subsidy.isActive) 1 else 0)
            }
            // CONFLICT_REPLACE makes a row with an existing id overwrite the old one instead of
            // failing.
            db.insert("GovernmentSubsidy", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
    }

    fun clear() {
        db.delete("GovernmentSubsidy", null, null)
    }
}
