/*
 * Runs the confirm-email screen: creating the view model sends a confirmation email, and the
 * repeat button sends another. The request's Disposable sits in a delegated property that rewrites
 * isLoading on every assignment, so the spinner follows the request. Only one request runs at a
 * time, and both navigation buttons go back through the coordinator.
 */
package com.zenberel.delivery.ui.profile.confirmemail

import com.borzodelivery.base.mvvm.ViewModel
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import html.HtmlFormatterContract
import io.reactivex.disposables.Disposable
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import resources.Drawables
import resources.Strings
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.utils.applySchedulers

class ConfirmEmailViewModel(
    private val coordinator: ConfirmEmailListener,
    private val email: String,
    private val htmlFormatterContract: HtmlFormatterContract,
    private val profileSettingsProvider: ProfileSettingsProvider,
    private val strings: StringResources
) : ViewModel<ConfirmEmailState, ConfirmEmailViewModel.UiEvent>() {

    sealed interface UiEvent {
        data class ShowSnack(val message: String, val style: SnackbarPlus.Style) : UiEvent
    }

    // Keeps the loading flag of the state in step with a running request
    private inner class RequestDisposableProperty(initialValue: Disposable?) :
        ObservableProperty<Disposable?>(initialValue) {

        override fun afterChange(
            property: KProperty<*>,
            oldValue: Disposable?,
            newValue: Disposable?
        ) {
            // Non-null means a request is in flight: assigning the new subscription sets isLoading
            // true, and doFinally's reset to null sets it false.
            state = state.copy(isLoading = newValue != null)
        }
    }

    private var requestConfirmationEmailDisposable: Disposable? by RequestDisposableProperty(null)

    init {
        // The first email uses the default no-op callbacks, so its success or failure shows no
        // snackbar.
        sendConfirmationEmail()
    }

    /**
     * The address is wrapped in bold tags before it fills the email placeholder, and the HTML
     * formatter turns the whole string into styled text, so the address shows in bold.
     */
    override fun createState(): ConfirmEmailState = ConfirmEmailState(
        title = strings.getString(Strings.SCR_CONFIRM_EMAIL_H1),
        image = Drawables.SMALL_EMAIL,
        subtitle = strings.getString(Strings.SCR_CONFIRM_EMAIL_H2),
        formattedMessage = htmlFormatterContract.format(
            strings.getFormattedString(
                Strings.SCR_CONFIRM_EMAIL_DESC,
                "email" to "<b>$email</b>"
            )
        ),
        primaryButtonText = strings.getString(Strings.SCR_CONFIRM_EMAIL_ACTION_CHANGE_EMAIL),
        secondaryButtonText = strings.getString(Strings.SCR_CONFIRM_EMAIL_ACTION_REPLY),
        isLoading = false
    )

    fun onBackPressed() {
        coordinator.navigateBack()
    }

    fun onChangeEmailPressed() {
        coordinator.navigateBack()
    }

    fun onRepeatPressed() {
        sendConfirmationEmail(
            onSuccess = {
                emitEvent(
                    UiEvent.ShowSnack(
                        strings.getString(Strings.DRIVER_PROFILE_EMAIL_CONFIRMATION_SUCCESS),
                        SnackbarPlus.Style.SUCCESS
                    )
                )
            },
            onError = {
                val code = (it as? ApiException)?.error?.code
                val errorMessage = if (code == ApiErrorCode.ERROR_CONFIRMATION_EMAIL_ALREADY_SENT) {
                    strings.getString(Strings.SCR_CONFIRM_EMAIL_NOTICE_CODE_HAS_BEEN_SENT_ALREADY)
                } else {
                    strings.getString(Strings.SCR_CONFIRM_EMAIL_NOTICE_CODE_HAS_NOT_BEEN_SENT)
                }
                emitEvent(
                    UiEvent.ShowSnack(
                        errorMessage,
                        SnackbarPlus.Style.ERROR
                    )
                )
            }
        )
    }

    private fun sendConfirmationEmail(
        onSuccess: () -> Unit = {},
        onError: (Throwable) -> Unit = {}
    ) {
        // A tap while a request is running is ignored and its callbacks are dropped, so repeated
        // taps cannot start parallel requests.
        if (requestConfirmationEmailDisposable != null) return
        requestConfirmationEmailDisposable = profileSettingsProvider.resendEmailConfirmation()
            .applySchedulers()
            .doFinally {
                // Runs on success, error or disposal, so the next send is allowed again and
                // isLoading returns to false.
                requestConfirmationEmailDisposable = null
            }
            .subscribe(
                onSuccess,
                onError
            )
    }
}
