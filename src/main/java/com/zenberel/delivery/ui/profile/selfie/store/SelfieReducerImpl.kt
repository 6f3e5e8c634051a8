/*
 * Maps each selfie store message to its handler inherited from SelfieReducer. The handler returns
 * the next state together with commands to run.
 */
package com.zenberel.delivery.ui.profile.selfie.store

import com.borzodelivery.base.tea.Reducer

object SelfieReducerImpl : SelfieReducer() {

    /**
     * The when is an expression, so all seven Msg cases must have a branch. The result depends
     * only on msg and state.
     */
    override fun reduce(msg: SelfieStore.Msg, state: SelfieState): Reducer.Update<SelfieState, SelfieStore.Command> =
        when (msg) {
            is SelfieStore.Msg.SelfieClicked -> onSelfieClicked(msg, state)
            is SelfieStore.Msg.ImageReceived -> onImageReceived(msg, state)
            is SelfieStore.Msg.ProgressDelayed -> onProgressDelayed(msg, state)
            is SelfieStore.Msg.UploadFinished -> onUploadFinished(msg, state)
            is SelfieStore.Msg.HelpClicked -> onHelpClicked(msg, state)
            is SelfieStore.Msg.BackClicked -> onBackClicked(msg, state)
            is SelfieStore.Msg.CourierUpdated -> onCourierUpdated(msg, state)
        }
}
