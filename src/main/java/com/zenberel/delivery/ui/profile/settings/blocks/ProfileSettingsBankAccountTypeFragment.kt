/*
 * Lets the courier choose a bank account type from a bottom single-choice dialog and shows the
 * choice as a label. The choice lives in selectedAccountType, whose observer redraws the label
 * through onCourierLoaded on every assignment. It is saved as an integer id in the instance state
 * bundle. Until the user chooses, the label falls back to the courier's stored requisite, which
 * may hold either a number or a lowercase type name. collectRequisites sends a value only when a
 * type was chosen or restored in this instance.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.ui.binding.ProfileSettingsBankAccountTypeFragmentBinding
import com.zenberel.delivery.model.banks.local.BankAccountType
import com.zenberel.delivery.model.banks.local.getAccountTypeResId
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankAccountType

import java.util.Locale

import javax.inject.Inject

import kotlin.properties.Delegates

import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.bottom_panel.SingleChoiceBottomDialog
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import ru.mibetec.base.utils.StringValue
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.base.utils.withFragmentView
import ru.mibetec.model.courier.local.models.Courier

class ProfileSettingsBankAccountTypeFragment : ProfileSettingsBlockFragment<ProfileSettingsBankAccountType>() {
    companion object {
        private const val ARGS_ACCOUNT_TYPE = "args.account.type"
    }

    @Inject
    lateinit var profileSettingsProvider: ProfileSettingsProvider

    @Inject
    lateinit var strings: StringResources

    // Props

    private var selectedAccountType: BankAccountType? by Delegates.observable(null) { _, _, _ ->
        currentCourier()?.let { onCourierLoaded(it) }
    }

    // Binding
    private val binding by viewBinding(ProfileSettingsBankAccountTypeFragmentBinding::inflate)

    // Implementation

    private fun currentCourier() = courierProvider.courier

    private fun savedAccountTypeId(): Int? {
        // Null when there is no courier, no stored value, or the value names no known type.
        return currentCourier()?.getRequisiteValue(block.requisite)?.toString()?.let { s ->
            s.toIntOrNull() ?: BankAccountType.values().firstOrNull { a -> a.name.lowercase(Locale.ROOT) == s }?.id
        }
    }

    private fun createAccountTypeDialog(): SingleChoiceBottomDialog {
        val options = BankAccountType.values().map { a -> SingleChoiceLayout.Item(name = StringValue.Res(a.getAccountTypeResId())) }
        // The elvis is evaluated before ==, so the in-memory selection wins over the stored value.
        // The index is -1 when neither matches a type.
        val selectedIndex = BankAccountType.values().indexOfFirst { a ->
            a.id == selectedAccountType?.id ?: savedAccountTypeId()
        }
        return SingleChoiceBottomDialog(
            context = requireContext(),
            options = options,
            selectedIndex = selectedIndex,
            onSelected = { index -> selectedAccountType = BankAccountType.values()[index] }
        )
    }

    // Callbacks

    private fun onAccountTypeClick(view: View) {
        // The dialog opens only when the courier reports this requisite as available. Otherwise an
        // error snackbar is shown.
        if (currentCourier()?.isRequisiteAvailable(block.requisite) == true) {
            createAccountTypeDialog().show()
        } else {
            showErrorSnackbar()
        }
    }

    // ProfileSettingsBlockFragment protocol

    override fun collectRequisites(): BlockResult? {
        // A null result means this block reports nothing, and the stored value is not sent.
        val accountType = selectedAccountType ?: return null
        // This sends the lowercase name, the same form savedAccountTypeId accepts when reading it
        // back.
        return BlockResult.RequisiteValues(block.requisite to accountType.name.lowercase(Locale.ROOT))
    }

    // LifeCycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved state, -1 is looked up. A saved bundle without the key yields 0 from
        // Bundle.getInt.
        selectedAccountType = BankAccountType.fromId(savedInstanceState?.getInt(ARGS_ACCOUNT_TYPE) ?: -1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        binding.root

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key is written only when a type is selected, so a restore without a choice falls to
        // the 0 case in onCreate.
        selectedAccountType?.let { v -> outState.putInt(ARGS_ACCOUNT_TYPE, v.id) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            selector.setOnClickListener { v -> onAccountTypeClick(v) }
        }
    }

    override fun onCourierLoaded(courier: Courier) = withFragmentView {
        // The label uses the in-memory selection first, then the type resolved from the stored
        // requisite. It gets null text when neither resolves.
        binding.accountTypeValue.text = (selectedAccountType ?: savedAccountTypeId()?.let { i -> BankAccountType.fromId(i) }).let { a ->
            a?.getAccountTypeResId()?.let { i -> strings.getString(i) }
        }
    }
}
