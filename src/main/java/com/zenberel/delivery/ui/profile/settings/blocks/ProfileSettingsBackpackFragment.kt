/*
 * Provides a profile settings block whose only job is to host OrderBackpackFragment inside this
 * block's container view. It has no fields or requisite handling of its own.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import backpack.OrderBackpackFragment

import com.zenberel.delivery.R
import app.ui.binding.ProfileSettingsBlockFragmentBackpackBinding
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBackpackBlock

import ru.mibetec.base.utils.attachChildFragment
import ru.mibetec.base.utils.viewBinding

class ProfileSettingsBackpackFragment : ProfileSettingsBlockFragment<ProfileSettingsBackpackBlock>() {

    //region Binding

    private val binding by viewBinding(ProfileSettingsBlockFragmentBackpackBinding::inflate)

    //endregion

    //region LifeCycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The child is set up through childFragmentManager in onCreate, before onCreateView
        // returns the layout that holds R.id.container.
        childFragmentManager.attachChildFragment(R.id.container) { OrderBackpackFragment.create() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        binding.root

    //endregion

}
