/*
 * Child screens live in the view with id container, which is what layoutId holds here. The
 * presenter comes from presenterProvider through Moxy. WaitingPageActivity passes back presses
 * here first and handles them itself when this returns false.
 */
package com.zenberel.delivery.ui.waiting_page.flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.ui.binding.TrivialFlowFragmentBinding
import com.zenberel.delivery.R
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.utils.viewBinding

/**
 * Hosts the screens of the waiting page; WaitingPageFlowPresenter picks and opens them.
 */
class WaitingPageFlowFragment : BaseMoxyFlowFragment<WaitingPageFlowPresenter>(), WaitingPageFlowView {

    override val presenter: WaitingPageFlowPresenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(TrivialFlowFragmentBinding::inflate)

    /**
     * Not a layout resource but the id of the view that holds the child screens.
     */
    override val layoutId: Int = R.id.container

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    /** Back goes to the shown screen first, then to the flow's router. */
    override fun onBackPressed(): Boolean {
        if (super.onBackPressed()) return true
        // With no child entries on the back stack, false is returned so that WaitingPageActivity
        // falls back to its own default back handling.
        if (childFragmentManager.backStackEntryCount == 0) return false
        presenter.onBackPressed()
        return true
    }

    companion object {
        fun newInstance(): WaitingPageFlowFragment = WaitingPageFlowFragment()
    }
}
