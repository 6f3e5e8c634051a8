package com.zenberel.delivery.ui.help.menu.items.extra

/** The rows of the help menu beyond the articles: each opens one of the help screen's actions. */
enum class HelpExtra {
    ABOUT,
    TEST_UTILS,
    NEW_MESSAGE,
    CHANGE_LANGUAGE,
    NOTIFICATION_SETTINGS,
    LOGOUT,
}
