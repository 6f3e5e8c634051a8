package com.borzodelivery.base.tea

/**
 * Turns the model state of a store into what its view shows.
 */
interface ViewStateMapper<State, ViewState> {
    fun buildViewState(state: State): ViewState
}
