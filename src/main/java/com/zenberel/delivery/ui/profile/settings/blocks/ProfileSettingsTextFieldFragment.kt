/*
 * Binds one text requisite, named by the block, to a requisite input layout. The hint is set on
 * every creation and the stored value only on the first. Each courier load sets visibility and
 * editing, and collectRequisites returns the field's text as the block's result.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ProfileSettingsTextFieldFragmentBinding
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsTextField
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.courier.local.models.Courier

/**
 * One text requisite of the courier, shown and edited as it is.
 */
class ProfileSettingsTextFieldFragment : ProfileSettingsBlockFragment<ProfileSettingsTextField>() {

    private val binding by viewBinding(ProfileSettingsTextFieldFragmentBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set on every creation, because the saved state restores only the text.
        binding.textField.setRequisite(block.requisite)
        // The value comes from the courier only on first creation; a recreated view keeps the text.
        if (savedInstanceState == null) {
            courierProvider.courier?.let { binding.textField.bind(it, block.requisite) }
        }
    }

    /**
     * Runs on each courier load, so visibility and editing follow the latest courier.
     */
    override fun onCourierLoaded(courier: Courier) {
        binding.textField.setVisible(courier.isRequisiteVisible(block.requisite))
        binding.textField.setReadOnly(!courier.isRequisiteEditable(block.requisite))
    }

    /**
     * Hidden or read-only, the field's current text is still sent as it stands, as an empty string
     * when the field is blank.
     */
    override fun collectRequisites(): BlockResult =
        BlockResult.RequisiteValues(block.requisite to binding.textField.value)
}
