package schedulers

import android.os.Handler
import android.os.Looper
import io.reactivex.Maybe
import io.reactivex.MaybeTransformer
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The schedulers the app runs its work on: io for disk and network, a background pool for
 * computation, and the Android main thread for the UI.
 */
object AppSchedulers {

    private val mainThread = MainThreadScheduler()

    private val background = ExecutorScheduler(Executors.newCachedThreadPool())

    @JvmStatic
    fun io(): Scheduler = Schedulers.io()

    @JvmStatic
    fun diskScheduler(): Scheduler = Schedulers.io()

    @JvmStatic
    fun networkScheduler(): Scheduler = Schedulers.io()

    @JvmStatic
    fun background(): ExecutorScheduler = background

    @JvmStatic
    fun mainThread(): MainThreadScheduler = mainThread

    @JvmStatic
    fun main(): Scheduler = mainThread

    @JvmStatic
    fun ui(): Scheduler = mainThread

    /** Subscribes on io and delivers on the main thread. */
    @JvmStatic
    fun <T> maybeSchedulers(): MaybeTransformer<T, T> =
        MaybeTransformer { upstream: Maybe<T> -> upstream.subscribeOn(io()).observeOn(mainThread) }

    /** The main thread scheduler; it also posts plain runnables to the main looper. */
    class MainThreadScheduler : Scheduler() {
        private val handler = Handler(Looper.getMainLooper())
        private val delegate: Scheduler = AndroidSchedulers.mainThread()

        override fun createWorker(): Worker = delegate.createWorker()

        fun post(action: Runnable): Boolean = handler.post(action)
    }

    /** A scheduler over an executor that also runs plain runnables on it. */
    class ExecutorScheduler(private val executor: Executor) : Scheduler(), Executor {
        private val delegate: Scheduler = Schedulers.from(executor)

        override fun createWorker(): Worker = delegate.createWorker()

        override fun execute(command: Runnable) = executor.execute(command)
    }
}
