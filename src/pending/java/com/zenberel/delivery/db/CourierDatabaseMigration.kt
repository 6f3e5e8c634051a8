package com.zenberel.delivery.db

import l2.b_2
import n2.g_2

/**
 * Passes the from and to numbers unchanged to b_2 and keeps the block.
 */
class CourierDatabaseMigration(
    from: Int,
    to: Int,
    private val migrationBlock: (g_2) -> Unit) : b_2(from, to) {

    /**
     * Does nothing but call the stored block with the same database.
     */
    override fun a(database: g_2) {
        migrationBlock(database)
    }

}
