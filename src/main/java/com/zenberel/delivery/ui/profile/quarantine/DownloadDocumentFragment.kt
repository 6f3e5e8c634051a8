/*
 * Saves a file by way of the system document picker. On first creation it launches the picker for
 * a PDF named after the file given to newFragment. When the picker returns, it writes the file
 * through DocumentExporter and removes itself from the back stack. The fragment shows only its
 * bound layout and has no other interaction.
 */
package com.zenberel.delivery.ui.profile.quarantine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.DownloadDocumentFragmentBinding
import ru.mibetec.base.utils.viewBinding
import java.io.File

class DownloadDocumentFragment : Fragment() {

    companion object Factory {

        fun newFragment(file: File): Fragment =
            DownloadDocumentFragment().apply {
                arguments = Bundle().apply {
                    // The key "file" must match the one read by the lazy file property, or that
                    // cast fails.
                    putSerializable("file", file)
                }
            }
    }

    private val binding by viewBinding(DownloadDocumentFragmentBinding::inflate)

    private val file by lazy { requireArguments().getSerializable("file") as File }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the picker was already launched, so returning here stops a second picker
        // from opening.
        if (savedInstanceState != null) return
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/pdf"
            putExtra(Intent.EXTRA_TITLE, file.name)
        }
        // Request code 1 is the only code onActivityResult handles itself; any other code is
        // passed to super.
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val uri = data?.data ?: throw IllegalStateException()
                    // The write grant is persisted so this URI stays writable through the content
                    // resolver beyond this single result.
                    requireContext().contentResolver.takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                    DocumentExporter.saveToUri(requireContext(), file, uri)
                    // Both branches pop the back stack, so the fragment leaves whether the user
                    // saved or cancelled.
                    parentFragmentManager.popBackStack()
                }
                else -> parentFragmentManager.popBackStack()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
