/*
 * Dialog that proposes one navigator, identified by the id passed to newInstance, and reports the
 * user's answer to a ProposalListener. onViewCreated looks that navigator up in
 * navigatorProvider's list to show its icon and title. Each of the two buttons dismisses the
 * dialog and calls onProposalSelected with the id, the checkbox state as persistChoice, and
 * showRoute false or true. Nothing is stored here: acting on the answer is left to the listener,
 * and if none was set through setListener the buttons only close the dialog.
 */
package com.zenberel.delivery.ui.navigator

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.ui.binding.DefaultNavigatorProposalFragmentBinding
import dialogs.BaseDialogFragment
import javax.inject.Inject
import navigation.NavigatorProvider
import ru.mibetec.base.utils.viewBinding

class DefaultNavigatorProposalFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(navigatorId: String): DefaultNavigatorProposalFragment {
            val result = DefaultNavigatorProposalFragment()
            result.arguments = Bundle().apply {
                this.putString("NAVIGATOR_ID_ARGUMENT", navigatorId)
            }
            return result
        }
    }

    private val binding by viewBinding(DefaultNavigatorProposalFragmentBinding::inflate)
    @Inject lateinit var navigatorProvider: NavigatorProvider

    private var listener: ProposalListener? = null

    fun setListener(listener: ProposalListener?) {
        this.listener = listener
    }

    private fun onSelectClick(navId: String?, view: View) {
        dismiss()
        // The checkbox is read at click time, so persistChoice reflects its state at the moment
        // the button was pressed.
        listener?.onProposalSelected(navId!!, binding.checkbox.isChecked, false)
    }
    
    private fun onSelectWithRouteClick(navId: String?, view: View) {
        dismiss()
        listener?.onProposalSelected(navId!!, binding.checkbox.isChecked, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = binding.root

        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // requestFeature must run before the window receives its content, which is why it is
            // called here while the view is still being built. The transparent background leaves
            // only the layout's own shape visible.
            requestFeature(Window.FEATURE_NO_TITLE)
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Select navigator
        val navId = arguments?.getString("NAVIGATOR_ID_ARGUMENT")
        // This throws if the arguments are missing or no navigator has this id, so newInstance
        // must be given an id that is present in navigatorProvider.getNavigators().
        val nav = navigatorProvider.getNavigators().find { it.id == navId }!!

        // Fill dialog
        binding.icon.setImageResource(nav.iconRes)
        binding.titleText.setText(nav.title)

        // Listeners
        binding.select.setOnClickListener { onSelectClick(navId, it) }
        binding.selectWithRoute.setOnClickListener { onSelectWithRouteClick(navId, it) }
    }

    interface ProposalListener {
        fun onProposalSelected(navigatorId: String, persistChoice: Boolean, showRoute: Boolean)
    }
}
