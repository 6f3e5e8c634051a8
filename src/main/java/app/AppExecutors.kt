package app

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The executor the app runs its background tasks on. */
object AppExecutors {

    private val background: Executor = Executors.newCachedThreadPool()

    @JvmStatic
    fun background(): Executor = background

    @JvmStatic
    fun getExecutor(): Executor = background
}
