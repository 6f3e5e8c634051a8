/*
 * Runs the resubmit-requisites screen. On attach it does three things: it watches the store's
 * requisite items to refresh the list and the submit button, it loads the RESUBMIT state to unlock
 * the content, and it shows the load error reported for that state. Requisite blocks report picked
 * files through dispatch. Submit saves the current list and turns failures into messages. Every
 * subscription is tied to the presenter's lifetime through disposeWithPresenter.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit.requisites_list

import resources.ResourceIds
import com.zenberel.delivery.model.waiting_page.local.WaitingPageState
import com.zenberel.delivery.model.waiting_page.WaitingPageStore
import com.zenberel.utils.getApiErrorMessage
import schedulers.AppSchedulers
import waitingpage.RequisiteItem
import waitingpage.WaitingPageLock
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.base.utils.applyObservableSchedulers
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.WaitingPageSendDocsSubmitEvent
import ru.mibetec.model.analytics.events.WaitingPageSendDocsTapEvent
import java.util.concurrent.TimeUnit
import com.zenberel.delivery.ui.waiting_page.resubmit.requisites_list.blocks.WaitingPageRequisiteFragment
import events.FileRequisiteUploaded
import io.reactivex.Observable
import updates.UpdateFileRequisite

class ResubmitRequisitesPresenter(
    private val waitingPageProvider: WaitingPageStore,
    private val strings: StringResources
) : BaseMoxyPresenter<ResubmitRequisitesView>(), WaitingPageRequisiteFragment.ViewModel {

    private var submitEnabled = false
    private var submitting = false
    private var requisites: List<RequisiteItem> = emptyList()

    /**
     * The button state comes from two flags, and submitting wins. While a save runs, the button
     * shows PROGRESS even if every requisite is filled.
     */
    private fun updateSubmitButton() {
        viewState.setSubmitButtonState(
            when {
                submitting -> ResubmitRequisitesView.SubmitButtonState.PROGRESS
                submitEnabled -> ResubmitRequisitesView.SubmitButtonState.ENABLED
                else -> ResubmitRequisitesView.SubmitButtonState.DISABLED
            }
        )
    }

    override fun onAttachView(view: ResubmitRequisitesView) {
        super.onAttachView(view)

        waitingPageProvider
            .items()
            .subscribeOn(AppSchedulers.io())
            .observeOn(AppSchedulers.mainThread())
            .subscribe { rs ->
                this.requisites = rs
                view.showRequisites(rs.map { it.requisite })
                // all() on an empty list is true, so an empty requisite list enables submit.
                submitEnabled = rs.all { it.isFilled() }
                updateSubmitButton()
            }
            .disposeWithPresenter()

        // Content starts disabled and is enabled only once the RESUBMIT load below finishes.
        viewState.setRequisitesLoading(false)
        viewState.setContentEnabled(false)

        // The three-second timeout and onErrorComplete make a slow or failed load still complete,
        // so the content is enabled either way. The transformer switches the loading indicator on
        // and off around the load.
        waitingPageProvider
            .loadState(WaitingPageState.RESUBMIT)
            .timeout(3L, TimeUnit.SECONDS)
            .ignoreElement()
            .onErrorComplete()
            .applySchedulers()
            .compose(
                ru.mibetec.base.utils.DelayedProgressCompletableTransformer(
                    { viewState.setRequisitesLoading(true) },
                    { viewState.setRequisitesLoading(false) }
                )
            )
            .subscribe { viewState.setContentEnabled(true) }
            .disposeWithPresenter()

        // When the state is absent or has no error message, the generic empty-data string is
        // shown.
        waitingPageProvider
            .observeState(WaitingPageState.RESUBMIT)
            .applyObservableSchedulers()
            .subscribe { state ->

                viewState.showLoadError(
                    state.orNull()?.getErrorMessage()
                        ?: strings.getString(ResourceIds.error_list_empty_data)
                )
            }
            .disposeWithPresenter()
    }

    /** What the requisite blocks show: whether each requisite has its new file yet. */
    override fun observeRequisiteStates(): Observable<List<WaitingPageRequisiteFragment.RequisiteState>> =
        waitingPageProvider.items().map { it }

    /** A file picked in a block is kept by the store until the courier sends the requisites. */
    override fun dispatch(event: Any) {
        // Only FileRequisiteUploaded is handled. Any other event is ignored.
        if (event is FileRequisiteUploaded) {
            waitingPageProvider.addListener(UpdateFileRequisite(event.requisite, event.file))
        }
    }

    fun onSubmitButtonClicked() {
        Analytics track WaitingPageSendDocsTapEvent.INSTANCE

        // The keys are taken before the save starts, so the success event reports exactly the list
        // that was submitted.
        val requisiteKeys = requisites.map { it.requisite.key }
        var waitingPageLock: WaitingPageLock? = null
        waitingPageProvider
            .saveItems(requisites)
            .applySchedulers()
            .doOnSubscribe {
                submitting = true
                updateSubmitButton()
                // The current page lock is read when the save is subscribed and put back in
                // doFinally once the save ends, on success or failure.
                waitingPageLock = waitingPageProvider.getCurrentPage()
            }
            .doFinally {
                submitting = false
                updateSubmitButton()
                waitingPageProvider.setCurrentPage(waitingPageLock!!)
            }
            .subscribe(
                {
                    Analytics track WaitingPageSendDocsSubmitEvent(requisiteKeys)
                    viewState.showSubmitSuccess()
                },
                {
                    viewState.showSubmitError(
                        if (it is ApiException) {
                            // VALUE_UNCHANGED gets a fixed message. INVALID_PARAMETERS gets a
                            // message built from the exception with a parameter label. Any other
                            // code, a missing error, or a non-API exception falls back to the
                            // default failure text.
                            when (it.error?.code) {
                                ApiErrorCode.VALUE_UNCHANGED -> strings.getString(
                                    ResourceIds.error_identity_document_update_fail_value_unchanged
                                )

                                ApiErrorCode.INVALID_PARAMETERS -> {
                                    strings.getApiErrorMessage(it, ResourceIds.error_invalid_parameter_label)
                                } else -> strings.getString(ResourceIds.error_identity_document_update_fail_default)
                            }
                        } else strings.getString(ResourceIds.error_identity_document_update_fail_default)
                    )
                }
            )
            .disposeWithPresenter()
    }
}
