package com.zenberel.delivery.db

import n2.g_2

internal object CourierDatabaseMigration36 : Function1<g_2, Unit> {
    override fun invoke(migration: g_2) = with(migration) {
        // No IF EXISTS, so this assumes `AvailableItemListInfo` still exists.
        t("DROP TABLE AvailableItemListInfo")
    }
}
