/*
 * Decides what the tax-app-permissions screen shows and submits the self-employed registration. On
 * first attach it caches the courier, listens for courier updates and sets the buttons. If
 * approval is still pending, it resubmits silently. Every path (attach, update or successful
 * submission) refreshes the cached courier and then calls updateButtons.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions

import resources.StringRes
import app.selfemployed.SelfEmployedRegistration
import schedulers.AppSchedulers
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.observeOnMain
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.courier.local.models.RussianSelfEmployedStatus

class TaxAppPermissionsPresenter(
    private val selfEmployedProvider: SelfEmployedRegistration,
    private val strings: StringResources,
    private val courierProvider: CourierProvider,
) : BaseMoxyPresenter<TaxAppPermissionsView>() {

    /**
     * Snapshot read in onFirstViewAttach and refreshed on courier updates and successful
     * confirmations; updateButtons decides from this field, and null
     * counts as not pending.
     */
    private var courier: Courier? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        courier = courierProvider.courier

        // The subscription is disposed when the view detaches. Each update re-reads the courier
        // from the provider instead of using the emitted value.
        disposeOnDetach(
            courierProvider.observeCourierUpdates()
                .observeOnMain()
                .subscribe {
                    courier = courierProvider.courier
                    updateButtons()
                }
        )

        updateButtons()

        // While approval is still pending, retry the confirmation without showing errors
        if (courier?.russianSelfEmployedStatus == RussianSelfEmployedStatus.PENDING_PERMISSIONS_APPROVEMENT) {
            // With silent set to true, a failed retry shows no dialog, but the progress indicator
            // still appears.
            confirmPermission(silent = true)
        }
    }

    fun onConfirmClicked() {
        confirmPermission(silent = false)
    }

    private fun confirmPermission(silent: Boolean) {
        // This is tied to presenter destruction rather than view detach, so a submission keeps
        // running while the view is recreated.
        disposeOnDestroy(
            selfEmployedProvider
                .submitRegistration()
                .observeOn(AppSchedulers.main())
                .doOnSubscribe {
                    viewState.showNextStepProgress()
                }
                .doFinally {
                    // doFinally also runs on success, on error and on disposal, so the confirm
                    // button always comes back.
                    viewState.hideNextStepProgress()
                }
                .subscribe({
                    // Success callback
                    courier = courierProvider.courier
                    // If the status is no longer pending after submission, updateButtons hides the
                    // pending-approval and long-wait views.
                    updateButtons()
                }, {
                    // Error callback
                    if (!silent) {
                        viewState.showNextStepError(strings.getString(StringRes.taxAppPermissionsError))
                    }
                })
        )
    }

    /**
     * For example, a status of PENDING_PERMISSIONS_APPROVEMENT shows both views, while any other
     * status, or a null courier, hides both.
     */
    private fun updateButtons() {
        if (courier?.russianSelfEmployedStatus == RussianSelfEmployedStatus.PENDING_PERMISSIONS_APPROVEMENT) {
            viewState.showNextStepButton()
            viewState.showExtendedWaitButton()
        } else {
            viewState.hideNextStepButton()
            viewState.hideExtendedWaitButton()
        }
    }
}
