package application

import android.content.Context
import pm.BaseApplication

/**
 * The application context, for code that has no Context of its own.
 */
object AppContext {

    @JvmStatic
    fun get(): Context = BaseApplication.current().applicationContext
}
