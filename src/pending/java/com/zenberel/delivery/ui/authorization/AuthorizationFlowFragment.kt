package com.zenberel.delivery.ui.authorization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenberel.delivery.R
import com.zenberel.delivery.databinding.AuthorizationFlowFragmentBinding
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.utils.getBooleanArgument
import ru.mibetec.base.utils.putBooleanArgument
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding

/**
 * Authorization flow: phone entry, verification and the registration form, shown one after
 * another in its container.
 */
class AuthorizationFlowFragment : BaseMoxyFlowFragment<AuthorizationFlowPresenter>(),
    AuthorizationFlowView {

    companion object {
        fun newInstance(showBackButton: Boolean): AuthorizationFlowFragment =
            AuthorizationFlowFragment().putBooleanArgument("showBackButton", showBackButton)
    }

    /**
     * Whether the first screen of the flow may go back out of it. False when the argument is
     * missing.
     */
    val isRootNavigationAllowed: Boolean
        get() = getBooleanArgument("showBackButton", false)

    override val layoutId: Int = R.id.flow_container

    override val presenter: AuthorizationFlowPresenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(AuthorizationFlowFragmentBinding::inflate)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout = binding.root

    /**
     * One-time codes that arrive by push are taken while the flow is on screen.
     */
    override fun onStart() {
        super.onStart()
        presenter.subscribePushHandler(this)
    }

    override fun onStop() {
        presenter.unsubscribePushHandler(this)
        super.onStop()
    }

    override fun showProgress() {
        binding.progress.setVisible(true)
    }

    override fun hideProgress() {
        binding.progress.setVisible(false)
    }
}
