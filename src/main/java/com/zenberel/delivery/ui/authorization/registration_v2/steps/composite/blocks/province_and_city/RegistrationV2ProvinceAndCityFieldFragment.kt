/*
 * Shows two spinners, one for a province and one for a city. It passes the user's picks to the
 * presenter and applies the lists, selections, labels and required marks the presenter sends back.
 * Each list is wrapped in a SimpleSelectorAdapter with a null placeholder at position 0, so every
 * spinner position is one higher than the index in the presenter's list. When the presenter sets a
 * selection, the suppressSelectionEvents flag is raised around the call, so the item-selected
 * listeners ignore that change and don't feed it back into selectProvince or selectCity.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.province_and_city

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import com.zenberel.delivery.databinding.RegistrationV2ProvinceAndCityFieldFragmentBinding
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.RegistrationV2CompositeBlockFragment
import moxy.ktx.moxyPresenter
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding

class RegistrationV2ProvinceAndCityFieldFragment : RegistrationV2CompositeBlockFragment<RegistrationV2ProvinceAndCityFieldPresenter>(), ProvinceAndCityView {

    private val binding: RegistrationV2ProvinceAndCityFieldFragmentBinding by viewBinding(RegistrationV2ProvinceAndCityFieldFragmentBinding::inflate)

    // Set while the selection is changed from code, so the listeners do not report it back.
    private var suppressSelectionEvents = false

    override val presenter: RegistrationV2ProvinceAndCityFieldPresenter by moxyPresenter {
        presenterProvider.get()
    }

    /**
     * Runs action with the flag raised and lowers it afterwards. Only the listeners set in
     * onViewCreated read the flag, so only selection callbacks delivered while action runs are
     * ignored.
     */
    private fun setSuppressingSelectionEvents(action: () -> Unit) {
        suppressSelectionEvents = true
        action()
        suppressSelectionEvents = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Position 0 holds the null placeholder, so choosing it calls selectProvince(null) and
        // clears the province. With a province list of [A, B], the adapter holds [null, A, B] and
        // position 2 reports B.
        binding.secondSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, v: View?, position: Int, p3: Long) {
                if (suppressSelectionEvents) return
                // The cast holds because setProvinceList is the only place that assigns an adapter
                // to this spinner.
                val item = (binding.secondSpinner.adapter as SimpleSelectorAdapter).getItem(position)
                presenter.selectProvince(item)
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                if (suppressSelectionEvents) return
                presenter.selectProvince(null)
            }
        }

        // Works the same way as the province listener, for the city spinner, whose adapter comes
        // only from setCities.
        binding.firstSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, v: View?, position: Int, p3: Long) {
                if (suppressSelectionEvents) return
                val item = (binding.firstSpinner.adapter as SimpleSelectorAdapter).getItem(position)
                presenter.selectCity(item)
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                if (suppressSelectionEvents) return
                presenter.selectCity(null)
            }
        }
    }

    override fun setSelectedCity(value: String) {
        setSuppressingSelectionEvents {
            // indexOfFirst searches the adapter's items, leading null included, so the index it
            // returns is already a spinner position. setCities must have set the adapter before
            // this runs, or the cast fails.
            binding.firstSpinner.setSelection(
                (binding.firstSpinner.adapter as SimpleSelectorAdapter).items.indexOfFirst {
                    it == value
                }
            )
        }
    }

    override fun setSelectedProvince(value: String) {
        setSuppressingSelectionEvents {
            binding.secondSpinner.setSelection(
                (binding.secondSpinner.adapter as SimpleSelectorAdapter).items.indexOfFirst {
                    it == value
                }
            )
        }
    }

    override fun setProvinceRequiredMarkVisible(value: Boolean) {
        binding.provinceRequiredMark.setVisible(value)
    }

    override fun setCityInputVisible(visible: Boolean) {
        binding.cityInputContainer.setVisible(visible)
    }

    override fun setCityHint(value: String) {
        binding.firstLabel.text = value
    }

    override fun setProvinceList(values: List<String>) {
        // Prepending null makes position 0 the empty placeholder that SimpleSelectorAdapter hides
        // in the dropdown.
        binding.secondSpinner.adapter = SimpleSelectorAdapter(requireContext(), listOf(null) + values)
    }

    override fun setCities(values: List<String>) {
        binding.firstSpinner.adapter = SimpleSelectorAdapter(requireContext(), listOf(null) + values)
    }

    override fun setCityRequiredMarkVisible(value: Boolean) {
        binding.cityRequiredMark.setVisible(value)
    }

    override fun setProvinceHint(value: String) {
        binding.secondLabel.text = value
    }
}
