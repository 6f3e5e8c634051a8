package com.zenberel.delivery.db

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import ru.mibetec.base.model.database.DatabaseHolder
import ru.mibetec.base.model.database.DatabaseProvider
import ru.mibetec.base.model.database.LocalDatabase
import ru.mibetec.base.model.database.RemoteDatabase

/**
 * An SQLite database file of the app. Each DAO is made once, from its constructor taking the
 * database, and creates its own tables. An older file is brought up to [VERSION] by the
 * [migrations] that lie between its version and this one, in order.
 */
class CourierDatabase(
    context: Context,
    name: String,
    private val migrations: List<Migration>
) : LocalDatabase, RemoteDatabase, DatabaseProvider, DatabaseHolder {

    private val helper: SupportSQLiteOpenHelper = FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(context)
            .name(name)
            .callback(object : SupportSQLiteOpenHelper.Callback(VERSION) {
                override fun onCreate(db: SupportSQLiteDatabase) {}

                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                    migrations
                        .filter { it.startVersion >= oldVersion && it.endVersion <= newVersion }
                        .sortedBy { it.startVersion }
                        .forEach { it.migrate(db) }
                }
            })
            .build()
    )

    private val daos = HashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    override fun <T> getDao(daoClass: Class<T>): T = synchronized(daos) {
        daos.getOrPut(daoClass) {
            daoClass.getConstructor(SupportSQLiteDatabase::class.java).newInstance(helper.writableDatabase)!!
        } as T
    }

    override fun runInTransaction(block: () -> Unit) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            block()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        const val VERSION = 40
    }
}
