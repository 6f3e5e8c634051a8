package com.zenberel.delivery.ui.test_utils.list

/**
 * Popup selection action for the pick order popup.
 */
private class PickOrderPopupSelection(
    private val options: List<Pair<String, () -> Unit>>
) : (Int) -> Unit {
    /**
     * index must be within options, or an IndexOutOfBoundsException is thrown.
     */
    override fun invoke(index: Int) {
        options[index].second()
    }
}
