/*
 * Shows and edits the default navigator setting, with updateNavigatorUi drawing one of two states
 * from navigatorProvider's current selection. With no selection it shows an unchecked toggle and
 * the selection section; with one it shows a checked toggle, the navigator's icon and title, and
 * the add button. Taps on the toggle and on the selection section both go through
 * onToggleNavigatorClick, which either opens the selection dialog or clears the stored choice.
 * Each path that changes the provider's selection is followed by updateNavigatorUi, so the views
 * are redrawn from the provider and not from the toggle's own state.
 */
package com.zenberel.delivery.ui.navigator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseActivity
import app.ui.binding.DefaultNavigatorProfileFragmentBinding
import javax.inject.Inject
import navigation.NavigatorProvider
import navigators.Navigator
import ru.mibetec.base.ui.base.BaseFragment
import ru.mibetec.base.utils.viewBinding

class DefaultNavigatorProfileFragment : BaseFragment() {

    private val binding by viewBinding(DefaultNavigatorProfileFragmentBinding::inflate)
    @Inject lateinit var navigatorProvider: NavigatorProvider

    /**
     * One listener instance is shared by the toggle and the selection section, so a tap on either
     * behaves the same.
     */
    private val clickListener = View.OnClickListener { onToggleNavigatorClick(it) }
    
    private fun onShowOnMapClick(view: View) {
        openNavigatorSelection()
    }
    
    /**
     * A tap on the toggle has already flipped its checked state by the time this runs, so the
     * decision is taken from navigatorProvider and not from the toggle.
     */
    private fun onToggleNavigatorClick(view: View) {
        // If no default navigator is selected, show selection dialog
        if (navigatorProvider.getSelectedNavigator() == null) {
            // Revert checkbox to unchecked state
            binding.toggle.isChecked = false
            // The toggle becomes checked only later, in updateNavigatorUi, once the dialog reports
            // a pick; if the dialog closes without a choice it stays unchecked.
            openNavigatorSelection()
        } else {
            // Reset default navigator
            navigatorProvider.setSelectedNavigator(null)
            // Turning the default off also clears the always-show-proposal flag, so the two
            // settings are reset together.
            navigatorProvider.setAlwaysShowProposal(false)
            updateNavigatorUi()
        }
    }

    private fun openNavigatorSelection() {
        // The host context must be a BaseActivity, or the cast throws. The selection is stored
        // only when the listener fires, so cancelling the dialog leaves the setting unchanged.
        ShowOnMapDialog.showNavigatorSelection(context as BaseActivity, true, false, object : SelectNavigatorFragment.NavigatorSelectListener {
            override fun onNavigatorSelected(navigator: Navigator) {
                navigatorProvider.setSelectedNavigator(navigator)
                updateNavigatorUi()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        binding.addButton.setOnClickListener { onShowOnMapClick(it) }
        binding.selectSection.setOnClickListener(clickListener)
        binding.toggle.setOnClickListener(clickListener)
        // The first draw comes from the stored selection, after all three listeners are attached.
        updateNavigatorUi()
    }

    fun updateNavigatorUi() {
        val navigator = navigatorProvider.getSelectedNavigator()
        if (navigator == null) {
            binding.toggle.isChecked = false
            binding.selectSection.visibility = View.VISIBLE
            binding.iconView.visibility = View.GONE
            binding.currentValue.visibility = View.GONE
            binding.addButton.visibility = View.GONE
        } else {
            binding.toggle.isChecked = true
            binding.selectSection.visibility = View.GONE
            binding.iconView.visibility = View.VISIBLE
            binding.currentValue.visibility = View.VISIBLE
            binding.addButton.visibility = View.VISIBLE
            binding.iconView.setImageResource(navigator.iconRes)
            binding.currentValue.setText(navigator.title)
        }
    }
}
