package com.zenberel.delivery.ui.country.select_country_flow

import com.github.terrakok.cicerone.Screen

/**
 * The country selection flow as the unauthorized screens hand it out. The app has no fragment of
 * this flow, so the screen names none.
 */
class SelectCountryFlowScreen : Screen
