package com.zenberel.delivery.ui.country.select_language_flow

/**
 * The select language flow as the graph provides it.
 */
interface SelectLanguageFlow
