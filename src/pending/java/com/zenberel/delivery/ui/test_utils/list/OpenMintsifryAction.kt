/*
 * Opens a new TestMintsifryFragment instance through the fragment's navigator.
 */
package com.zenberel.delivery.ui.test_utils.list

import com.zenberel.delivery.ui.test_utils.mintsifry.TestMintsifryFragment

private class OpenMintsifryAction(private val fragment: TestUtilsListFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigator.navigateTo(TestMintsifryFragment.newInstance())
    }
}
