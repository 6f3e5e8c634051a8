package environment

import config.AdjustSettings

/**
 * The environment the app runs in, as the build settings say.
 */
object AppEnvironment {

    @JvmStatic
    fun isDebug(): Boolean = AdjustSettings.isDebug()
}
