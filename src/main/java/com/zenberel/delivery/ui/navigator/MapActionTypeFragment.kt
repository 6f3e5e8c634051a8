/*
 * Dialog offering a primary and a secondary map action, with an optional subtitle passed through
 * newInstance and shown as HTML. The two action buttons only forward to the ActionListener and do
 * not dismiss the dialog, so closing it is left to the listener or to the close button. If no
 * listener is set, the action buttons do nothing.
 */
package com.zenberel.delivery.ui.navigator

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialogFragment
import app.ui.binding.MapActionTypeFragmentBinding
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.base.utils.viewBinding

class MapActionTypeFragment : AppCompatDialogFragment() {
    
    companion object {
        fun newInstance(subtitle: String?): MapActionTypeFragment {
            val result = MapActionTypeFragment()
            result.arguments = Bundle().apply {
                this.putString("subtitle", subtitle)
            }
            return result
        }
    }

    private val binding by viewBinding(MapActionTypeFragmentBinding::inflate)
    /**
     * Read from the arguments on first use, which happens in onViewCreated. It may be null,
     * because newInstance accepts a null subtitle.
     */
    private val subtitle: String? by lazy { arguments?.getString("subtitle") }

    private var listener: ActionListener? = null

    private fun onPrimaryActionClick(view: View) {
        listener?.onPrimaryAction()
    }

    private fun onSecondaryActionClick(view: View) {
        listener?.onSecondaryAction()
    }
    
    private fun onCloseClick(view: View) {
        dismiss()
    }

    fun setListener(listener: ActionListener?) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = binding.root

        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Set up before the content is attached, as requestFeature requires. The transparent
            // background removes the default dialog frame.
            requestFeature(Window.FEATURE_NO_TITLE)
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.subtitleTextView.setHtmlTextOrHide(subtitle)
        binding.secondaryAction.setOnClickListener { onSecondaryActionClick(it) }
        binding.primaryAction.setOnClickListener { onPrimaryActionClick(it) }
        // Close is the only control here that dismisses the dialog.
        binding.close.setOnClickListener { onCloseClick(it) }
    }

    interface ActionListener {
        fun onPrimaryAction()
        fun onSecondaryAction()
    }
}
