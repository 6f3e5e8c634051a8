/*
 * Hosts the add-contract-point flow as a container fragment: its view is a plain flow layout
 * inflated through view binding, and its presenter comes from presenterProvider through the Moxy
 * delegate. The base flow fragment gets the container view id as layoutId, and the presenter calls
 * hideKeyboard through the view interface before it moves to the next screen.
 */
package com.zenberel.delivery.ui.contract.add_contract_point

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.ui.binding.TrivialFlowFragmentBinding
import moxy.ktx.MoxyKtxDelegate
import app.resources.ResourceIds
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.utils.hideKeyboard
import ru.mibetec.base.utils.viewBinding

class AddContractPointFlowFragment : BaseMoxyFlowFragment<AddContractPointFlowPresenter>(), AddContractPointFlowView {
    private val binding by viewBinding(TrivialFlowFragmentBinding::inflate)

    /**
     * The key joins the presenter class name and ".presenter", so Moxy returns the same stored
     * presenter for a recreated fragment instead of building a new one.
     */
    override val presenter: AddContractPointFlowPresenter by MoxyKtxDelegate(
        mvpDelegate,
        AddContractPointFlowPresenter::class.java.name + ".presenter"
    ) { presenterProvider.get() }

    override val titleRes: Int = ResourceIds.addContractPointTitle

    override val layoutId: Int = com.zenberel.delivery.R.id.container

    override fun hideKeyboard() {
        // If the view is already gone, the safe call does nothing.
        view?.hideKeyboard()
    }

    companion object {
        fun create(): AddContractPointFlowFragment = AddContractPointFlowFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding delegate inflates the layout itself, so the inflater and container passed in
        // are not used here.
        return binding.root
    }
}
