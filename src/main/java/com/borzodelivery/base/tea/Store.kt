package com.borzodelivery.base.tea

import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asCoroutineDispatcher
import ru.mibetec.base.logging.Log

/**
 * A screen's state machine: each message ([dispatch]) goes through [reducer] to the next
 * [state]; the commands it yields are run by [executor] on the main thread. Labels published by
 * the executor reach the view through [labels].
 */
open class Store<State : Any, Msg : Any, Command : Any>(
        initialState: State,
        private val reducer: Reducer<State, Msg, Command>,
        private val executor: Executor<State, Msg, Command>,
        private val logging: Logging = Logging.None
) {

    sealed class Logging {
        /** Each message and new state is written to the log. */
        object Default : Logging()
        object None : Logging()
    }

    private val scope = CoroutineScope(SupervisorJob() + AndroidSchedulers.mainThread().asCoroutineDispatcher())

    private val stateFlow = MutableStateFlow(initialState)
    private val labelFlow = MutableSharedFlow<Any>(extraBufferCapacity = 16)

    val state: StateFlow<State> = stateFlow

    val labels: SharedFlow<Any> = labelFlow

    init {
        executor.attach({ stateFlow.value }, ::dispatch) { labelFlow.tryEmit(it) }
    }

    fun dispatch(msg: Msg) {
        val update = reducer.reduce(msg, stateFlow.value)
        if (logging == Logging.Default) {
            Log.debug(javaClass.simpleName, "$msg -> ${update.state}")
        }
        stateFlow.value = update.state
        update.commands.forEach { command ->
            scope.launch { executor.execute(command) }
        }
    }

    /** Stops the running commands; the store takes no more messages after it. */
    fun dispose() {
        scope.cancel()
    }
}
