/*
 * Container fragment for the self-employed flow. It supplies the layout id, the analytics screen
 * and the presenter, and returns the bound root as its view. The presenter decides which screen
 * the flow shows.
 */
package com.zenberel.delivery.ui.profile.self_employed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.resources.ResourceIds
import base.ui.binding.TrivialFlowFragmentBinding
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.screens.Screens

/**
 * Entry point of Self-Employed flow
 */
class SelfEmployedFlowFragment : BaseMoxyFlowFragment<SelfEmployedFlowPresenter>(),
    SelfEmployedFlowView {

    companion object Factory {
        fun newInstance() = SelfEmployedFlowFragment()
    }

    override val layoutId: Int = ResourceIds.self_employed_flow

    override val screen: Screen get() = Screens.selfEmployed

    /**
     * moxyPresenter keeps the presenter across configuration changes, so presenterProvider is
     * asked only when no presenter is retained.
     */
    override val presenter: SelfEmployedFlowPresenter by moxyPresenter { presenterProvider.get() }

    private val binding: TrivialFlowFragmentBinding by viewBinding(TrivialFlowFragmentBinding::inflate)

    /**
     * The return type is narrowed to FrameLayout, matching the binding's root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout = binding.root
}
