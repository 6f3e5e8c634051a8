/*
 * Opens a newly created API URL screen through the fragment's navigator.
 */
package com.zenberel.delivery.ui.test_utils.list

import com.zenberel.delivery.ui.test_utils.api_url.ApiUrlFragment

private class OpenApiUrlAction(
    private val fragment: TestUtilsListFragment
) : () -> Unit {
    override fun invoke() {
        fragment.navigator.navigateTo(ApiUrlFragment.create())
    }
}
