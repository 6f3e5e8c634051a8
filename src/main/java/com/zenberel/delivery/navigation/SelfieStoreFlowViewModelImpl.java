/*
 * Serves both the selfie help navigation and the selfie store flow with one help screen. Both
 * methods yield a help screen built from the same fixed source and type.
 */
package com.zenberel.delivery.navigation;

import com.zenberel.delivery.model.help.local.HelpType;
import com.zenberel.delivery.ui.help.HelpScreen;
import com.zenberel.delivery.ui.profile.selfie.store.SelfieHelpNavigation;
import com.zenberel.delivery.ui.profile.selfie.store.SelfieStoreFlowViewModel;

import ru.mibetec.model.analytics.events.HelpEvents;

/**
 * Help opened from here always reports the PROFILE source.
 */
public final class SelfieStoreFlowViewModelImpl implements SelfieHelpNavigation, SelfieStoreFlowViewModel {
    @Override
    public HelpScreen helpScreen() {
        // HelpType.DEFAULT is fixed as well, so no caller choice reaches this screen.
        return new HelpScreen(HelpEvents.Source.PROFILE, HelpType.DEFAULT);
    }

    @Override
    public HelpScreen createHelpScreen() {
        // Delegates to helpScreen, so both interfaces get an identically built new screen.
        return helpScreen();
    }
}
