package com.zenberel.delivery.model.migration.local

import java.io.Serializable

/**
 * Asks the courier to move to another app: the texts to show and the app to open.
 */
data class MigrationPopup(
    val title: String,
    val message: String,
    val packageName: String
) : Serializable
