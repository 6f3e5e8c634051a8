/*
 * Turns selfie screen messages into new state and commands for the executor. Progress moves from
 * None to Loading when an image is received, gains isDelayed on ProgressDelayed, and returns to
 * None on UploadFinished. Courier updates only replace the courier.
 */
package com.zenberel.delivery.ui.profile.selfie.store

import com.borzodelivery.base.tea.Reducer

abstract class SelfieReducer : Reducer<SelfieState, SelfieStore.Msg, SelfieStore.Command> {

    /**
     * Selfie taps are acted on only while no upload is in progress; during Loading the state is
     * returned unchanged and no command is emitted.
     */
    fun onSelfieClicked(msg: SelfieStore.Msg.SelfieClicked, state: SelfieState) = if (state.progress is SelfieState.Progress.None) {
        reduceUnchecked(state) { SelfieStore.Command.SelfieClicked }
    } else {
        reduceState { state }
    }

    fun onImageReceived(msg: SelfieStore.Msg.ImageReceived, state: SelfieState) = reduceWithEffects {
        state.copy(progress = SelfieState.Progress.Loading(msg.file)) to setOf(SelfieStore.Command.UploadFile(msg.file))
    }

    fun onProgressDelayed(msg: SelfieStore.Msg.ProgressDelayed, state: SelfieState) =
        reduceState { state.copy(progress = state.progress.withProgressIfNeeded()) }

    fun onUploadFinished(msg: SelfieStore.Msg.UploadFinished, state: SelfieState) = reduceState {
        state.copy(progress = SelfieState.Progress.None)
    }

    fun onHelpClicked(msg: SelfieStore.Msg.HelpClicked, state: SelfieState) = reduceUnchecked(state) { SelfieStore.Command.HelpClicked }

    fun onBackClicked(msg: SelfieStore.Msg.BackClicked, state: SelfieState) = reduceUnchecked(state) { SelfieStore.Command.BackClicked }

    fun onCourierUpdated(msg: SelfieStore.Msg.CourierUpdated, state: SelfieState) = reduceState {
        state.copy(courier = msg.courier)
    }

    /**
     * A ProgressDelayed that arrives after UploadFinished finds None and leaves it as is.
     */
    private fun SelfieState.Progress.withProgressIfNeeded() = when (this) {
        is SelfieState.Progress.None -> this
        is SelfieState.Progress.Loading -> copy(isDelayed = true)
    }
}
