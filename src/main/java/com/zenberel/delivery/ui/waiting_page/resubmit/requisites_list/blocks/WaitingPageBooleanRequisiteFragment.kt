/*
 * Shows one boolean requisite as a switch and keeps it in sync with the view model in both
 * directions. From onStart, each list of requisite statuses is matched to this requisite by key,
 * and the switch is checked only when that status is satisfied. When the user toggles the switch,
 * a BooleanRequisiteChanged event goes to the view model. The isApplyingState flag lets the
 * listener ignore changes that the state stream makes itself.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit.requisites_list.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.WaitingPageBooleanRequisiteFragmentBinding
import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite
import schedulers.AppSchedulers
import ru.mibetec.base.utils.setTextFromResource
import ru.mibetec.base.utils.viewBinding
import events.BooleanRequisiteChanged

internal class WaitingPageBooleanRequisiteFragment :
    WaitingPageRequisiteFragment<BooleanRequisite>() {
    private val binding by viewBinding(WaitingPageBooleanRequisiteFragmentBinding::inflate)
    /**
     * True only while a stream update is being written to the switch; the change listener checks
     * it to tell code-driven changes apart from user taps.
     */
    private var isApplyingState = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onStart() {
        super.onStart()
        addDisposable(
            getViewModel()
                .observeRequisiteStates()
                .observeOn(AppSchedulers.mainThread())
                .subscribe {
                    // A missing status or an unsatisfied one leaves the switch unchecked. Changing
                    // the checked state from code does not dispatch a BooleanRequisiteChanged event.
                    isApplyingState = true
                    try {
                        binding.requisiteSwitch.setChecked(
                            it.firstOrNull { status ->
                                status.requisite.key == getRequisite().key
                            }?.isSatisfied() == true
                        )
                    } finally {
                        // Reset in finally so that an exception inside setChecked cannot leave the
                        // flag stuck at true, which would silence every later user toggle.
                        isApplyingState = false
                    }
                }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Leaves this view tree out of its parent's saved state, so after recreation the switch
        // position comes from the requisite stream.
        view.setSaveFromParentEnabled(false)
        binding.requisiteSwitch.apply {
            // Tags the switch with the same key that onStart uses to match statuses.
            tag = getRequisite().key
            setOnCheckedChangeListener { _, isChecked ->
                if (isApplyingState) return@setOnCheckedChangeListener
                getViewModel().dispatch(BooleanRequisiteChanged(getRequisite(), isChecked))
            }
            setTextFromResource(getRequisite().title)
        }
    }
}
