/*
 * Hosts a photo upload screen for the block's requisite in a child container, and shows the
 * requisite's description. The whole block can be hidden when the courier may not edit that
 * requisite. onCreate adds the uploader, and onViewCreated fills the description and tags the view
 * with the requisite key. It then applies visibility at once if a courier is already loaded;
 * otherwise visibility waits for onCourierLoaded.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.resources.ResourceIds
import com.zenberel.delivery.databinding.ProfileSettingsPhotoFieldFragmentBinding
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsPhotoField
import com.zenberel.delivery.ui.util.upload.photo.UploadPhotoFragment
import ru.mibetec.base.utils.ensureFragment
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.courier.local.models.Courier

/**
 * Блок настроек для загрузки фото.
 */
class ProfileSettingsPhotoFieldFragment : ProfileSettingsBlockFragment<ProfileSettingsPhotoField>() {
    private val binding by viewBinding(ProfileSettingsPhotoFieldFragmentBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        childFragmentManager.ensureFragment(ResourceIds.uploadPhotoFragmentContainer) {
            // The uploader is built from the block's requisite title and requisite, so block must
            // already be set when onCreate runs.
            UploadPhotoFragment.newInstance(block.requisite.title, block.requisite)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A description id of 0 becomes null instead of reaching getString, and the null is passed
        // to setHtmlTextOrHide.
        binding.description.setHtmlTextOrHide(block.requisite.description.takeIf { it != 0 }?.let(::getString))
        view.tag = block.requisite.key
        courierProvider.courier?.let { onCourierLoaded(it) }
    }

    override fun onCourierLoaded(courier: Courier) {
        // Если блок настроен на то, чтобы исчезать при отсутствии прав редактирования,
        // то скрываем его
        val hideFlag = block.isHiddenWhenNotEditable &&
            !courier.isRequisiteEditable(block.requisite)

        // For example, with isHiddenWhenNotEditable true and a non-editable requisite, hideFlag is
        // true and the block is hidden; with the flag false, the block stays visible whatever the
        // editability.
        binding.rootView.setVisible(!hideFlag)
    }
}
