package com.zenberel.delivery.ui.profile.selfie.store

import com.zenberel.delivery.ui.help.HelpScreen

/**
 * The help that the selfie screen opens.
 */
interface SelfieHelpNavigation {

    fun helpScreen(): HelpScreen
}
