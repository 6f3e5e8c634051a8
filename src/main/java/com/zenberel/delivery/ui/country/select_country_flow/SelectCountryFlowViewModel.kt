package com.zenberel.delivery.ui.country.select_country_flow

/**
 * The country selection flow as the app's graph hands it out.
 */
interface SelectCountryFlowViewModel
