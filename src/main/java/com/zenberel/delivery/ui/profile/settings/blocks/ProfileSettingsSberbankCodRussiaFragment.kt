/*
 * Edits two text requisites, a cash-on-delivery login and password, through two requisite input
 * layouts. On first creation both fields get their hints and the courier's stored values. Each
 * courier load then sets whether each field may be edited, following the courier's per-requisite
 * rules. collectRequisites reads both texts back as one requisite-value result.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.registration.requisites.RussiaRequisites
import app.ui.binding.ProfileSettingsSberbankCodRussiaFragmentBinding
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsSberbankCodRussia
import javax.inject.Inject
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.courier.local.models.Courier

/**
 * The login and password of the courier's Sberbank account for cash-on-delivery payments.
 */
class ProfileSettingsSberbankCodRussiaFragment : ProfileSettingsBlockFragment<ProfileSettingsSberbankCodRussia>() {

    @Inject
    lateinit var profileSettingsProvider: ProfileSettingsProvider

    private val binding by viewBinding(ProfileSettingsSberbankCodRussiaFragmentBinding::inflate)

    /**
     * The getter reads the shared instance on every access. The same objects key the fields, the
     * edit checks and the result.
     */
    private val login get() = RussiaRequisites.INSTANCE.sberbankCodLogin

    private val password get() = RussiaRequisites.INSTANCE.sberbankCodPassword

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every creation, recreation included, so the hints come back even when the values
        // are not reloaded.
        binding.loginField.setRequisite(login)
        binding.passwordField.setRequisite(password)
        // Values come from the courier only on first creation; a recreated view keeps its text.
        if (savedInstanceState == null) {
            // With no courier yet, both fields stay empty; onCourierLoaded only toggles editing
            // and does not fill them.
            courierProvider.courier?.let { courier ->
                binding.loginField.bind(courier, login)
                binding.passwordField.bind(courier, password)
            }
        }
    }

    override fun onCourierLoaded(courier: Courier) {
        binding.loginField.setReadOnly(!courier.isRequisiteEditable(login))
        binding.passwordField.setReadOnly(!courier.isRequisiteEditable(password))
    }

    /**
     * An empty field is sent as an empty string, because the layout's value getter turns a null
     * text into "".
     */
    override fun collectRequisites(): BlockResult =
        BlockResult.RequisiteValues(
            login to binding.loginField.value,
            password to binding.passwordField.value
        )
}
