package com.zenberel.delivery.ui.profile.selfie.store

import com.github.terrakok.cicerone.Screen

/**
 * The screens that the selfie store opens.
 */
interface SelfieStoreFlowViewModel {

    fun createHelpScreen(): Screen
}
