/*
 * Container fragment for the self-employed registration flow. Its view is the root of a view-bound
 * layout, and its presenter comes from presenterProvider through Moxy. The fragment itself holds
 * no flow logic; the presenter it hosts decides which step screen is shown.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.SelfEmployedRegistrationFragmentBinding
import moxy.MvpView
import moxy.ktx.moxyPresenter
import app.resources.ResourceIds
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.utils.viewBinding

class SelfEmployedRegistrationFlowFragment : BaseMoxyFlowFragment<SelfEmployedRegistrationFlowPresenter>(), MvpView {

    override val layoutId = ResourceIds.self_employed_registration_container

    /**
     * Moxy calls presenterProvider.get() only when it has no stored presenter for this fragment
     * and reuses the stored one across configuration changes.
     */
    override val presenter: SelfEmployedRegistrationFlowPresenter by moxyPresenter {
        presenterProvider.get()
    }

    private val binding by viewBinding(SelfEmployedRegistrationFragmentBinding::inflate)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding's root becomes the fragment view, so child screens are placed inside this
        // layout.
        return binding.root
    }

    companion object {
        fun create(): SelfEmployedRegistrationFlowFragment {
            return SelfEmployedRegistrationFlowFragment()
        }
    }
}
