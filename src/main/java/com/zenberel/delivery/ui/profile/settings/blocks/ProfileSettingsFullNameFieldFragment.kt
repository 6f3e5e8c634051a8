/*
 * Builds one TextRequisiteInputLayout per requisite of the block, fills them from the cached
 * courier, then shows, hides or locks each once a courier is loaded. The fields list is indexed in
 * the same order as block.requisites. onCourierLoaded and collectRequisites rely on that indexing,
 * so they need onViewCreated to have built the fields first.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.binding.ProfileSettingsFullNameFieldFragmentBinding
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsFullNameField
import com.zenberel.delivery.ui.profile.settings.views.TextRequisiteInputLayout
import javax.inject.Inject
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.courier.local.models.Courier

/**
 * The parts of the courier's name, one field each, in the order the block gives them.
 */
class ProfileSettingsFullNameFieldFragment : ProfileSettingsBlockFragment<ProfileSettingsFullNameField>() {

    @Inject
    lateinit var profileSettingsProvider: ProfileSettingsProvider

    private val binding by viewBinding(ProfileSettingsFullNameFieldFragmentBinding::inflate)

    /**
     * Index i holds the field for block.requisites[i].
     */
    private val fields = mutableListOf<TextRequisiteInputLayout>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared together with the container, so a recreated view does not keep fields from the
        // previous view.
        fields.clear()
        binding.fieldsContainer.removeAllViews()
        block.requisites.forEach { requisite ->
            val field = TextRequisiteInputLayout(requireContext())
            field.setRequisite(requisite)
            binding.fieldsContainer.addView(
                field,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            fields += field
        }
        // Values are filled only when a courier is already cached; with none, the fields start
        // empty.
        courierProvider.courier?.let { courier ->
            block.requisites.forEachIndexed { index, requisite -> fields[index].bind(courier, requisite) }
        }
    }

    /**
     * Visibility and editability come from the courier for each requisite. A requisite the courier
     * may not edit becomes read-only.
     */
    override fun onCourierLoaded(courier: Courier) {
        block.requisites.forEachIndexed { index, requisite ->
            fields[index].setVisible(courier.isRequisiteVisible(requisite))
            fields[index].setReadOnly(!courier.isRequisiteEditable(requisite))
        }
    }

    /**
     * Pairs each requisite with its field's current value, in block order.
     */
    override fun collectRequisites(): BlockResult =
        BlockResult.fromPairs(block.requisites.mapIndexed { index, requisite -> requisite to fields[index].value })
}
