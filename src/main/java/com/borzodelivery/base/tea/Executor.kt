package com.borzodelivery.base.tea

/**
 * The side-effect part of a store: runs the commands of the reducer, and may send new messages
 * back ([dispatchMsg]) and one-off labels to the view ([publishLabel]).
 */
abstract class Executor<State : Any, Msg : Any, Command : Any> {

    private var stateProvider: (() -> State)? = null
    private var dispatch: ((Msg) -> Unit)? = null
    private var publish: ((Any) -> Unit)? = null

    internal fun attach(state: () -> State, dispatch: (Msg) -> Unit, publish: (Any) -> Unit) {
        stateProvider = state
        this.dispatch = dispatch
        this.publish = publish
    }

    abstract suspend fun execute(command: Command)

    protected fun getState(): State = checkNotNull(stateProvider) { "Executor is not attached to a store" }()

    fun dispatchMsg(): (Msg) -> Unit = { msg -> dispatch?.invoke(msg) }

    fun publishLabel(): (Any) -> Unit = { label -> publish?.invoke(label) }
}
