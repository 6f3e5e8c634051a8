package debug

import config.AdjustSettings

/**
 * Whether this is a debug build, as the build settings say.
 */
object DebugSettings {

    @JvmStatic
    fun isDebug(): Boolean = AdjustSettings.isDebug()
}
