/*
 * Maps self-employment navigation requests to concrete screen objects. Each method builds a fresh
 * screen, and the class keeps no state between calls.
 */
package com.zenberel.delivery.navigation;

import com.zenberel.delivery.ui.profile.self_employed.complete.SelfEmploymentCompleteScreen;
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationFlowFragmentFactory;
import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.GovernmentSubsidiesScreen;

public final class SelfEmployedScreenViewModelImpl implements com.zenberel.delivery.ui.profile.self_employed.SelfEmployedScreenViewModel {
    @Override
    public GovernmentSubsidiesScreen observeSelfEmploymentStatus(boolean shouldShowRegistrationSteps, boolean shouldDisplaySubsidiesWarning) {
        // Nothing is observed here. The two flags go straight into the GovernmentSubsidiesScreen
        // constructor, in the same order they were received.
        return new GovernmentSubsidiesScreen(shouldShowRegistrationSteps, shouldDisplaySubsidiesWarning);
    }

    @Override
    public SelfEmploymentCompleteScreen observeSubsidies() {
        return new SelfEmploymentCompleteScreen();
    }

    @Override
    public SelfEmployedRegistrationFlowFragmentFactory observeBankRequisites() {
        // Returns a new factory instance on each call; no instance is kept or reused.
        return new SelfEmployedRegistrationFlowFragmentFactory();
    }
}
