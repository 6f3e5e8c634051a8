/*
 * Shows a list of rows that the presenter pushes through showContract, keeping the last list so
 * the price block can be toggled here before the presenter renders again. Taps inside rows either
 * go back to the presenter for contract info, tariff details, onboarding and time slots, or are
 * handled here as dialogs and an order activity. Dialog buttons report the courier's choice back
 * to the presenter. Status calls look their views up through the nullable view, so one that
 * arrives while no view exists does nothing.
 */
package com.zenberel.delivery.ui.contract.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.adapters.items.onboarding.onboardingDelegate
import com.zenberel.delivery.ui.adapters.items.priceheader.PriceHeaderItem
import com.zenberel.delivery.ui.adapters.items.priceheader.priceHeaderDelegate
import com.zenberel.delivery.ui.adapters.items.slotrules.slotRulesDelegate
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.timeslots.details.viewholders.descriptionDelegate
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.ListDelegationAdapter
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertButton.AlertButtonStyle
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.base.utils.setVisible
import yp.ContractId

/**
 * The contract's route: the items that [RouteDetailsPresenter] builds for the courier's current
 * contract, which it loads and follows. The id the screen is opened with stays in its arguments.
 * The buttons above the route confirm the arrival at the start point and start the route; the
 * summary opens the contract's info, and the contract footer its time slot, where the contract
 * may be cancelled.
 */
class ContractDetailsFragment : BaseMoxyFragment<RouteDetailsPresenter>(), RouteDetailsView {

    companion object {
        private const val ARG_ID = "args.id"

        /**
         * A null id leaves the arguments without ARG_ID rather than storing a placeholder, so the
         * absence of the key is the only sign that no id was given.
         */
        fun newInstance(id: ContractId?): ContractDetailsFragment = ContractDetailsFragment().apply {
            arguments = Bundle().apply { id?.let { putLong(ARG_ID, it.value()) } }
        }
    }

    /**
     * Moxy's delegate runs presenterProvider.get() only when it has no presenter for this fragment
     * yet, so the presenter outlives a recreated view.
     */
    override val presenter: RouteDetailsPresenter by moxyPresenter { presenterProvider.get() }

    /**
     * The last list given to showContract; onPriceExpansionChanged rebuilds from it, so it has to
     * match what the adapter shows.
     */
    private var items: List<AdapterItem> = emptyList()

    /**
     * The bound reference presenter::openFullTariffDetails reads the presenter as soon as the
     * adapter is built, and lazy defers that until the adapter is first used.
     */
    private val adapter by lazy {
        // The contract footer's action is treated as a number: a Long 42 or a Double 42.0 both
        // open the time slots of ContractId(42), and any other action is ignored.
        ListDelegationAdapter(
            summaryDelegate { presenter.openContractInfo() },
            descriptionDelegate(),
            priceHeaderDelegate(::onPriceExpansionChanged, presenter::openFullTariffDetails),
            chartDelegate(),
            onboardingDelegate { presenter.openOnboarding() },
            slotRulesDelegate { showDialog(it.note, it.rules.orEmpty()) },
            headerDelegate(),
            pointDelegate(::onPointClicked),
            noticeDelegate(),
            infoDelegate(),
            messageDelegate(),
            counterDelegate(),
            spacerDelegate(),
            footerDelegate(),
            contractIdDelegate { item -> (item.action as? Number)?.let { presenter.showTimeslots(ContractId(it.toLong())) } }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.contract_details_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter
        view.findViewById<View>(R.id.confirmArrivalButton).setOnClickListener { presenter.onConfirmArrivalPressed() }
        view.findViewById<View>(R.id.startRouteButton).setOnClickListener { presenter.startRoute() }
    }

    /** The presenter keeps the expansion for its next render; the shown price block follows it at once. */
    private fun onPriceExpansionChanged(expanded: Boolean) {
        presenter.setShowTimeslots(expanded)
        // Only PriceHeaderItem rows are copied with the new flag, and all others keep their
        // instance: with expanded true, [summary, price(false), point] becomes [summary,
        // price(true), point]. Going through showContract also stores the new list in items.
        showContract(items.map { if (it is PriceHeaderItem) it.copy(isExpanded = expanded) else it })
    }

    private fun onPointClicked(action: ItemActions) {
        // Details opens a dialog titled with the point's time, with a null text shown as an empty
        // message; PointId opens the order in OrderDetailsActivity.
        when (action) {
            is ItemActions.Details -> showDialog(action.time, action.text.orEmpty())
            is ItemActions.PointId -> startActivity(OrderDetailsActivity.getListIntent(requireContext(), action.orderId))
        }
    }

    override fun showUpdating(isUpdating: Boolean) {
        // view is null before onCreateView and after onDestroyView, so an update arriving then is
        // dropped.
        view?.findViewById<ProgressBar>(R.id.progress)?.setVisible(isUpdating)
    }

    override fun showContract(items: List<AdapterItem>) {
        this.items = items
        adapter.setItems(items)
    }

    override fun showDialog(title: String, message: String) {
        showAlertDialog(
            title = title,
            message = message,
            positiveButton = AlertButton(caption = getString(R.string.ok), style = AlertButtonStyle.PrimaryButtonStyle)
        )
    }

    override fun showNetworkError() {
        // Retry asks the presenter to update the contract again; no second button is given.
        showAlertDialog(
            appearance = AlertDialogAppearance.Error,
            message = getString(R.string.network_error),
            positiveButton = AlertButton(caption = getString(R.string.retry), style = AlertButtonStyle.PrimaryButtonStyle) {
                presenter.retryContractUpdate()
            }
        )
    }

    /** The contract's notification stays pending until the courier dismisses it. */
    override fun showNotification(message: String) {
        showAlertDialog(
            message = message,
            positiveButton = AlertButton(caption = getString(R.string.ok), style = AlertButtonStyle.PrimaryButtonStyle),
            onDismiss = { presenter.clearPendingResult() }
        )
    }

    /** The contract's time slot, with the choice to cancel the contract. */
    override fun showTimeslots(description: String, contractId: Long) {
        // Only the confirm button cancels the contract, using the id passed in; the dismiss button
        // carries no action.
        showAlertDialog(
            appearance = AlertDialogAppearance.Confirmation,
            title = getString(R.string.cancellationTitle),
            message = description,
            positiveButton = AlertButton(caption = getString(R.string.cancellationConfirm), style = AlertButtonStyle.DefaultButtonStyle) {
                presenter.onContractCancellationAcceptClicked(contractId)
            },
            negativeButton = AlertButton(caption = getString(R.string.cancellationDismiss), style = AlertButtonStyle.CancelButtonStyle)
        )
    }

    override fun hideArrivalStatus() {
        // Passing null to setTextOrHide is how the status line is cleared; showArrivalMessage
        // below uses the same call with text.
        view?.findViewById<TextView>(R.id.arrivalStatus)?.setTextOrHide(null)
    }

    override fun showArrivalMessage(message: String) {
        view?.findViewById<TextView>(R.id.arrivalStatus)?.setTextOrHide(message)
    }
}
