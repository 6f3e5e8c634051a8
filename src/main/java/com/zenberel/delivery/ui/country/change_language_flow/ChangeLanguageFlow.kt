package com.zenberel.delivery.ui.country.change_language_flow

/**
 * The change language flow as the graph provides it.
 */
interface ChangeLanguageFlow
