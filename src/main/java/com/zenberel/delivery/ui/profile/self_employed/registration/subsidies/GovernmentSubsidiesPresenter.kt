/*
 * Drives a screen where the user picks government subsidies. It loads them from the repository,
 * keeps a check mark for each subsidy id and a separate "no subsidies" flag, and rebuilds the
 * whole adapter list after every change. On next step it warns, submits or shows an error.
 * Submitting saves the checked subsidies, marks them confirmed and moves the coordinator on.
 * checkedSubsidies is kept across reloads, so choices already made win over each subsidy's
 * isActive default.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies

import resources.ResourceIds
import courier.CourierStatusRepository
import subsidyitems.NoSubsidiesItem
import subsidyitems.SubsidyItem
import schedulers.AppSchedulers
import app.flow.RegistrationCoordinator
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import com.zenberel.delivery.model.subsidies.local.GovernmentSubsidy

class GovernmentSubsidiesPresenter(
    private val coordinator: RegistrationCoordinator,
    private val shouldShowRegistrationSteps: Boolean,
    private val shouldDisplaySubsidiesWarning: Boolean,
    private val subsidiesProvider: CourierStatusRepository,
    private val strings: StringResources
) : BaseMoxyPresenter<GovernmentSubsidiesView>() {
    /**
     * Holds the result of the last successful load and is empty until then, so a next-step click
     * before loading finds nothing to submit.
     */
    private var subsidies: List<GovernmentSubsidy> = listOf()
    /**
     * Maps subsidy id to checked. Entries are filled in lazily by renderSubsidies and are never
     * removed, even when a reload drops an id.
     */
    private val checkedSubsidies = HashMap<Long, Boolean>()
    private var noSubsidiesChecked: Boolean = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadSubsidies()

        if (!shouldShowRegistrationSteps) {
            viewState.hideRegistrationSteps()
        }
    }


    private fun loadSubsidies() {
        val disposable = subsidiesProvider
            .getSubsidies()
            .toSingle()
            .subscribeOn(AppSchedulers.io())
            .doOnSubscribe {
                // The list is cleared as soon as the load is subscribed, so a failed reload leaves
                // it empty apart from the error.
                viewState.clearSubsidies()
            }
            .subscribe(
                { subsidies ->
                    this.subsidies = subsidies
                    renderSubsidies()
                },
                { e ->
                    viewState.showError(e)
                }
            )
        addDisposable(disposable)
    }

    private fun renderSubsidies() {
        val adapterItems = mutableListOf<AdapterItem>()
        subsidies.forEach { subsidy ->
            // A subsidy the user has not toggled yet starts from its active state
            val isChecked = checkedSubsidies.getOrPut(subsidy.id) { subsidy.isActive }
            adapterItems += SubsidyItem(subsidy.id, subsidy.title, isChecked)
        }

        // The "no subsidies" row is always appended last, even when the loaded list is empty.
        val noneChecked =
            NoSubsidiesItem(strings.getString(ResourceIds.noSubsidies), noSubsidiesChecked)
        adapterItems += noneChecked

        viewState.setSubsidies(adapterItems)
    }

    fun onNextStepClicked() {
        // Keeps checked ids that still match a loaded subsidy. mapNotNull drops any others, and
        // the order follows the HashMap keys, not the list.
        val subsidiesToSubmit =
            checkedSubsidies.filterValues { it }.keys.mapNotNull { id ->
                subsidies.firstOrNull { it.id == id }
            }

        if (subsidiesToSubmit.isNotEmpty()) {
            if (shouldDisplaySubsidiesWarning) {
                // For titles A and B this gives "— A" and "— B" joined by a newline.
                val bullets =
                    subsidiesToSubmit.joinToString("\n", transform = { "\u2014 ${it.title}" })
                val subsidyConfirmationMessage =
                    strings.getFormattedString(ResourceIds.subsidiesWarning, bullets)
                viewState.showSubsidiesDangerWarning(subsidyConfirmationMessage)
            } else {
                submitActiveSubsidies()
            }
        } else {
            // An empty selection goes through only when "no subsidies" is chosen, and then saves
            // an empty list.
            if (noSubsidiesChecked) {
                submitActiveSubsidies()
            } else {
                val errorMessage =
                    strings.getFormattedString(ResourceIds.subsidiesNotSelectedError, strings.getString(ResourceIds.noSubsidies))
                viewState.showMustSelectSubsidiesError(errorMessage)
            }
        }
    }

    private fun submitActiveSubsidies() {
        // Ids with no map entry count as unchecked, and the result keeps the loaded list's order.
        val activeSubsidies = subsidies.filter { checkedSubsidies[it.id] ?: false }
        val disposable = subsidiesProvider
            .saveActiveSubsidies(activeSubsidies)
            .subscribeOn(AppSchedulers.io())
            .doOnSubscribe {
                viewState.showNextStepProgress()
            }
            .doOnTerminate {
                viewState.hideNextStepProgress()
            }
            .subscribe(
                {
                    // The confirmed flag is set only after the save succeeds, and only then does
                    // the flow proceed.
                    subsidiesProvider.setSubsidiesConfirmed(true)
                    coordinator.proceed()
                },
                {
                    // The throwable is replaced with a fixed message, unlike loadSubsidies, which
                    // passes the error itself.
                    val errorMessage = strings.getString(ResourceIds.saveSubsidiesError)
                    viewState.showNextStepError(errorMessage)
                }
            )
        addDisposable(disposable)
    }

    fun setNoSubsidiesChecked(checked: Boolean) {
        noSubsidiesChecked = checked
        // Choosing "no subsidies" unchecks every subsidy
        if (checked) {
            // Only currently loaded subsidies are unchecked. Unchecking "no subsidies" later does
            // not restore them.
            subsidies.forEach { subsidy ->
                checkedSubsidies[subsidy.id] = false
            }
        }
        renderSubsidies()
    }

    fun reloadSubsidies() {
        // The checked map is not cleared, so earlier choices survive the reload.
        loadSubsidies()
    }

    fun confirmSubsidies() {
        // Submits directly, skipping the warning and the empty-selection check in
        // onNextStepClicked.
        submitActiveSubsidies()
    }

    fun onSubsidyCheckedChanged(id: Long, isChecked: Boolean) {
        checkedSubsidies[id] = isChecked
        // Checking a subsidy clears "no subsidies", but unchecking the last subsidy does not set
        // it again.
        if (isChecked && noSubsidiesChecked) {
            noSubsidiesChecked = false
        }
        renderSubsidies()
    }
}
