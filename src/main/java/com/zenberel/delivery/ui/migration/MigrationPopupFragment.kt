/*
 * Gets its MigrationPopup only through the arguments Bundle set by newInstance, so the popup
 * survives recreation of the fragment. onViewCreated reads the popup back and binds it to the
 * inflated layout's title, message and button.
 */
package com.zenberel.delivery.ui.migration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenberel.delivery.R
import com.zenberel.delivery.model.migration.local.MigrationPopup

/**
 * Shows the popup's title and message; its button opens the app that the popup names, when that
 * app is installed.
 */
class MigrationPopupFragment : Fragment() {

    companion object {
        private const val ARG_POPUP = "args.popup"

        fun newInstance(migrationPopup: MigrationPopup): MigrationPopupFragment = MigrationPopupFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_POPUP, migrationPopup) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.migration_popup_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This cast throws if the fragment was built without newInstance.
        val popup = requireArguments().getSerializable(ARG_POPUP) as MigrationPopup
        view.findViewById<TextView>(R.id.title).text = popup.title
        view.findViewById<TextView>(R.id.message).text = popup.message
        view.findViewById<Button>(R.id.button).setOnClickListener {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launch activity; the click then does nothing.
            requireContext().packageManager.getLaunchIntentForPackage(popup.packageName)?.let { startActivity(it) }
        }
    }
}
