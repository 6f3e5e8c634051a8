/*
 * Builds the onboarding menu label from the fragment's settings on every call, so a redraw always
 * shows the current state.
 */
package com.zenberel.delivery.ui.test_utils.list

/**
 * Label for onboarding screens viewing status.
 */
private class OnboardingIgnoreViewedLabel(
    private val fragment: TestUtilsListFragment
) : () -> String {
    override fun invoke(): String {
        // True shows "enabled"; false shows "disabled".
        val isOnboardingIgnored = fragment.settings.isEnabled()
        val isEnabledInfo = if (isOnboardingIgnored) {
            "enabled"
        } else {
            "disabled"
        }
        return "Onboarding / Ignore Viewed ($isEnabledInfo)"
    }
}
