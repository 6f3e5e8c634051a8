/*
 * Runs account deletion confirmed by an SMS-style code. On first attach it disables the delete
 * button and requests a code for the current courier's phone, throttled by the time of the last
 * successful request. Typed code and its validity are stored and mirrored onto the button. Delete
 * sends the stored code, then logs out locally and tells the view to leave. Network failures get a
 * generic message, and any other failure gets a screen-specific one.
 */
package com.zenberel.delivery.ui.profile.deletion

import com.zenberel.delivery.model.registration.VerificationCodeProvider
import kotlin.properties.Delegates
import org.joda.time.DateTime
import org.joda.time.Minutes
import app.resources.ids.StringIds
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.applyCompletable
import ru.mibetec.base.utils.applySingle
import ru.mibetec.base.utils.withProgress
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.models.LogoutReason
import time.Clock

class DeleteAccountPresenter(
    private val clock: Clock,
    private val courierProvider: CourierProvider,
    private val strings: StringResources,
    private val verificationCodeProvider: VerificationCodeProvider
) : BaseMoxyPresenter<DeleteAccountView>() {

    /**
     * Set only after a successful request, so the first call and any call after a failure are
     * never throttled.
     */
    private var lastCodeRequestTime: DateTime? = null

    private var code: String = ""
    /**
     * Delegates.observable fires on every assignment, even with an unchanged value, so each set
     * re-sends the button state.
     */
    private var valid: Boolean by Delegates.observable(false) { _, _, value ->
        viewState.setDeleteEnabled(value)
    }

    override fun onFirstViewAttach() {
        // Self-assignment triggers the observer once, so the button starts disabled (false).
        valid = valid
        requestVerificationCode()
    }

    private fun requestVerificationCode() {
        // Example: last request at 10:00 and now 10:02 gives 09:59, 10:00 is not before it, so no
        // request; at 10:04 the cutoff is 10:01 and a new code is sent.
        val currentTime = clock.now()
        // A new code is requested only if none was requested within the last three minutes
        val shouldRequestCode = lastCodeRequestTime == null || lastCodeRequestTime!!.isBefore(
            currentTime.minus(
                Minutes.THREE
            )
        )
        val phone = courierProvider.currentCourier()?.phone
        // With no courier or no phone, nothing is sent and no alert is shown.
        if (!shouldRequestCode || phone == null) {
            return
        }
        verificationCodeProvider.requestCode(phone, true)
            .withProgress(
                { viewState.showProgress(true) },
                { viewState.showProgress(false) }
            )
            .applySingle()
            .subscribe(
                {
                    // Stores the time taken before the call, not the time of the response.
                    lastCodeRequestTime = currentTime
                },
                { throwable ->
                    val messageId = if ((throwable as? ApiException)?.error?.isNetworkError() == true) StringIds.networkErrorMessage else StringIds.sendVerificationCodeErrorAlertMessage
                    // Retry reruns the whole method, throttle check included; cancel closes the
                    // screen.
                    viewState.showAlert(
                        message = strings.getString(messageId),
                        positive = AlertButton(
                            strings.getString(StringIds.retry),
                            AlertButton.AlertButtonStyle.Default,
                            { requestVerificationCode() }
                        ),
                        negative = AlertButton(
                            strings.getString(StringIds.cancel),
                            AlertButton.AlertButtonStyle.CancelButtonStyle,
                            { viewState.closeScreen() }
                        )
                    )
                }
            ).addDisposable()
    }

    fun onCodeChanged(code: String, enabled: Boolean) {
        this.code = code
        // Assigning valid updates the delete button through the observer.
        valid = enabled
    }

    fun onDeletePressed() {
        // Presses are ignored unless the latest code was reported valid.
        if (valid) {
            courierProvider.deleteAccount(code)
                .withProgress(
                    { viewState.showProgress(true) },
                    { viewState.showProgress(false) }
                )
                .applyCompletable()
                .subscribe(
                    {
                        val logoutReason = LogoutReason.ACCOUNT_DELETED
                        // Local logout happens before the view navigates, both with
                        // ACCOUNT_DELETED.
                        courierProvider.logout(logoutReason)
                        viewState.showLogout(logoutReason)
                    },
                    { throwable ->
                        val messageId = if ((throwable as? ApiException)?.error?.isNetworkError() == true) StringIds.networkErrorMessage else StringIds.deleteAccountErrorMessage
                        // Failure leaves the stored code and the valid flag unchanged, so the user
                        // can press delete again.
                        viewState.showError(strings.getString(messageId))
                    }
                ).addDisposable()
        }
    }
}
