/*
 * Handles a choice in the test alert by showing a neutral snackbar that names the chosen option.
 */
package com.zenberel.delivery.ui.test_utils.list

import ru.mibetec.base.ui.snackbar.SnackbarPlus

/**
 * Selection handler for the test alert.
 */
private class TestAlertOptionSelected(
    private val fragment: TestUtilsListFragment,
    private val options: List<String>
) : (Int) -> Unit {
    override fun invoke(selected: Int) {
        val activity = fragment.requireActivity()
        // selected must be a valid index into options, or the lookup throws.
        val toast = SnackbarPlus.make(activity, SnackbarPlus.Style.NEUTRAL,
            "Selected ${options[selected]}")
        toast.show()
    }
}
