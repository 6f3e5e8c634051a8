/*
 * Fills the inflated layout from the onboarding passed in through newInstance's arguments: a
 * heading, then one text line for each page title or text that is not null.
 */
package com.zenberel.delivery.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenberel.delivery.R
import com.zenberel.delivery.model.onboarding.local.Onboarding

/**
 * Shows the onboarding that it was opened with: its title, then each page's title and text in turn.
 */
class OnboardingFragment : Fragment() {

    companion object {
        private const val ARG_ONBOARDING = "args.onboarding"

        fun newInstance(onboarding: Onboarding): OnboardingFragment = OnboardingFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_ONBOARDING, onboarding) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.onboarding_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment was built without newInstance, because requireArguments then
        // finds no arguments.
        val onboarding = requireArguments().getSerializable(ARG_ONBOARDING) as Onboarding
        // A null title falls back to the default onboarding title string.
        view.findViewById<TextView>(R.id.title).text = onboarding.title ?: getString(R.string.onboarding_title)
        val pages = view.findViewById<LinearLayout>(R.id.pages)
        // For each page the title comes before the text, and nulls are skipped. A page with no
        // title and the text "Tap to start" adds one line; a page with both adds two.
        onboarding.pages.forEach { page ->
            listOfNotNull(page.title, page.text).forEach { line ->
                pages.addView(TextView(requireContext()).apply { text = line })
            }
        }
    }
}
