package com.zenberel.delivery.ui.country.select_language_flow

import com.github.terrakok.cicerone.Screen

/**
 * The language selection flow as the unauthorized screens hand it out. The app has no fragment of
 * this flow, so the screen names none.
 */
class SelectLanguageFlowScreen : Screen
