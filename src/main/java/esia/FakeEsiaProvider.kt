package esia

import javax.inject.Inject

/**
 * The test replacement of the state services sign-in; it is off unless a test build turns it on.
 */
class FakeEsiaProvider @Inject constructor() {

    fun isEnabled(): Boolean = false
}
