package com.zenberel.delivery.db

import n2.g_2

internal object CourierDatabaseMigration35 : Function1<g_2, Unit> {
    override fun invoke(migration: g_2) = with(migration) {
        // The key is (`id`, `rid`), so one `id` may repeat under different `rid` values.
        t("CREATE TABLE IF NOT EXISTS `GeoKeyPoint` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `rid` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, PRIMARY KEY(`id`, `rid`))")
    }
}
