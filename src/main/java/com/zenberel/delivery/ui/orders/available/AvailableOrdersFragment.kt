/*
 * Hosts the available orders header and one container that holds either the list fragment or the
 * map fragment, swapped by child fragment transactions. Clicks on the toggle and the hint go to
 * the presenter. The presenter answers through the view methods, which set the header widgets and
 * choose what the container shows. The map fragment reports its display state back through the map
 * listener. Hiding or showing this fragment tells the presenter whether the map can be on screen.
 */
package com.zenberel.delivery.ui.orders.available

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.zenberel.delivery.R
import com.zenberel.delivery.databinding.AvailableOrdersFragmentBinding
import com.zenberel.delivery.ui.orders.available.list.AvailableOrdersListFragment
import com.zenberel.delivery.ui.orders.available.map.AvailableOrdersMapFragment
import com.zenberel.delivery.ui.orders.available.map.AvailableOrdersMapListener
import com.zenberel.delivery.ui.orders.available.map.DisplayMode
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.order_list.OrderListItemsMode

/**
 * The available orders screen: the orders as a list or on the map, with the switch between the
 * two above them. While the map shows an order's route, the bar above it is hidden.
 */
class AvailableOrdersFragment : BaseMoxyFragment<AvailableOrdersPresenter>(), AvailableOrdersView,
    AvailableOrdersMapListener {

    /** The screen's host: it hears whether the orders are now shown on the map. */
    interface Coordinator {
        fun onMapDisplayChanged(isMapShown: Boolean)
    }

    private val binding by viewBinding(AvailableOrdersFragmentBinding::inflate)

    override val presenter: AvailableOrdersPresenter by moxyPresenter { presenterProvider.get() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click only asks the presenter to switch modes. The toggle's checked state is then
        // set from the presenter through setMapChecked.
        binding.availableOrdersMapToggle.setOnClickListener { presenter.toggleDisplayMode() }
        binding.availableOrdersMapHint.setOnClickListener { presenter.showMap() }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden fragment reports the map as not shown, even while the map mode is selected.
        presenter.setMapShown(!hidden)
    }

    override fun onMapStateChanged(state: DisplayMode) {
        presenter.setMapDisplayMode(state)
    }

    override fun setTitle(title: String) {
        binding.availableOrdersTitle.text = title
    }

    override fun setMapToggleVisible(visible: Boolean) {
        binding.availableOrdersMapToggle.isVisible = visible
    }

    override fun setMapHintVisible(visible: Boolean) {
        binding.availableOrdersMapHint.isVisible = visible
    }

    override fun setMapChecked(checked: Boolean) {
        binding.availableOrdersMapToggle.isChecked = checked
    }

    override fun showList(itemsMode: OrderListItemsMode) {
        val current = childFragmentManager.findFragmentById(R.id.availableOrdersContainer)
        // Returns early when the container already holds a list fragment in the same items mode,
        // so a replayed showList does not replace that fragment and its state. A different mode,
        // the map, or an empty container leads to a replace.
        if (current is AvailableOrdersListFragment && current.mode == itemsMode) return
        childFragmentManager.beginTransaction()
            .replace(R.id.availableOrdersContainer, AvailableOrdersListFragment.newInstance(itemsMode))
            .commit()
    }

    override fun showMapView() {
        // Same guard for the map: a map fragment already in the container is kept, not rebuilt.
        if (childFragmentManager.findFragmentById(R.id.availableOrdersContainer) is AvailableOrdersMapFragment) return
        childFragmentManager.beginTransaction()
            .replace(R.id.availableOrdersContainer, AvailableOrdersMapFragment())
            .commit()
    }

    override fun clearMapPath() {
        // Showing the overlays again undoes showMapPath. The presenter drives these two calls as a
        // pair.
        binding.availableOrdersMapWrapperMapOverlays.isVisible = true
    }

    override fun showMapPath() {
        binding.availableOrdersMapWrapperMapOverlays.isVisible = false
    }

    /**
     * Reaches the list fragment's presenter directly. When the container holds the map or nothing,
     * the cast yields null and the refresh does nothing.
     */
    override fun refreshList() {
        (childFragmentManager.findFragmentById(R.id.availableOrdersContainer) as? AvailableOrdersListFragment)
            ?.presenter?.onManualRefreshClicked()
    }
}
