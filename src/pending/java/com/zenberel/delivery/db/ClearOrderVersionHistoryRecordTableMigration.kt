package com.zenberel.delivery.db

import n2.g_2

/**
 * Step that empties OrderVersionHistoryRecord without changing its schema.
 */
object ClearOrderVersionHistoryRecordTableMigration : (g_2) -> Unit {

    override fun invoke(database: g_2) {
        // No WHERE clause, so every row goes and the table stays.
        database.t("""DELETE FROM OrderVersionHistoryRecord""")
    }

}
