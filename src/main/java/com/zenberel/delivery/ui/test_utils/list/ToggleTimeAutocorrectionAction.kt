/*
 * Flips the global time autocorrection flag, then posts a full list redraw to the view's queue so
 * the label shows the new value.
 */
package com.zenberel.delivery.ui.test_utils.list

import time.TimeProvider

/**
 * Action to enable/disable time autocorrection.
 */
private class ToggleTimeAutocorrectionAction(
    private val fragment: TestUtilsListFragment
) : () -> Unit {
    override fun invoke() {
        TimeProvider.isTimeAutocorrectionEnabled = !TimeProvider.isTimeAutocorrectionEnabled
        fragment.requireView().post { fragment.adapter.notifyDataSetChanged() }
    }
}
