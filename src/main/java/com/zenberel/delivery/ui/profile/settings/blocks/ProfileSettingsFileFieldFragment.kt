/*
 * Renders a file requisite taken from block as a settings section. It embeds a file upload screen
 * for that requisite in the upload container, tags the root view with the requisite's key and
 * shows the requisite's description.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.resources.ResourceIds
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsFileField
import com.zenberel.delivery.ui.util.upload.file.UploadFileFragment
import app.ui.binding.ProfileSettingsFileFieldFragmentBinding
import ru.mibetec.base.utils.addFragment
import ru.mibetec.base.utils.setTextFromResource
import ru.mibetec.base.utils.viewBinding

class ProfileSettingsFileFieldFragment : ProfileSettingsBlockFragment<ProfileSettingsFileField>() {

    private val binding by viewBinding(ProfileSettingsFileFieldFragmentBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The upload fragment gets the requisite's title and the requisite itself, so the uploaded
        // file is tied to this block's field.
        childFragmentManager.addFragment(ResourceIds.uploadContainer) {
            UploadFileFragment.newInstance(
                block.requisite.title,
                block.requisite
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val requisite = block.requisite
        // With the requisite key as its tag, this block's root view can be matched to its
        // requisite.
        view.tag = requisite.key

        binding.description.setTextFromResource(requisite.description)
    }
}
