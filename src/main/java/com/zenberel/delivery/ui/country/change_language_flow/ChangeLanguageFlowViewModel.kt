package com.zenberel.delivery.ui.country.change_language_flow

/**
 * The language change flow as the app's graph hands it out.
 */
interface ChangeLanguageFlowViewModel : ChangeLanguageFlow
