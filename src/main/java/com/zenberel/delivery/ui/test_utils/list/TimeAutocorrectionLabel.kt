package com.zenberel.delivery.ui.test_utils.list

import time.TimeProvider

/**
 * Label for the time autocorrection settings.
 */
private object TimeAutocorrectionLabel : () -> String {
    /**
     * Reads the flag on every call, so a list rebind shows the current value.
     */
    override fun invoke(): String {
        return "Time autocorrection enabled: ${TimeProvider.isTimeAutocorrectionEnabled}"
    }
}
