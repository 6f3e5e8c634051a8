/*
 * Shows an onboarding in a dialog by hosting OnboardingFragment in a bare container. newInstance
 * stores the onboarding in the arguments, and the first view creation reads it back and places the
 * inner fragment.
 */
package com.zenberel.delivery.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import com.zenberel.delivery.R
import com.zenberel.delivery.model.onboarding.local.Onboarding
import dialogs.BaseDialogFragment

/**
 * The onboarding that it was opened with, shown in a dialog over the current screen.
 */
class OnboardingDialogFragment : BaseDialogFragment() {

    companion object {
        private const val ARG_ONBOARDING = "args.onboarding"

        /**
         * Build the dialog only through newInstance, because onViewCreated reads the onboarding
         * from these arguments and requireArguments throws when there are none.
         */
        @JvmStatic
        fun newInstance(onboarding: Onboarding): OnboardingDialogFragment = OnboardingDialogFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_ONBOARDING, onboarding) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(requireContext()).apply { id = R.id.onboarding_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child fragment manager restores the inner fragment itself, so it is
        // added only the first time.
        if (savedInstanceState == null) {
            val onboarding = requireArguments().getSerializable(ARG_ONBOARDING) as Onboarding
            childFragmentManager.beginTransaction()
                .replace(R.id.onboarding_container, OnboardingFragment.newInstance(onboarding))
                .commit()
        }
    }
}
