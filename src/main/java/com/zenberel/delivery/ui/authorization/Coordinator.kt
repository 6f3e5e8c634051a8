package com.zenberel.delivery.ui.authorization

/**
 * What the authorization flow asks of the screen that hosts it: to close it, or to go on to the
 * registration of the loaded form version.
 */
interface Coordinator {

    fun close()

    fun openRegistrationV1()

    fun openRegistrationV2()
}
