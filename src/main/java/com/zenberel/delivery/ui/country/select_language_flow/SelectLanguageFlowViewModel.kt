package com.zenberel.delivery.ui.country.select_language_flow

/**
 * The language selection flow as the app's graph hands it out.
 */
interface SelectLanguageFlowViewModel : SelectLanguageFlow
