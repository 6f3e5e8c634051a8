package com.borzodelivery.base.tea

/**
 * The pure part of a store: from a message and the current state, the next state and the
 * commands to run ([Update]).
 */
interface Reducer<State : Any, Msg : Any, Command : Any> {

    fun reduce(msg: Msg, state: State): Update<State, Command>

    /** A new state and no command. */
    fun reduceState(block: () -> State): Update<State, Command> = Update(block(), emptySet())

    /** The same state and one command. */
    fun reduceUnchecked(state: State, block: () -> Command): Update<State, Command> = Update(state, setOf(block()))

    /** A new state and its commands. */
    fun reduceWithEffects(block: () -> Pair<State, Set<Command>>): Update<State, Command> =
            block().let { (state, commands) -> Update(state, commands) }

    data class Update<State, Command>(val state: State, val commands: Set<Command>)
}
