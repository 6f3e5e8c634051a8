package ru.mibetec.base.model.database

import androidx.room.RoomDatabase

/**
 * A database of the app: its DAOs by class, and transactions.
 */
interface Database {
    fun <T> getDao(daoClass: Class<T>): T

    /** Runs [block] in one transaction: all its writes are kept, or none. */
    fun runInTransaction(block: () -> Unit)
}

/** [Database] under the names its users give it. */
interface DatabaseProvider : Database

interface DatabaseHolder : Database

/** The database of data kept only on the device. */
interface LocalDatabase : Database

/** The database of data copied from the server. */
interface RemoteDatabase : Database

/**
 * [Database] over a Room database: a DAO is the one its Room database returns for its class.
 */
class RoomDatabaseWrapper(private val room: RoomDatabase) : LocalDatabase, RemoteDatabase, DatabaseProvider, DatabaseHolder {

    private val daos = HashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    override fun <T> getDao(daoClass: Class<T>): T = synchronized(daos) {
        daos.getOrPut(daoClass) {
            val getter = room.javaClass.methods.firstOrNull { it.parameterCount == 0 && it.returnType == daoClass }
                    ?: throw IllegalArgumentException("${room.javaClass.name} has no ${daoClass.name}")
            getter.invoke(room)!!
        } as T
    }

    override fun runInTransaction(block: () -> Unit) {
        room.runInTransaction(block)
    }
}
