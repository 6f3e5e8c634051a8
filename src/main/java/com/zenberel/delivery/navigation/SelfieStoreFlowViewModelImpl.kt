package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.help.HelpScreen
import com.zenberel.delivery.ui.profile.selfie.store.SelfieStoreFlowViewModel
import ru.mibetec.model.analytics.events.HelpEvents

class SelfieStoreFlowViewModelImpl : SelfieStoreFlowViewModel {

    /**
     * Help opened from the selfie screen reports the PROFILE source.
     */
    override fun createHelpScreen(): HelpScreen = HelpScreen(HelpEvents.Source.PROFILE)
}
