package com.zenberel.delivery.model.help.local

/**
 * Which help menu to show.
 */
enum class HelpType {
    DEFAULT
}
