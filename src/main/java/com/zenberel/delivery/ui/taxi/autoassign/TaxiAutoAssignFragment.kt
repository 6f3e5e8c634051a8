/*
 * Screen that lets a courier switch taxi auto-assignment on or off and confirm the choice with a
 * button. Taps on the row, the switch and the button go to the presenter. The presenter sends back
 * the texts, the pending state, the switch position and the success or error snackbars through the
 * view interface.
 */
package com.zenberel.delivery.ui.taxi.autoassign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import databinding.TaxiAutoAssignFragmentBinding
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.snackbar.showSnackbar
import ru.mibetec.base.utils.setVisibleOrInvisible
import ru.mibetec.base.utils.viewBinding

class TaxiAutoAssignFragment :
    BaseMoxyFragment<TaxiAutoAssignPresenter>(),
    TaxiAutoAssignView {

    private val binding by viewBinding(TaxiAutoAssignFragmentBinding::inflate)

    /**
     * Kept as a field so that setToggleChecked can detach this same listener and attach it again.
     */
    private val toggleListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            presenter.onToggleChanged(isChecked)
        }

    override val presenter: TaxiAutoAssignPresenter by moxyPresenter { presenterProvider.get() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // A tap anywhere on the row flips the switch, which then reports to the presenter
            // through toggleListener just like a direct tap on the switch.
            toggleRow.setOnClickListener { toggle.toggle() }
            toggle.setOnCheckedChangeListener(toggleListener)
            button.setOnClickListener { presenter.onButtonPressed() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout = binding.root

    override fun showRequestPending(isPending: Boolean) {
        // The button is hidden while a request is pending so it can't be pressed again. The
        // presenter also ignores presses made during that time.
        binding.button.setVisibleOrInvisible(!isPending)
    }

    override fun showContent(title: String, desc: CharSequence, label: String, button: String) {
        with(binding) {
            this.title.text = title
            this.desc.text = desc
            this.label.text = label
            this.button.text = button
        }
    }

    override fun showError(message: String) {
        showSnackbar(message, SnackbarPlus.Style.ERROR)
    }

    /**
     * Called by the presenter whenever its toggle value changes, including when a courier update
     * replaces the user's choice.
     */
    override fun setToggleChecked(isChecked: Boolean) {
        // The listener is detached so that a programmatic change is not reported back to the presenter
        with(binding.toggle) {
            setOnCheckedChangeListener(null)
            setChecked(isChecked)
            setOnCheckedChangeListener(toggleListener)
        }
    }

    override fun showSuccess(message: String) {
        showSnackbar(message, SnackbarPlus.Style.SUCCESS)
    }
}
