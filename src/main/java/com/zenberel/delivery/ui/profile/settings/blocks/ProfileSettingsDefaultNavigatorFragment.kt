/*
 * Lets the user pick the default navigator from a single-choice list built from the
 * NavigatorProvider. One item is created per navigator, each with a resource title and subtitle.
 * The current default is preselected by matching ids. Picking an item saves that navigator as the
 * default and closes the hosting activity at once.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDefaultNavigator
import javax.inject.Inject
import navigation.NavigatorProvider
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import ru.mibetec.base.utils.StringValue

class ProfileSettingsDefaultNavigatorFragment : ProfileSettingsBlockFragment<ProfileSettingsDefaultNavigator>() {

    @Inject
    lateinit var navigatorProviderContract: NavigatorProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The list is built in code instead of from a binding, so the items are created in the
        // same order as getNavigators().
        return SingleChoiceLayout(
            context = requireContext(),
            items = navigatorProviderContract.getNavigators().map { navigator ->
                SingleChoiceLayout.Item(
                    title = StringValue.Res(navigator.title),
                    subtitle = StringValue.Res(navigator.subtitleResId)
                )
            },
            selectedItemIndex = navigatorProviderContract.getNavigators()
                .indexOfFirst { it.id == navigatorProviderContract.getDefaultNavigator()?.id },
            onItemSelected = { index ->
                navigatorProviderContract.setDefaultNavigator(navigatorProviderContract.getNavigators()[index])
                requireActivity().finish()
            }
        )
    }
}
