/*
 * Shows the marketing consent screen as a passive view: the presenter pushes the title, checkbox
 * label, description and checked state through the MarketingSettingsView setters, and the fragment
 * reports checkbox toggles and close taps back to it. Every widget is reached through binding, so
 * the setters work only while the fragment's view exists.
 */
package com.zenberel.delivery.ui.authorization.marketing_settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.databinding.MarketingSettingsFragmentBinding
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.viewBinding

class MarketingSettingsFragment : BaseMoxyFragment<MarketingSettingsPresenter>(),
    MarketingSettingsView {

    companion object {
        fun newInstance(): MarketingSettingsFragment = MarketingSettingsFragment()
    }

    /**
     * The presenter comes from presenterProvider, and Moxy keeps it across configuration changes.
     */
    override val presenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(MarketingSettingsFragmentBinding::inflate)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Android also fires this listener when setCheckboxChecked changes the state, so restoring
        // the stored value writes it back to the provider through onMarketingChanged.
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            presenter.onMarketingChanged(
                isChecked
            )
        }

        binding.closeButton.setOnClickListener { presenter.onCloseClick() }
    }

    override fun setTitle(title: String) {
        binding.titleTextView.text = title
    }

    override fun setCheckboxTitle(checkboxTitle: String) {
        binding.checkboxTitleTextView.text = checkboxTitle
    }

    override fun setDescription(description: String) {
        binding.descTextView.text = description
    }

    override fun setCheckboxChecked(isChecked: Boolean) {
        binding.checkBox.isChecked = isChecked
    }
}
