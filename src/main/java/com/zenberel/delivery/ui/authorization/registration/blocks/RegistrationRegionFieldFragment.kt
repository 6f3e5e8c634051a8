/*
 * Registration block that shows the chosen region's name and lets the user pick another from a
 * bottom-sheet single-choice list. A click on the root view reads the available regions from the
 * provider and marks the current one by id. On a choice, it stores the region in the field,
 * updates the label and asks the provider to select it. Errors from that call are dropped, and the
 * subscription is attached for disposal.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.databinding.RegistrationFieldRegionFragmentBinding
import com.zenberel.delivery.model.registration.form.items.fields.RegionField
import javax.inject.Inject
import ru.mibetec.base.ui.alerts.AlertStyle
import ru.mibetec.base.ui.alerts.showSingleChoiceAlert
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import ru.mibetec.base.utils.StringValue
import ru.mibetec.base.utils.ignoreBlockingErrors
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.region.RegionProvider
import ru.mibetec.model.region.local.Region

class RegistrationRegionFieldFragment : RegistrationFieldFragment<RegionField>() {
    @Inject
    lateinit var provider: RegionProvider

    private val binding by viewBinding(RegistrationFieldRegionFragmentBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null region leaves the label empty.
        binding.regionName.text = this.field.region?.name
        view.setOnClickListener { onRegionFieldClicked(it) }
    }

    private fun onRegionFieldClicked(view: View) {
        onCurrentRegionPressed(field.region, provider.getAvailableRegions())
    }

    private fun onCurrentRegionPressed(selectedRegion: Region?, regions: List<Region>) {
        // selectedIndex is -1 when the field has no region or its id is not among the available
        // regions.
        showSingleChoiceAlert(
            style = AlertStyle.BOTTOM_SHEET_DIALOG,
            items = regions.map { SingleChoiceLayout.Item(title = StringValue.Raw(it.name)) },
            selectedIndex = regions.indexOfFirst { region ->
                selectedRegion != null && region.id == selectedRegion.id
            },
            onItemSelected = { index: Int ->
                regions[index].let { selected ->
                    this@RegistrationRegionFieldFragment.field.region = selected
                    // The field and label change at once, before selectRegion completes; errors
                    // are turned into completion, so a failed call leaves the new choice shown.
                    binding.regionName.text = selected.name
                    provider.selectRegion(selected)
                        .ignoreBlockingErrors()
                        .onErrorComplete()
                        .subscribe()
                        .attachDisposable()
                }
            }
        )
    }
}
