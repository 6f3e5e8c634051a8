package esia

import javax.inject.Inject

/**
 * The test replacement of the state services sign-in; it is off in this build.
 */
class FakeEsiaProvider @Inject constructor() {

    fun isEnabled(): Boolean = false
}
