/*
 * Dialog that lists navigatorProvider's navigators in a RecyclerView, optionally limited to
 * RouteNavigator instances and optionally marking the current selection with a checkbox. Both
 * options come from the arguments written by newInstance and are read in onViewCreated, which
 * builds the list once from the provider's state at that moment. Tapping a row dismisses the
 * dialog and passes that Navigator to the public listener; this class stores nothing, so saving
 * the pick is the listener's job. The inner adapter and view holder read the fragment's
 * showSelectedNavigator flag and listener, which is why they are inner classes.
 */
package com.zenberel.delivery.ui.navigator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NavigatorItemBinding
import app.ui.binding.NavigatorSelectFragmentBinding
import dialogs.BaseDialogFragment
import javax.inject.Inject
import navigation.NavigatorProvider
import navigators.Navigator
import navigators.RouteNavigator
import ru.mibetec.base.utils.viewBinding

class SelectNavigatorFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(showSelected: Boolean, onlyWholeRouteNavigators: Boolean): SelectNavigatorFragment {
            val result = SelectNavigatorFragment()
            result.arguments = Bundle().apply {
                this.putBoolean("SHOW_SELECTED_NAVIGATOR", showSelected)
                this.putBoolean("SHOW_WHOLE_ROUTE", onlyWholeRouteNavigators)
            }
            return result
        }
    }

    private val binding by viewBinding(NavigatorSelectFragmentBinding::inflate)
    @Inject lateinit var navigatorProvider: NavigatorProvider

    var listener: NavigatorSelectListener? = null
    /**
     * Set from the arguments in onViewCreated before the adapter is attached, so every bind reads
     * the requested value rather than the default false.
     */
    private var showSelectedNavigator = false

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = binding.root

        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when the fragment was created without arguments. Missing keys
        // fall back to false, which means all navigators are listed and no checkbox is shown.
        showSelectedNavigator = requireArguments().getBoolean("SHOW_SELECTED_NAVIGATOR", false)
        val onlyWholeRouteNavigators = requireArguments().getBoolean("SHOW_WHOLE_ROUTE", false)

        // Keep only whole-route navigators if requested
        var navigators = navigatorProvider.getNavigators()
        if (onlyWholeRouteNavigators) {
            // filterIsInstance keeps only RouteNavigator instances. If none qualify, the list is
            // empty and the dialog shows no rows.
            navigators = navigators.filterIsInstance<RouteNavigator>()
        }

        // Get selected navigator
        val selectedNavigator = navigatorProvider.getSelectedNavigator()

        // Make a list with navigators
        binding.list.adapter = NavigatorAdapter(requireContext(), navigators, selectedNavigator)
        binding.list.layoutManager = LinearLayoutManager(context)

        // Listeners
        binding.close.setOnClickListener { onCloseClick(it) }
    }

    interface NavigatorSelectListener {
        fun onNavigatorSelected(navigator: Navigator)
    }

    inner class NavigatorAdapter(private val context: Context,
                                 private val navigators: List<Navigator>,
                                 private val selectedNavigator: Navigator?
    ) :
        RecyclerView.Adapter<NavigatorViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavigatorViewHolder {
            val binding = NavigatorItemBinding.inflate(LayoutInflater.from(context))
            return NavigatorViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return navigators.size
        }

        override fun onBindViewHolder(holder: NavigatorViewHolder, position: Int) {
            // Rows are matched by id, not by instance. With no selection the comparison is against
            // null, so no row with a non-null id is checked. For example, with showSelected true
            // and the selected id equal to row 2's id, only row 2 shows the checkbox.
            val checked = navigators[position].id == selectedNavigator?.id
            holder.bind(navigators[position], showSelectedNavigator && checked)
        }
    }

    inner class NavigatorViewHolder(private val binding: NavigatorItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This runs on every bind, so the click listener is replaced each time and refers to the
         * navigator at the current position.
         */
        fun bind(navigator: Navigator, checked: Boolean) {
            // Fill data
            binding.icon.setImageResource(navigator.iconRes)
            binding.titleText.setText(navigator.title)

            // Show checkbox
            if (checked) {
                binding.checkbox.visibility = View.VISIBLE
            } else {
                binding.checkbox.visibility = View.GONE
            }

            // Listeners
            itemView.setOnClickListener {
                // A row tap is the only way a choice leaves this dialog; the close button
                // dismisses it without calling the listener.
                dismiss()
                listener?.onNavigatorSelected(navigator)
            }
        }
    }
}
