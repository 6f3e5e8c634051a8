/*
 * Resets the onboarding setting, then redraws the whole list so the labels that read it update.
 */
package com.zenberel.delivery.ui.test_utils.list

/**
 * Action for the onboarding ignore-viewed setting.
 */
private class ResetOnboardingIgnoreAction(
    private val fragment: TestUtilsListFragment
) : () -> Unit {
    override fun invoke() {
        fragment.settings.reset()
        fragment.adapter.notifyDataSetChanged()
    }
}
