/*
 * Flattens the blocks' results into one map from requisite key strings to values and submits it
 * through the profile settings provider. Before the request it hides the keyboard, turns saving
 * off and shows progress; doFinally undoes the last two whatever the outcome. Success closes the
 * editor through the output. Any failure is wrapped in SaveRequisitesException and unwrapped again
 * to choose the alert text.
 */
package com.zenberel.delivery.ui.profile.settings.editsections.root

import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBlockFragment.BlockResult
import com.zenberel.delivery.ui.profile.settings.edit.blocks.ProfileSettingsValidationException
import com.zenberel.delivery.ui.profile.settings.editsections.root.EditSectionsRootFragment.SaveRequisitesException
import com.zenberel.utils.getApiErrorMessage
import com.zenberel.delivery.R
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.AlertMessage
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.applySchedulers

/**
 * Saves the requisites that the blocks of an edited section hand in. While the request runs the
 * save button is off and the progress shows; a saved section closes through [output].
 */
class EditSectionsRootPresenter(
    private val profileSettingsProvider: ProfileSettingsProvider,
    private val strings: StringResources,
    private val output: EditSectionsRootOutput,
) : BaseMoxyPresenter<EditSectionsRootView>() {

    /**
     * Blocks whose result is not RequisiteValues add nothing. Keys go on the wire as
     * key.toString().
     */
    fun onSaveClicked(blockResults: List<BlockResult>) {
        // Only requisite values are sent; a later value of the same key replaces an earlier one.
        val values = blockResults
            .filterIsInstance<BlockResult.RequisiteValues>()
            .flatMap { it.values }
            .associate { (key, value) -> key.toString() to value }

        viewState.hideKeyboard()
        viewState.setSaveEnabled(false)
        viewState.setProgressVisible(true)
        // The wrap covers every failure of the request. The error handler reads cause, so
        // errorMessage sees the provider's original error, and an error with no cause is used as
        // it is.
        profileSettingsProvider.submitRequisites(values)
            .onErrorResumeNext { error -> io.reactivex.Completable.error(SaveRequisitesException(error)) }
            .applySchedulers()
            .doFinally {
                // doFinally runs after success, error or disposal, so a finished or cancelled
                // request never leaves the button off.
                viewState.setProgressVisible(false)
                viewState.setSaveEnabled(true)
            }
            .subscribe({ output.navigateBack() }, { error -> viewState.showMessage(errorMessage(error.cause ?: error)) })
            .addTo()
    }

    private fun errorMessage(error: Throwable): AlertMessage {
        val text = when {
            error is ProfileSettingsValidationException -> error.errorMessage
            // Only the invalid-parameters API code gets text from getApiErrorMessage, given the
            // invalid-parameters string. Other API codes and non-API errors share the common
            // message.
            error is ApiException && error.error?.code == ApiErrorCode.INVALID_PARAMETERS ->
                getApiErrorMessage(strings, error, R.string.profile_settings_invalid_parameters_error)
            else -> strings.getString(R.string.common_error_message)
        }
        // Every case is shown with the error appearance.
        return AlertMessage(appearance = AlertDialogAppearance.Error, message = text)
    }
}
